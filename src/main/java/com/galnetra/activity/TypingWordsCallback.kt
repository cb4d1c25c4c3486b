package com.galnetra.activity

import android.view.View
import com.galnetra.R
import es.dmoral.toasty.Toasty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Hands the fetched word list to WordActivity.generateSequence on the UI thread; a failure ends the
 * loading and goes back to the timer choice, as Restart does.
 */
class TypingWordsCallback(private val activity: WordActivity) : Callback<List<String>> {

    override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
        if (response.isSuccessful) {
            // generateSequence shuffles the list in place, so it gets a mutable copy.
            val wordList = response.body()!!.toMutableList()
            activity.runOnUiThread {
                activity.generateSequence(wordList)
            }
        } else onFailure(call, HttpException(response))
    }

    override fun onFailure(call: Call<List<String>>, t: Throwable) {
        activity.runOnUiThread {
            activity.findViewById<View>(R.id.loading).visibility = View.GONE
            activity.findViewById<View>(R.id.gp_timer).visibility = View.VISIBLE
            Toasty.error(activity, "Connection Error", Toasty.LENGTH_SHORT).show()
        }
    }
}

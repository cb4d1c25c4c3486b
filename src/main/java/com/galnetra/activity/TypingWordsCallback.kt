package com.galnetra.activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the fetched word list to WordActivity.generateSequence on the UI thread.
 */
class TypingWordsCallback(private val activity: WordActivity) : Callback<List<String>> {

    override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
        if (response.isSuccessful) {
            // generateSequence shuffles the list in place, so it gets a mutable copy.
            val wordList = response.body()!!.toMutableList()
            activity.runOnUiThread {
                activity.generateSequence(wordList)
            }
        }
    }

    override fun onFailure(call: Call<List<String>>, t: Throwable) {

    }
}

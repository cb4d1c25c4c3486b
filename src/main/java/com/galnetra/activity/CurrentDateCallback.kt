package com.galnetra.activity

import com.galnetra.MainActivity
import com.galnetra.dto.DownloadDate
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the time API's current date ("yyyy-MM-dd HH:mm:ss") to its caller: MainActivity checks the
 * supporter's expire date against it, WordActivity keeps it as the date of the typing result. On
 * failure nothing changes.
 */
class CurrentDateCallback private constructor(
    private val mainActivity: MainActivity?,
    private val wordActivity: WordActivity?
) : Callback<DownloadDate> {

    constructor(mainActivity: MainActivity) : this(mainActivity, null)

    constructor(wordActivity: WordActivity) : this(null, wordActivity)

    override fun onResponse(call: Call<DownloadDate>, response: Response<DownloadDate>) {
        val downloadDate = response.body()
        if (response.isSuccessful && downloadDate != null) {
            mainActivity?.runOnUiThread { mainActivity.checkSupporterDate(downloadDate.formatted) }
            wordActivity?.runOnUiThread { wordActivity.date = downloadDate.formatted }
        }
    }

    override fun onFailure(call: Call<DownloadDate>, t: Throwable) {
    }
}

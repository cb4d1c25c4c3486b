package com.galnetra.activity

import android.view.View
import com.galnetra.GlobalData
import com.galnetra.dto.SystemMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * First step of the splash checks: keeps the system messages in GlobalData.messageList, then asks
 * for the ban list. A failed request shows the network panel, whose Retry starts over.
 */
class SystemMessagesCallback(private val activity: SplashScreenActivity) :
    Callback<List<SystemMessage>> {

    override fun onResponse(
        call: Call<List<SystemMessage>>,
        response: Response<List<SystemMessage>>
    ) {
        val messages = response.body()
        activity.runOnUiThread {
            if (response.isSuccessful && messages != null) {
                GlobalData.messageList = messages
                activity.getBanList()
            } else {
                activity.showNetworkPanel()
            }
        }
    }

    override fun onFailure(call: Call<List<SystemMessage>>, t: Throwable) {
        activity.runOnUiThread { activity.showNetworkPanel() }
    }
}

/**
 * The splash's network panel, which every failed step shows; its Retry starts over.
 */
internal fun SplashScreenActivity.showNetworkPanel() {
    binding.loading.visibility = View.GONE
    binding.gpUpdate.visibility = View.GONE
    binding.gpNetwork.visibility = View.VISIBLE
}

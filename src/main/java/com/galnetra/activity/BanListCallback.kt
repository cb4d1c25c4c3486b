package com.galnetra.activity

import android.view.View
import com.galnetra.dto.Ban
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Second step of the splash checks: a device whose brand, device and settingId (ANDROID_ID) all
 * match an entry of the ban list stops at the ban panel; any other goes on to the app status. A
 * failed request shows the network panel, whose Retry starts over.
 */
class BanListCallback(private val activity: SplashScreenActivity) : Callback<List<Ban>> {

    override fun onResponse(call: Call<List<Ban>>, response: Response<List<Ban>>) {
        val banList = response.body()
        activity.runOnUiThread {
            if (response.isSuccessful && banList != null) {
                val isBanned = banList.any {
                    it.brand == activity.brand
                            && it.device == activity.device
                            && it.settingId == activity.settingId
                }
                if (isBanned) {
                    activity.binding.loading.visibility = View.GONE
                    activity.binding.gpNetwork.visibility = View.GONE
                    activity.binding.gpUpdate.visibility = View.GONE
                    activity.binding.gpBan.visibility = View.VISIBLE
                } else {
                    activity.getStatus()
                }
            } else {
                activity.showNetworkPanel()
            }
        }
    }

    override fun onFailure(call: Call<List<Ban>>, t: Throwable) {
        activity.runOnUiThread { activity.showNetworkPanel() }
    }
}

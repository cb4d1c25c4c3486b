package com.galnetra.activity

import com.galnetra.GlobalData
import com.galnetra.dto.AppStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Last step of the splash checks: keeps the app status in the activity and in
 * GlobalData.appStatus, then lets checkUpdate show the update panel or go home. A failed request
 * shows the network panel, whose Retry starts over.
 */
class StatusCallback(private val activity: SplashScreenActivity) : Callback<AppStatus> {

    override fun onResponse(call: Call<AppStatus>, response: Response<AppStatus>) {
        val appStatus = response.body()
        activity.runOnUiThread {
            if (response.isSuccessful && appStatus != null) {
                activity.status = appStatus
                GlobalData.appStatus = appStatus
                activity.checkUpdate()
            } else {
                activity.showNetworkPanel()
            }
        }
    }

    override fun onFailure(call: Call<AppStatus>, t: Throwable) {
        activity.runOnUiThread { activity.showNetworkPanel() }
    }
}

package com.galnetra.activity

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Listener of the typing screens' banner; a banner that fails to load is only logged.
 */
class BannerAdListener : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("banner_ad", adError.toString())
    }
}

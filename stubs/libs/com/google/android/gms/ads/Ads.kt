// Stand-in for the Google Mobile Ads SDK (not served by any registry here): the ads service is
// plain, no ad ever loads. Every load reports onAdFailedToLoad (a no-fill LoadAdError) on the
// main looper; AdView is an empty FrameLayout.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "AdError($code, $message, $domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** Banner of the given width (dp); the height is the plain banner height of 50 dp. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, 50)
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward()
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        AdsMain.post { listener.onInitializationComplete() }
    }
}

/** An empty view: loadAd never fills it and tells the listener so. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun loadAd(adRequest: AdRequest) {
        AdsMain.post { adListener?.onAdFailedToLoad(AdsMain.noFill()) }
    }

    fun pause() {}

    fun resume() {}

    fun destroy() {}
}

internal object AdsMain {
    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun noFill() = LoadAdError(3, "No ad to show.", "com.google.android.gms.ads")
}

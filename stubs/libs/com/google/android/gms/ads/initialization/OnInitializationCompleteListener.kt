// Stand-in for the Mobile Ads initialization callback (not served by any registry here).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete()
}

package com.galnetra

import androidx.viewpager2.widget.ViewPager2
import com.galnetra.adapter.BannerAdapter
import com.galnetra.dto.Banner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the banner list to the adapter of home's banner pager. On failure the pager stays empty.
 */
class BannerListCallback(private val mainActivity: MainActivity) : Callback<List<Banner>> {

    override fun onResponse(call: Call<List<Banner>>, response: Response<List<Banner>>) {
        val bannerList = response.body()
        if (response.isSuccessful && bannerList != null) {
            mainActivity.runOnUiThread {
                val vpBanner = mainActivity.findViewById<ViewPager2>(R.id.vp_banner)
                (vpBanner.adapter as BannerAdapter).setBannerList(bannerList)
            }
        }
    }

    override fun onFailure(call: Call<List<Banner>>, t: Throwable) {
    }
}

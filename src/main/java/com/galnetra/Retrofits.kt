package com.galnetra

import com.galnetra.network.TimeFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The content host of GlobalData.baseUrl, as SplashScreenActivity builds it.
 */
internal fun buildRetrofit(): Retrofit =
    Retrofit.Builder()
        .baseUrl(GlobalData.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()

/**
 * The time API that answers getCurrentDate.
 */
internal fun buildTimeRetrofit(): Retrofit = TimeFactory.instance()

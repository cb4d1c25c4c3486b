package com.galnetra

import com.galnetra.network.RetrofitFactory
import com.galnetra.network.TimeFactory
import retrofit2.Retrofit

/**
 * The content host (GlobalData.baseUrl's server), the shared RetrofitFactory instance.
 */
internal fun buildRetrofit(): Retrofit = RetrofitFactory.instance()

/**
 * The time API that answers getCurrentDate.
 */
internal fun buildTimeRetrofit(): Retrofit = TimeFactory.instance()

/*
 * Lazily builds one Retrofit instance with a Moshi JSON converter, caches it in the field below
 * and returns it on every later call.
 */
package com.galnetra.network

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitFactory {

    private var retrofit: Retrofit? = null
    fun instance(): Retrofit {
        if (retrofit == null) {
            retrofit =
                Retrofit.Builder().baseUrl(System.getProperty("galnetra.server", "https://raw.githubusercontent.com/example-user/example-repo/main/"))
                    .addConverterFactory(MoshiConverterFactory.create())
                    .build()
        }
        return retrofit!!
    }
}

/*
 * Lazily builds one Retrofit instance with a Moshi JSON converter and returns that same instance
 * to every later caller.
 */
package com.galnetra.network

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object TimeFactory {

    private var retrofit: Retrofit? = null
    fun instance(): Retrofit {
        if (retrofit == null) {
            retrofit =
                Retrofit.Builder().baseUrl(System.getProperty("galnetra.server", "http://api.timezonedb.com/"))
                    .addConverterFactory(MoshiConverterFactory.create())
                    .build()
        }
        return retrofit!!
    }
}

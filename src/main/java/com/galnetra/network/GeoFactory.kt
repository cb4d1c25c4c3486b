/*
 * Lazily builds one Retrofit instance with a Moshi JSON converter and returns that same instance
 * to every later caller.
 */
package com.galnetra.network

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object GeoFactory {

    private var retrofit: Retrofit? = null
    fun instance(): Retrofit {
        if (retrofit == null) {
            // The galnetra.server system property overrides the default base URL, and Retrofit
            // rejects a base URL whose path does not end in a slash.
            retrofit =
                Retrofit.Builder().baseUrl(System.getProperty("galnetra.server", "http://ip-api.com/"))
                    .addConverterFactory(MoshiConverterFactory.create())
                    .build()
        }
        return retrofit!!
    }
}

/*
 * Plain value holder whose fields all default to empty strings or false, so it can be constructed
 * without arguments.
 */
package com.galnetra.dto

data class WavePayment (val name: String = "",
                        val username: String = "",
                        val brand: String = "",
                        val device: String = "",
                        val accessKey: String = "",
                        val date: String = "",
                        val check: Boolean = false,
                        val receive: Boolean = false
) {}

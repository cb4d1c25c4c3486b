package com.galnetra.dto

/**
 * A limit report: id names the device, type what was refused, data the device description as JSON.
 */
data class Limit(val id: String, var type: String, val data: String)

// Stand-in for PRDownloader's Error (not served by any registry here). Three kinds: a server
// error (the server answered a status outside 2xx: responseCode and serverErrorMessage tell
// which), a connection error (the connection could not be made or broke off), or neither (any
// other failure, e.g. a bad URL or the file could not be written).
package com.downloader

class Error internal constructor(
    val isServerError: Boolean,
    val isConnectionError: Boolean,
    val serverErrorMessage: String?,
    val responseCode: Int
) {
    override fun toString(): String =
        "Error(server=$isServerError, connection=$isConnectionError, code=$responseCode, message=$serverErrorMessage)"
}

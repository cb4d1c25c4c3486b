// Stand-in for LowCostVideo (not served by any registry here): find(url) resolves the page URL
// it is given. A direct media link (its path ends in .mp4, .m3u8, .mp3, .webm or .mkv, or the
// server answers it with a video/* or audio/* content type) passes through as the one XModel;
// anything else is an error. The check runs on a background thread and the answer reaches the
// OnTaskCompleted callback on the main looper.
package com.htetznaing.lowcostvideo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.htetznaing.lowcostvideo.Model.XModel
import java.net.HttpURLConnection
import java.net.URL

class LowCostVideo(context: Context) {

    interface OnTaskCompleted {
        fun onTaskCompleted(vidURL: ArrayList<XModel>, multiple_quality: Boolean)

        fun onError()
    }

    private var onComplete: OnTaskCompleted? = null

    fun onFinish(onComplete: OnTaskCompleted) {
        this.onComplete = onComplete
    }

    fun find(url: String) {
        Thread({
            val media = isMedia(url)
            Handler(Looper.getMainLooper()).post {
                val callback = onComplete ?: return@post
                if (media) callback.onTaskCompleted(arrayListOf(XModel(url)), false) else callback.onError()
            }
        }, "lowcostvideo").apply { isDaemon = true }.start()
    }

    private fun isMedia(url: String): Boolean {
        val address = try {
            URL(url)
        } catch (e: Exception) {
            Log.w("lowcostvideo", "not a URL: $url")
            return false
        }
        val path = address.path.lowercase()
        if (MEDIA_EXTENSIONS.any { path.endsWith(it) }) return true
        if (address.protocol != "http" && address.protocol != "https") return false
        return try {
            var type = contentType(address, "HEAD")
            if (type == null) type = contentType(address, "GET")
            type != null && (type.startsWith("video/") || type.startsWith("audio/"))
        } catch (e: Exception) {
            Log.w("lowcostvideo", "cannot reach $url", e)
            false
        }
    }

    /** The content type of a 2xx answer, or null for any other status. */
    private fun contentType(address: URL, method: String): String? {
        val connection = address.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 15000
            connection.readTimeout = 20000
            if (connection.responseCode !in 200..299) return null
            return connection.contentType?.lowercase()
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        val MEDIA_EXTENSIONS = listOf(".mp4", ".m3u8", ".mp3", ".webm", ".mkv")
    }
}

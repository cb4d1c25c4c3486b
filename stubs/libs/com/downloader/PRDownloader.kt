// Stand-in for PRDownloader (not served by any registry here): a real HTTP download
// (HttpURLConnection) on a background thread into dirPath/fileName. The bytes go to
// "<fileName>.temp" first and the file takes its name only when the download completes, so a
// partial file never passes for a finished one. Start, progress, completion, errors and cancel
// are delivered on the main looper; cancel stops the transfer, deletes the partial file and
// calls the OnCancelListener.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object PRDownloader {
    @Volatile
    internal var config: PRDownloaderConfig = PRDownloaderConfig.newBuilder().build()
    private val nextId = AtomicInteger(0)
    internal val running = ConcurrentHashMap<Int, DownloadRequest>()
    internal val worker = Executors.newCachedThreadPool { r ->
        Thread(r, "downloader").apply { isDaemon = true }
    }

    /** Sets the timeouts of the downloads started after it (the defaults when no config). */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, config: PRDownloaderConfig = PRDownloaderConfig.newBuilder().build()) {
        // The context is ignored here, while the library keeps it for its download database.
        this.config = config
    }

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String): DownloadRequestBuilder =
        DownloadRequestBuilder(url, dirPath, fileName)

    /** Cancels a running download; an unknown or finished id is ignored. */
    @JvmStatic
    fun cancel(downloadId: Int) {
        running.remove(downloadId)?.cancel()
    }

    /**
     * Ids here simply count up from 1 with each start, whereas the library derives a download's id
     * from its url, dirPath and fileName, so the same request there gets the same id.
     */
    internal fun newId(): Int = nextId.incrementAndGet()
}

class DownloadRequestBuilder internal constructor(
    private val url: String,
    private val dirPath: String,
    private val fileName: String
) {
    fun build(): DownloadRequest = DownloadRequest(url, dirPath, fileName)
}

class DownloadRequest internal constructor(
    private val url: String,
    private val dirPath: String,
    private val fileName: String
) {
    private var onStartOrResumeListener: OnStartOrResumeListener? = null
    private var onPauseListener: OnPauseListener? = null
    private var onCancelListener: OnCancelListener? = null
    private var onProgressListener: OnProgressListener? = null
    private var onDownloadListener: OnDownloadListener? = null
    private var downloadId = 0

    /** Set on the main thread by cancel; read by the transfer thread. */
    @Volatile
    private var cancelled = false
    private val main = Handler(Looper.getMainLooper())

    fun setOnStartOrResumeListener(listener: OnStartOrResumeListener): DownloadRequest =
        apply { onStartOrResumeListener = listener }

    /** Kept for the caller's chain; downloads here are never paused. */
    fun setOnPauseListener(listener: OnPauseListener): DownloadRequest =
        apply { onPauseListener = listener }

    fun setOnCancelListener(listener: OnCancelListener): DownloadRequest =
        apply { onCancelListener = listener }

    fun setOnProgressListener(listener: OnProgressListener): DownloadRequest =
        apply { onProgressListener = listener }

    /** Starts the transfer and returns its id for PRDownloader.cancel. */
    fun start(listener: OnDownloadListener): Int {
        onDownloadListener = listener
        downloadId = PRDownloader.newId()
        PRDownloader.running[downloadId] = this
        val config = PRDownloader.config
        PRDownloader.worker.execute { transfer(config) }
        return downloadId
    }

    internal fun cancel() {
        if (cancelled) return
        cancelled = true
        main.post { onCancelListener?.onCancel() }
    }

    private fun tempFile() = File(dirPath, "$fileName.temp")

    private fun transfer(config: PRDownloaderConfig) {
        main.post { if (!cancelled) onStartOrResumeListener?.onStartOrResume() }
        val temp = tempFile()
        val connection: HttpURLConnection
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = config.connectTimeout
            connection.readTimeout = config.readTimeout
        } catch (e: Exception) {
            fail(Error(false, false, null, 0), e)
            return
        }
        try {
            val code: Int
            try {
                code = connection.responseCode
            } catch (e: IOException) {
                fail(Error(false, true, null, 0), e)
                return
            }
            if (code !in 200..299) {
                fail(Error(true, false, serverMessage(connection), code), null)
                return
            }
            val total = connection.contentLengthLong
            val input: InputStream
            val output: OutputStream
            try {
                input = connection.inputStream
            } catch (e: IOException) {
                fail(Error(false, true, null, code), e)
                return
            }
            try {
                File(dirPath).mkdirs()
                output = FileOutputStream(temp)
            } catch (e: IOException) {
                input.close()
                fail(Error(false, false, null, code), e)
                return
            }
            var written = 0L
            var lastReport = 0L
            input.use {
                output.use {
                    val buffer = ByteArray(8192)
                    while (!cancelled) {
                        val read = try {
                            input.read(buffer)
                        } catch (e: IOException) {
                            output.close()
                            fail(Error(false, true, null, code), e)
                            return
                        }
                        if (read < 0) break
                        try {
                            output.write(buffer, 0, read)
                        } catch (e: IOException) {
                            output.close()
                            fail(Error(false, false, null, code), e)
                            return
                        }
                        written += read
                        val now = System.currentTimeMillis()
                        if (now - lastReport >= 100) {
                            lastReport = now
                            report(Progress(written, total))
                        }
                    }
                }
            }
            if (cancelled) {
                temp.delete()
                return
            }
            report(Progress(written, total))
            main.post { finish() }
        } finally {
            connection.disconnect()
        }
    }

    private fun serverMessage(connection: HttpURLConnection): String? {
        val body = try {
            connection.errorStream?.use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (e: IOException) {
            null
        }
        return if (body.isNullOrBlank()) connection.responseMessage else body
    }

    private fun report(progress: Progress) {
        main.post { if (!cancelled) onProgressListener?.onProgress(progress) }
    }

    /** On the main looper: the finished file takes its name unless the download was cancelled. */
    private fun finish() {
        val temp = tempFile()
        PRDownloader.running.remove(downloadId)
        if (cancelled) {
            temp.delete()
            return
        }
        val target = File(dirPath, fileName)
        target.delete()
        if (temp.renameTo(target)) {
            onDownloadListener?.onDownloadComplete()
        } else {
            temp.delete()
            Log.w("downloader", "cannot move $temp to $target")
            onDownloadListener?.onError(Error(false, false, null, 0))
        }
    }

    private fun fail(error: Error, cause: Exception?) {
        Log.w("downloader", "download $downloadId of $url failed: $error", cause)
        tempFile().delete()
        main.post {
            PRDownloader.running.remove(downloadId)
            if (!cancelled) onDownloadListener?.onError(error)
        }
    }
}

// Stand-in for PRDownloader's listener interfaces (not served by any registry here). Every
// callback is delivered on the main looper.
package com.downloader

fun interface OnStartOrResumeListener {
    fun onStartOrResume()
}

fun interface OnPauseListener {
    fun onPause()
}

fun interface OnCancelListener {
    fun onCancel()
}

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}

interface OnDownloadListener {
    fun onDownloadComplete()

    fun onError(error: Error)
}

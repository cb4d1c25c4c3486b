// Stand-in for PRDownloaderConfig (not served by any registry here): the connect and read
// timeouts, in milliseconds, of the downloads that follow PRDownloader.initialize.
package com.downloader

class PRDownloaderConfig private constructor(val readTimeout: Int, val connectTimeout: Int) {

    class Builder internal constructor() {
        private var readTimeout = 20000
        private var connectTimeout = 20000

        fun setReadTimeout(readTimeout: Int): Builder = apply { this.readTimeout = readTimeout }

        fun setConnectTimeout(connectTimeout: Int): Builder = apply { this.connectTimeout = connectTimeout }

        fun build(): PRDownloaderConfig = PRDownloaderConfig(readTimeout, connectTimeout)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

// Stand-in for PRDownloader's Progress (not served by any registry here): bytes written so far
// and the size the server announced (-1 when it announced none).
package com.downloader

class Progress(val currentBytes: Long, val totalBytes: Long) {
    override fun toString(): String = "Progress($currentBytes/$totalBytes)"
}

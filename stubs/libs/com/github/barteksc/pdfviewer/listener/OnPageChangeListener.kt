// Stand-in for the PDF viewer's page-change listener (not served by any registry here):
// page is 0-based.
package com.github.barteksc.pdfviewer.listener

fun interface OnPageChangeListener {
    fun onPageChanged(page: Int, pageCount: Int)
}

// Stand-in for the barteksc PDFView (not served by any registry here; its served fork needs
// Android-only native code). No real rendering: load() opens the file, finds its page count
// from the PDF's bytes (the /Count of its /Type /Pages object, else the number of
// /Type /Page objects), reports the page through onPageChange and draws a plain placeholder,
// a light page with the line "Page x / n" (dark in night mode). When swipe is enabled, a fling
// along the swipe direction turns the page; a tap is a click.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import java.io.File
import kotlin.math.abs

class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /** Pages of the loaded document; 0 when none is loaded or it could not be read. */
    var pageCount = 0
        private set

    /** 0-based page shown. */
    var currentPage = 0
        private set

    var isSwipeVertical = true
        private set

    private var swipeEnabled = true
    private var nightMode = false
    private var onPageChangeListener: OnPageChangeListener? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pageRect = RectF()
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean = performClick()

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (!swipeEnabled || pageCount == 0) return false
            val along = if (isSwipeVertical) velocityY else velocityX
            val across = if (isSwipeVertical) velocityX else velocityY
            if (abs(along) <= abs(across)) return false
            val page = (currentPage + if (along < 0) 1 else -1).coerceIn(0, pageCount - 1)
            if (page != currentPage) showPage(page)
            return true
        }
    })

    init {
        setWillNotDraw(false)
    }

    fun fromUri(uri: Uri): Configurator = Configurator(uri)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        return true
    }

    private fun load(configurator: Configurator) {
        isSwipeVertical = !configurator.swipeHorizontal
        swipeEnabled = configurator.enableSwipe
        nightMode = configurator.nightMode
        onPageChangeListener = configurator.onPageChangeListener
        pageCount = try {
            countPages(readBytes(configurator.uri))
        } catch (e: Exception) {
            Log.w("PDFView", "cannot open ${configurator.uri}", e)
            0
        }
        if (pageCount == 0) {
            currentPage = 0
            contentDescription = "Cannot open file"
            invalidate()
        } else {
            showPage(configurator.defaultPage.coerceIn(0, pageCount - 1))
        }
    }

    private fun showPage(page: Int) {
        currentPage = page
        contentDescription = "Page ${page + 1} / $pageCount"
        invalidate()
        onPageChangeListener?.onPageChanged(page, pageCount)
    }

    private fun readBytes(uri: Uri): ByteArray = when (uri.scheme) {
        "file" -> File(uri.path!!).readBytes()
        null -> File(uri.toString()).readBytes()
        else -> context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(if (nightMode) Color.rgb(0x12, 0x12, 0x12) else Color.rgb(0xE0, 0xE0, 0xE0))
        val margin = 16 * resources.displayMetrics.density
        pageRect.set(margin, margin, width - margin, height - margin)
        paint.style = Paint.Style.FILL
        paint.color = if (nightMode) Color.rgb(0x30, 0x30, 0x30) else Color.rgb(0xFA, 0xFA, 0xFA)
        canvas.drawRect(pageRect, paint)
        paint.color = if (nightMode) Color.rgb(0xE0, 0xE0, 0xE0) else Color.rgb(0x21, 0x21, 0x21)
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(contentDescription?.toString() ?: "", width / 2f, height / 2f, paint)
    }

    inner class Configurator internal constructor(internal val uri: Uri) {
        internal var defaultPage = 0
        internal var enableSwipe = true
        internal var swipeHorizontal = false
        internal var enableDoubletap = true
        internal var onPageChangeListener: OnPageChangeListener? = null
        internal var scrollHandle: ScrollHandle? = null
        internal var nightMode = false

        fun defaultPage(defaultPage: Int): Configurator = apply { this.defaultPage = defaultPage }

        fun enableSwipe(enableSwipe: Boolean): Configurator = apply { this.enableSwipe = enableSwipe }

        fun swipeHorizontal(swipeHorizontal: Boolean): Configurator =
            apply { this.swipeHorizontal = swipeHorizontal }

        /** Kept for the caller's chain; the placeholder has no zoom. */
        fun enableDoubletap(enableDoubletap: Boolean): Configurator =
            apply { this.enableDoubletap = enableDoubletap }

        fun onPageChange(onPageChangeListener: OnPageChangeListener): Configurator =
            apply { this.onPageChangeListener = onPageChangeListener }

        /** Kept for the caller's chain; the placeholder draws no handle. */
        fun scrollHandle(scrollHandle: ScrollHandle?): Configurator = apply { this.scrollHandle = scrollHandle }

        fun nightMode(nightMode: Boolean): Configurator = apply { this.nightMode = nightMode }

        fun load() {
            this@PDFView.load(this)
        }
    }

    internal companion object {
        private val PAGES = Regex("/Type\\s*/Pages(?![A-Za-z0-9])")
        private val PAGE = Regex("/Type\\s*/Page(?![A-Za-z0-9])")
        private val COUNT = Regex("/Count\\s+(\\d+)")

        /** The largest /Count of a /Type /Pages object (the root of the page tree), else the number of page objects. */
        fun countPages(bytes: ByteArray): Int {
            val text = String(bytes, Charsets.ISO_8859_1)
            if (text.indexOf("%PDF-") !in 0..1023) return 0
            var count = 0
            for (match in PAGES.findAll(text)) {
                val start = text.lastIndexOf("obj", match.range.first).coerceAtLeast(0)
                val end = text.indexOf("endobj", match.range.last).let { if (it < 0) text.length else it }
                for (found in COUNT.findAll(text.substring(start, end))) {
                    count = maxOf(count, found.groupValues[1].toIntOrNull() ?: 0)
                }
            }
            return if (count > 0) count else PAGE.findAll(text).count()
        }
    }
}

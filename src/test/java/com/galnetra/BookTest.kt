/*
 * Drives the book screens along the activity chain AppTest builds: home's row at position 1 opens
 * the free or the premium book list, a row there opens the detail screen, and its one button first
 * downloads the PDF and then opens the reader. A downloaded book is stored in the app's external
 * files directory under the Base64 of its link, and saved books also go into Room, which the tests
 * read on a separate thread. Failures come from the stub server's failing set. Offline cases clear
 * the active network, and user state is set through GlobalData or the compute_pref preferences
 * before an activity is built.
 */
package com.galnetra

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galnetra.activity.BookActivity
import com.galnetra.activity.BookDetailActivity
import com.galnetra.activity.PremiumBookActivity
import com.galnetra.activity.ReadActivity
import com.galnetra.database.DatabaseProvider
import com.galnetra.dto.Book
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.rabbitconverter.rabbit.Rabbit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class BookTest : AppTest() {

    /** Room refuses the main thread, so the test reads it from another one. */
    private fun storedBooks(): List<Book> {
        // Written by the worker thread and returned after join, which makes the write visible to
        // the calling thread.
        var books: List<Book> = emptyList()
        val t = Thread { books = DatabaseProvider.instance(context).bookDao().getBooks() }
        t.start()
        t.join()
        return books
    }

    private fun fileOf(book: Book): File {
        // Builds the name the app gives a downloaded book: the link's bytes in Base64 with all
        // whitespace removed, because Base64.DEFAULT wraps long output and ends it with a newline.
        val name = Base64.encodeToString(book.link.toByteArray(), Base64.DEFAULT).replace("\\s".toRegex(), "")
        return File(context.getExternalFilesDir("/")!!.absolutePath, name)
    }

    /**
     * Opens a page by row position rather than by name. Waiting for more than position rows keeps
     * clickRow from asking for a row the adapter does not have yet.
     */
    private fun openPage(home: MainActivity, position: Int) {
        waitUntil("pages") { (pages(home).adapter?.itemCount ?: 0) > position }
        clickRow(pages(home), position)
    }

    @Test
    fun freeUserListsDownloadsAndReadsABook() {
        val home = startHome()
        openPage(home, 1)
        val books: BookActivity = follow(home)
        // Three is the number of books the server's free list is expected to return.
        waitUntil("books") { books.bookAdapter.itemCount == 3 }
        assertEquals(View.GONE, books.binding.loading.visibility)
        assertTrue(texts(books.binding.rcBook).contains("Computer Basics"))

        clickRow(books.binding.rcBook, 0)
        val detail: BookDetailActivity = follow(books)
        // The tapped row's Book reaches the detail screen as the "book" Parcelable extra; its link
        // is built on the stub server's base URL, so the download goes to that server.
        val book = detail.intent.getParcelableExtra<Book>("book")!!
        assertEquals(server.baseUrl() + "files/books/computer-basics.pdf", book.link)
        val button = detail.findViewById<MaterialButton>(R.id.btn_read)
        assertEquals("Download", button.text.toString())

        // This tap downloads because no file exists yet; the label changes to Read only once the
        // file is written.
        button.performClick()
        waitUntil("download") { button.text.toString() == "Read" }
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast())
        assertTrue(fileOf(book).exists())
        // Room is written after the download, so the test polls it, and each poll runs the read on
        // a new thread.
        waitUntil("the book in Room") { storedBooks().contains(book) }

        // The same button now starts ReadActivity instead of downloading again.
        button.performClick()
        val read: ReadActivity = follow(detail)
        assertEquals("Computer Basics", read.findViewById<TextView>(R.id.tv_title).text.toString())
        val pdf = read.findViewById<PDFView>(R.id.pdf_view)
        assertTrue(pdf.pageCount > 0)
        // The description follows the current page, counted from one.
        assertEquals("Page 1 / ${pdf.pageCount}", pdf.contentDescription)
        assertTrue(pdf.isSwipeVertical)

        read.findViewById<ImageView>(R.id.iv_swipe).performClick()
        assertFalse(pdf.isSwipeVertical)
        read.findViewById<ImageView>(R.id.iv_swipe).performClick()
        assertTrue(pdf.isSwipeVertical)

        // nightMode has no public getter, so reflection reads the field the theme icon toggles.
        val night = PDFView::class.java.getDeclaredField("nightMode").apply { isAccessible = true }
        read.findViewById<ImageView>(R.id.iv_theme).performClick()
        assertTrue(night.getBoolean(pdf))
        read.findViewById<ImageView>(R.id.iv_theme).performClick()
        assertFalse(night.getBoolean(pdf))

        // A tap on the PDF toggles the app bar, and idle(400) runs what the tap posted within 400
        // ms of looper time before the visibility is read.
        pdf.performClick()
        idle(400)
        assertEquals(View.GONE, read.findViewById<View>(R.id.app_bar_layout).visibility)
        pdf.performClick()
        idle(400)
        assertEquals(View.VISIBLE, read.findViewById<View>(R.id.app_bar_layout).visibility)

        // Reading renamed the file to ".pdf".
        assertTrue(File(fileOf(book).path + ".pdf").exists())
    }

    @Test
    fun failedBookListsEndTheLoading() {
        // Both list paths fail at once, so whichever list the app requests for this user gets an
        // error.
        server.failing().addAll(listOf("books", "pre-books"))
        val home = startHome()
        openPage(home, 1)
        val books: BookActivity = follow(home)
        // ShadowToast keeps the latest toast, so polling its text catches the toast whenever the
        // failed callback shows it.
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertEquals(View.GONE, books.binding.loading.visibility)

        // A supporter above level one falls back to the downloaded books (none yet).
        context.getSharedPreferences("compute_pref", Context.MODE_PRIVATE).edit()
            .putString("user_type", "supporter_user").putString("user_name", "Demo Member Two")
            .putString("user_expire_date", "-").putInt("user_level", 2)
            .putString("user_access_key", "demo-member-0002").commit()
        // The preferences are read at start, so a fresh startHome is needed; they make the user a
        // level 2 supporter, and the same row now opens PremiumBookActivity.
        val supporterHome = startHome()
        openPage(supporterHome, 1)
        val premium: PremiumBookActivity = follow(supporterHome)
        waitUntil("the offline list") { premium.binding.loading.visibility == View.GONE }
        // The lists still fail and nothing is downloaded, so the premium screen shows its
        // no-download notice.
        assertEquals(View.VISIBLE, premium.binding.tvNoDownload.visibility)
    }

    @Test
    fun downloadFromADeadLinkShowsTheErrorToast() {
        // The link points to a path the server has no file for, so the download request fails.
        val dead = Book("", server.baseUrl() + "files/books/missing.pdf", "Missing", "1 MB")
        // Built straight from an Intent, which skips home and the list screens.
        val detail = Robolectric.buildActivity(
            BookDetailActivity::class.java,
            Intent(context, BookDetailActivity::class.java).putExtra("book", dead)
        ).setup().get()
        val button = detail.findViewById<MaterialButton>(R.id.btn_read)
        button.performClick()
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "Server Error" }
        assertEquals("Download", button.text.toString())
        // The failed download leaves no file under the download name.
        assertFalse(fileOf(dead).exists())
    }

    @Test
    fun aStoredNameThatHasTheExtensionKeepsIt() {
        val book = Book("", server.baseUrl() + "files/books/windows.pdf", "Windows", "1 MB")
        val file = File(fileOf(book).path + ".pdf")
        // A copy already named with the .pdf suffix, taken from the stubs tree rather than the
        // run's temporary copy.
        File("stubs/data/files/books/windows.pdf").copyTo(file)
        val detail = Robolectric.buildActivity(
            BookDetailActivity::class.java,
            Intent(context, BookDetailActivity::class.java).putExtra("book", book)
        ).setup().get()
        val button = detail.findViewById<MaterialButton>(R.id.btn_read)
        // The detail screen finds the suffixed file and offers Read without downloading.
        assertEquals("Read", button.text.toString())
        button.performClick()
        // The reader is taken through its whole lifecycle to destroy; the file must keep its
        // suffixed name, and no bare-named file may appear.
        Robolectric.buildActivity(ReadActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
            .pause().stop().destroy()
        assertTrue(file.exists())
        assertFalse(fileOf(book).exists())
    }

    @Test
    fun supporterAboveLevelOneGetsThePremiumListInZawgyi() {
        // Set directly because this activity is built without the splash, which would otherwise
        // load the user.
        GlobalData.isSupporter = true
        GlobalData.level = 2
        GlobalData.isUnicode = false
        val premium = Robolectric.buildActivity(PremiumBookActivity::class.java).setup().get()
        waitUntil("premium books") { premium.bookAdapter.itemCount == 1 }
        assertEquals(View.GONE, premium.binding.loading.visibility)
        // With isUnicode false the title is shown in Zawgyi, so the expected text goes through
        // Rabbit's Unicode-to-Zawgyi conversion.
        assertTrue(texts(premium.binding.rcBook).contains(Rabbit.uni2zg("Excel လက်တွေ့")))

        clickRow(premium.binding.rcBook, 0)
        val detail: BookDetailActivity = follow(premium)
        assertEquals(server.baseUrl() + "files/books/premium-excel.pdf",
            detail.intent.getParcelableExtra<Book>("book")!!.link)
    }

    @Test
    fun offlineSupportersSeeTheBooksStoredInRoom() {
        GlobalData.isSupporter = true
        GlobalData.level = 2
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see no connection, so BookActivity for a level 2
        // supporter shows its offline list.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val empty = Robolectric.buildActivity(BookActivity::class.java).setup().get()
        waitUntil("the offline list") { empty.binding.loading.visibility == View.GONE }
        assertEquals(View.VISIBLE, empty.binding.tvNoDownload.visibility)

        val stored = listOf(
            Book("", server.baseUrl() + "files/books/windows.pdf", "Windows", "0.01 MB"),
            Book("", server.baseUrl() + "files/books/office.pdf", "Office", "0.01 MB")
        )
        // Saved on a worker thread and joined before the next screen is built, so both rows are in
        // Room when it reads.
        val t = Thread { stored.forEach { DatabaseProvider.instance(context).bookDao().saveBook(it) } }
        t.start()
        t.join()
        val premium = Robolectric.buildActivity(PremiumBookActivity::class.java).setup().get()
        waitUntil("the stored books") { premium.bookAdapter.itemCount == 2 }
        // Office comes before Windows although Windows was saved first, so the list is not in
        // saving order; the equality also means each row shows its title as its only visible text.
        assertEquals(listOf("Office", "Windows"), texts(premium.binding.rcBook))
    }
}

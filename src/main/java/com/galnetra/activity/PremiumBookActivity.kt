/*
 * Shows the premium book list, fetched from the network when Util.checkConnection passes and read
 * from the local database otherwise. Work runs on one single-thread executor, and adapter and view
 * changes are posted back with runOnUiThread. A successful response fills the adapter, then
 * syncBookDataBase saves to the database those books whose file is in external storage. A failed
 * or non-2xx response falls back to the database path, which sorts the stored books with
 * BookSorter. Tapping a book opens BookDetailActivity with the book as an extra.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.Util
import com.galnetra.adapter.PremiumBookAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityPremiumBookBinding
import com.galnetra.dto.Book
import com.galnetra.dto.BookSorter
import com.galnetra.listener.BookClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import java.io.File
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class PremiumBookActivity : AppCompatActivity(), BookClick {
    lateinit var binding: ActivityPremiumBookBinding
    val bookAdapter = PremiumBookAdapter(this)
    /**
     * One thread runs the request setup, database reads and sync writes one at a time, in the
     * order they were submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Built on first use, so the offline path never creates Retrofit.
     */
    private val retrofit: Retrofit by lazy { RetrofitFactory.instance() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumBookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rcBook.adapter = bookAdapter
        getBookList()
        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun getBookList() {
        if (Util.checkConnection(this)) {
            getBookOnline()
        } else getBookOffline()
    }

    private fun getBookOnline() {
        executor.execute {
            retrofit.create(CGApi::class.java).getPremiumBooks()
                .enqueue(object : Callback<List<Book>> {
                    override fun onResponse(
                        call: Call<List<Book>>,
                        response: Response<List<Book>>,
                    ) {
                        if (response.isSuccessful) {
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                bookAdapter.setBookList(response.body()!!)
                            }
                            syncBookDataBase(response.body()!!)
                        } else onFailure(call, HttpException(response))
                    }

                    // A failed request falls back to the downloaded books, as having no connection
                    // does.
                    override fun onFailure(call: Call<List<Book>>, t: Throwable) {
                        getBookOffline()
                    }

                })
        }
    }

    private fun getBookOffline() {
        executor.execute {
            val books = DatabaseProvider.instance(this).bookDao().getBooks()
            Collections.sort(books, BookSorter())
            runOnUiThread {
                binding.loading.visibility = View.GONE
                // The empty placeholder is shown only on this path. An empty online list leaves it
                // hidden.
                if (books.isEmpty())
                    binding.gpEmpty.visibility = View.VISIBLE
                bookAdapter.setBookList(books)
            }
        }
    }

    override fun bookOnClick(book: Book) {
        val intent = Intent(this, BookDetailActivity::class.java)
        // The putExtra overload chosen needs Book to be Serializable or Parcelable.
        intent.putExtra("book", book)
        startActivity(intent)
    }

    // Stores only the books whose file has already been downloaded to external storage
    internal fun syncBookDataBase(bookList: List<Book>) {
        executor.execute {
            val path = this.getExternalFilesDir("/")?.absolutePath!!
            for (book in bookList) {
                var fileName = book.link
                // The file name is the link, Base64-encoded. For example, link "abc" gives
                // "YWJj\n", and the next line strips the newline to "YWJj".
                fileName = Base64.encodeToString(fileName.toByteArray(), Base64.DEFAULT)
                // Base64.DEFAULT adds line breaks, so whitespace is removed to get a usable file
                // name.
                fileName = fileName.replace("\\s".toRegex(), "")
                val file = File("$path/$fileName")
                val filePdf = File("$path/$fileName.pdf")

                // A book counts as downloaded if its file exists with or without a ".pdf" suffix.
                if (file.exists() || filePdf.exists()) {
                    DatabaseProvider.instance(this).bookDao().saveBook(book)
                }
            }
        }
    }

}

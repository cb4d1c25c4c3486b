/*
 * Lists books and opens a detail screen for the chosen one, showing interstitial ads to users who
 * are not supporters. Non-supporters always load books from the network. Supporters go online when
 * Util.checkConnection passes and otherwise read the local database, and a failed request also
 * falls back to that database for them. After a successful fetch for a supporter, books whose
 * files exist in the app's external files folder are saved to the database. Ad state lives in
 * mInterstitialAd and mAdIsLoading, which the load callbacks reset.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.BookAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityBookBinding
import com.galnetra.dto.Book
import com.galnetra.dto.BookSorter
import com.galnetra.listener.BookClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import es.dmoral.toasty.Toasty
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class BookActivity : AppCompatActivity(), BookClick {
    lateinit var binding: ActivityBookBinding
    /**
     * This is set before a load starts and cleared by either load callback, so the guarded callers
     * do not start a second load while one is pending.
     */
    private var mAdIsLoading = false
    /**
     * This is null whenever no ad is ready, including after an ad has been shown or has failed to
     * show.
     */
    private var mInterstitialAd: InterstitialAd? = null
    val bookAdapter: BookAdapter = BookAdapter(this)
    private val executor = Executors.newSingleThreadExecutor()

    private val retrofit by lazy {
        RetrofitFactory.instance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (!GlobalData.isSupporter) {
            // The ads SDK is initialised and preloaded only for non-supporters.
            MobileAds.initialize(
                this
            ) { }

            if (!mAdIsLoading && mInterstitialAd == null) {
                mAdIsLoading = true
                loadAd()
            }
        }

        binding.rcBook.adapter = bookAdapter

        if (GlobalData.isSupporter) {
            getBookList()
        } else {
            getBookOnline()
        }


        binding.back.setOnClickListener { onBackPressed() }
    }

    /**
     * Only supporters reach this offline-capable path.
     */
    private fun getBookList() {
        if (Util.checkConnection(this))
            getBookOnline()
        else getBookOffline()
    }

    private fun getBookOnline() {
        executor.execute {
            retrofit.create(CGApi::class.java).getBooks().enqueue(object : Callback<List<Book>> {
                override fun onResponse(
                    call: Call<List<Book>>,
                    response: Response<List<Book>>
                ) {
                    if (response.isSuccessful) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            bookAdapter.setBookList(response.body()!!)
                        }

                        // The sync work is queued on the executor, so file checks and database
                        // writes stay off the callback thread.
                        if (GlobalData.isSupporter) {
                            syncBookDataBase(response.body()!!)
                        }
                    } else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<List<Book>>, t: Throwable) {
                    runOnUiThread {
                        // For supporters a failed fetch falls back to the database, and
                        // getBookOffline hides the loading view itself.
                        if (GlobalData.isSupporter) getBookOffline() else {
                            binding.loading.visibility = View.GONE
                            Toasty.error(this@BookActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }
                }

            })
        }
    }

    private fun getBookOffline() {
        executor.execute {
            // This database query runs on the executor thread, off the UI thread.
            val books = DatabaseProvider.instance(this).bookDao().getBooks()
            // The list is sorted in place with BookSorter. Online results are shown in server
            // order.
            Collections.sort(books, BookSorter())
            runOnUiThread {
                binding.loading.visibility = View.GONE
                // The empty-state group is shown only on the offline path.
                if (books.isEmpty()) binding.gpEmpty.visibility = View.VISIBLE
                bookAdapter.setBookList(books)
            }
        }
    }

    /**
     * For non-supporters with a ready ad, opening the detail screen is deferred until the ad is
     * dismissed or fails to show. Otherwise the detail screen opens at once.
     */
    override fun bookOnClick(book: Book) {
        val intent = Intent(this, BookDetailActivity::class.java)
        intent.putExtra("book", book)
        if (!GlobalData.isSupporter) {
            if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        // The used ad is dropped and a new one is requested before the detail
                        // screen opens.
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            loadAd()
                            startActivity(intent)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            mInterstitialAd = null
                            startActivity(intent)
                        }

                        override fun onAdShowedFullScreenContent() {

                        }
                    }
                mInterstitialAd?.show(this)
            } else {
                // With no ad ready, a load is started for a later click and the detail screen
                // opens without waiting.
                if (!mAdIsLoading && mInterstitialAd == null) {
                    mAdIsLoading = true
                    loadAd()
                }
                startActivity(intent)
            }
        } else {
            startActivity(intent)
        }
    }


    private fun loadAd() {

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this,
            "",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                    mAdIsLoading = false
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mAdIsLoading = false
                }
            }
        )
    }

    /**
     * Saves to the database only those books whose downloaded file is present locally.
     */
    fun syncBookDataBase(bookList: List<Book>) {
        executor.execute {
            // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
            // throws inside this executor task.
            val appFolderPath = getExternalFilesDir("/")?.absolutePath!!
            bookList.forEach { book ->
                // Downloaded files are named after the Base64 form of the book link
                val fileName = Base64.encodeToString(
                    book.link.toByteArray(), Base64.DEFAULT
                ).replace("\\s".toRegex(), "")

                // The whitespace stripping above is needed because Base64.DEFAULT wraps its output
                // every 76 characters and ends it with a newline. A stored file counts whether or
                // not its name has a .pdf extension.
                if (File("$appFolderPath/$fileName").exists() || File("$appFolderPath/$fileName.pdf").exists()) {
                    DatabaseProvider.instance(this).bookDao().saveBook(book)
                }
            }
        }
    }


}

/*
 * Shows one book passed in the launching intent and lets the user either open it or download it
 * first. The book's link becomes a local file name under the app's external files directory, and
 * checkFileExist looks there for that name with or without ".pdf", records the path it finds and,
 * on a miss, deletes the book's database row in the background. onResume relabels the read button
 * from that check. A click then either opens ReadActivity with the stored path or starts a
 * PRDownloader download, shown in a dialog or a bottom sheet depending on GlobalData.isSupporter.
 * A finished download saves the book through the DAO.
 */
package com.galnetra.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.Util
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityBookDetailBinding
import com.galnetra.dto.Book
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.downloader.Progress
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import es.dmoral.toasty.Toasty
import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BookDetailActivity : AppCompatActivity() {
    private lateinit var book: Book
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var binding: ActivityBookDetailBinding
    private var path: String = ""
    private var file: File? = null
    private var bookName: String = ""
    private var filePath: String = ""
    /**
     * One background thread runs every DAO call in this screen in submission order, so a delete
     * queued by checkFileExist and a later save never run at the same time.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = Firebase.analytics

        // The `!!` makes the screen fail at start if the intent has no "book" extra; the icon is
        // loaded only for supporters above level 1, and other users keep the layout's default
        // image.
        book = intent.getParcelableExtra<Book>("book")!!.also {
            Util.showText(binding.tvBookName,it.name)
            binding.tvBookSize.text = it.size
            if (GlobalData.isSupporter && GlobalData.level > 1){
                Glide.with(this).load(it.icon).into(binding.ivBookImage)
            }
        }
        // Default setup only; each download path calls initialize again with timeout settings just
        // before it starts.
        PRDownloader.initialize(applicationContext)
        // The local file name is the Base64 form of the download link without whitespace
        bookName = Base64.encodeToString(book.link.toByteArray(), Base64.DEFAULT).replace("\\s".toRegex(), "")


        // getExternalFilesDir returns null when shared storage is unavailable, and the `!!` then
        // throws here.
        path = getExternalFilesDir("/")?.absolutePath!!

        // The choice comes from the file on disk at click time, not from the button's current
        // label.
        binding.btnRead.setOnClickListener {
            if (checkFileExist()){
                val intent = Intent(this, ReadActivity::class.java)
                intent.putExtra("file", filePath)
                intent.putExtra("name", book.name)
                startActivity(intent)
            }else{
                if (GlobalData.isSupporter) downloadBookWithSheet() else downloadBook()
            }
        }

        binding.back.setOnClickListener{onBackPressed()}
    }

    /**
     * Besides answering, this sets filePath and file as a side effect. The name without extension
     * is checked first, so if both "$path/$bookName" and "$path/$bookName.pdf" exist, the one
     * without extension is used. Because onResume calls this each time, a missing file queues a
     * fresh delete on every resume.
     */
    private fun checkFileExist(): Boolean {

        val bookFile = File("$path/$bookName")
        val pdfFile = File("$path/$bookName.pdf")

        if (bookFile.exists() || pdfFile.exists()){
            if (bookFile.exists()){
                filePath = "$path/$bookName"
                file = bookFile
            }else{
                filePath = "$path/$bookName.pdf"
                file = pdfFile
            }
            return true
        }else{
            // The delete runs later on the executor, so false is returned before the row is gone.
            executor.execute {
                val bookDao = DatabaseProvider.instance(this).bookDao()
                bookDao.deleteBook(book)
            }
            return false
        }

    }

    /**
     * The dialog cannot be dismissed by back or an outside touch; it closes only through its
     * cancel button or a download callback.
     */
    private fun downloadBook(){//for free user
        var downloadId = 0
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.download_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        val cancelBtn = dialog.findViewById<TextView>(R.id.tv_download_cancel)
        val tvProgress = dialog.findViewById<TextView>(R.id.tv_progress)
        if (!isFinishing) dialog.show()

        // downloadId is read when the button is pressed; this method runs on the main thread and
        // assigns it before returning, so any press already sees the real id.
        cancelBtn.setOnClickListener {
            dialog.cancel()
            PRDownloader.cancel(downloadId)
        }


        // Timeouts are in milliseconds: 20 s for reads and 15 s for connecting.
        val config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(20000)
            .setConnectTimeout(15000)
            .build()

        PRDownloader.initialize(applicationContext, config)

        // The file is written as bookName with no extension, which the first branch of
        // checkFileExist finds. The progress text pairs downloaded bytes with the book's stated
        // size string, for example "1.50 MB/12 MB", not the server's total.
        downloadId = PRDownloader.download(book.link, path, bookName)
            .build()
            .setOnStartOrResumeListener(OnStartOrResumeListener { })
            .setOnPauseListener(OnPauseListener { })
            .setOnCancelListener(OnCancelListener {
                try {
                    Toasty.warning(this, "Download Cancel", Toasty.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
            })
            .setOnProgressListener(OnProgressListener { progress: Progress ->
                tvProgress.text = "${toMB(progress.currentBytes)}/${book.size}"
            })
            .start(object : OnDownloadListener {
                // The button is switched to "Read" and the book saved without checking the file
                // again; the next resume or click re-reads the disk.
                override fun onDownloadComplete() {
                    if (!isFinishing) dialog.dismiss()
                    try {
                        Toasty.success(this@BookDetailActivity, "Download Complete", Toasty.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                    }
                    binding.btnRead.text = "Read"
                    binding.btnRead.icon = getDrawable(R.drawable.ic_read)
                    saveBook()
                }

                // Only server errors are sent to analytics, with the book name, link, server
                // message and response code; connection and other errors just show a toast.
                override fun onError(error: com.downloader.Error) {
                    if (!isFinishing) dialog.dismiss()
                    if (error.isServerError) {
                        try {
                            Toasty.error(this@BookDetailActivity, "Server Error", Toasty.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                        val bundle = Bundle()
                        bundle.putString("book_name", book.name)
                        bundle.putString("download_url", book.link)
                        bundle.putString("error_message", error.serverErrorMessage)
                        bundle.putString("error_code", error.responseCode.toString())
                        firebaseAnalytics.logEvent("book_download_error", bundle)
                    } else if (error.isConnectionError) {
                        try {
                            Toasty.error(this@BookDetailActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            Toasty.error(this@BookDetailActivity, "Download Error", Toasty.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                    }
                }
            })
    }

    /**
     * Same download flow as downloadBook, shown in a bottom sheet that neither back nor an outside
     * touch can close.
     */
    private fun downloadBookWithSheet(){//For premium user
        var downloadId = 0
        val downloadSheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.download_sheet,null)
        val cancelBtn = view.findViewById<MaterialButton>(R.id.btn_cancel)
        val tvProgress = view.findViewById<TextView>(R.id.tv_message)
        downloadSheet.setCancelable(false)
        downloadSheet.setCanceledOnTouchOutside(false)
        downloadSheet.setContentView(view)
        if (!isFinishing) downloadSheet.show()

        cancelBtn.setOnClickListener {
            downloadSheet.cancel()
            PRDownloader.cancel(downloadId)
        }


        val config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(20000)
            .setConnectTimeout(15000)
            .build()

        PRDownloader.initialize(applicationContext, config)

        downloadId = PRDownloader.download(book.link, path, bookName)
            .build()
            .setOnStartOrResumeListener(OnStartOrResumeListener { })
            .setOnPauseListener(OnPauseListener { })
            .setOnCancelListener(OnCancelListener {
                try {
                    Toasty.warning(this, "Download Cancel", Toasty.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
            })
            .setOnProgressListener(OnProgressListener { progress: Progress ->
                tvProgress.text = "${toMB(progress.currentBytes)}/${book.size}"
            })
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    if (!isFinishing) downloadSheet.dismiss()
                    try {
                        Toasty.success(this@BookDetailActivity, "Download Complete", Toasty.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                    }
                    binding.btnRead.text = "Read"
                    binding.btnRead.icon = getDrawable(R.drawable.ic_read)
                    saveBook()
                }

                override fun onError(error: com.downloader.Error) {
                    if (!isFinishing) downloadSheet.dismiss()
                    if (error.isServerError) {
                        try {
                            Toasty.error(this@BookDetailActivity, "Server Error", Toasty.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                        val bundle = Bundle()
                        bundle.putString("book_name", book.name)
                        bundle.putString("download_url", book.link)
                        bundle.putString("error_message", error.serverErrorMessage)
                        bundle.putString("error_code", error.responseCode.toString())
                        firebaseAnalytics.logEvent("book_download_error", bundle)
                    } else if (error.isConnectionError) {
                        try {
                            Toasty.error(this@BookDetailActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            Toasty.error(this@BookDetailActivity, "Download Error", Toasty.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                    }
                }
            })
    }

    /**
     * Runs in the background with no completion signal, so the row may not exist yet when this
     * returns.
     */
    private fun saveBook() {
        executor.execute{
            val bookDao = DatabaseProvider.instance(this).bookDao()
            bookDao.saveBook(book)
        }
    }

    /**
     * Divides by 1024², so 1572864 bytes gives 1.5 and prints "1.50 MB"; Locale.ENGLISH keeps a
     * dot as the decimal separator.
     */
    private fun toMB(bytes: Long): String {
        val sizeInMB = bytes / (1024.0 * 1024.0)
        return String.format(Locale.ENGLISH, "%.2f MB", sizeInMB)
    }

    /**
     * Runs after onCreate and again on return from ReadActivity or a download, so the label always
     * follows the current file state.
     */
    override fun onResume() {
        super.onResume()
        val isExist = checkFileExist()
        if (isExist){
            binding.btnRead.text = "Read"
            binding.btnRead.icon = getDrawable(R.drawable.ic_read)
        }else{
            binding.btnRead.text = "Download"
            binding.btnRead.icon = getDrawable(R.drawable.ic_download)
        }
    }
}

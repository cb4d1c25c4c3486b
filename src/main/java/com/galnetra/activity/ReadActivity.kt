/*
 * Displays a PDF from a local path given in the "file" extra, titled by the "name" extra, with
 * toggles for swipe direction and night mode and a tap that hides or shows the toolbar. A path
 * without ".pdf" is renamed on disk to gain the extension before viewing, and onDestroy renames it
 * back. Each toggle flips a flag and calls openPdf, which reloads the whole document with the
 * current flags and reopens at the last page reported by onPageChange.
 */
package com.galnetra.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.galnetra.R
import com.galnetra.Util
import com.galnetra.databinding.ActivityReadBinding
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import java.io.File

class ReadActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReadBinding
    /**
     * Zero-based page kept up to date by onPageChange, so every reload resumes where the reader
     * was.
     */
    private var currentPage = 0
    private var horizontal = false
    private var nightMode = false
    private lateinit var fileUri: Uri
    /**
     * Holds the path exactly as passed in and is never updated after renaming; the ".pdf" path is
     * always rebuilt by appending the extension.
     */
    private var fileName = ""
    /**
     * The toggle follows this flag, not the app bar's actual visibility.
     */
    private var showToolbar = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fileName = intent.getStringExtra("file")!!

        Util.showText(binding.tvTitle, intent.getStringExtra("name")!!)

        // Example: "/files/notes" is renamed to "/files/notes.pdf" and that is opened; if the path
        // already contains ".pdf" or the rename fails, the original path is opened.
        fileUri = if (changeExtension()) {
            Uri.fromFile(File("$fileName.pdf"))
        } else {
            Uri.fromFile(File(fileName))
        }
        openPdf()

        binding.ivSwipe.setOnClickListener {
            // The current direction is read from the viewer rather than from the horizontal flag,
            // and only the flag and icon change here until openPdf reloads.
            if (binding.pdfView.isSwipeVertical) {
                horizontal = true
                binding.ivSwipe.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_up_down
                    )
                )
            } else {
                horizontal = false
                binding.ivSwipe.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_left_right
                    )
                )
            }
            openPdf()
        }

        binding.ivTheme.setOnClickListener {
            if (nightMode) {
                nightMode = false
                binding.ivTheme.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_dark_mode)
                )
            } else {
                nightMode = true
                binding.ivTheme.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_light_mode_2)
                )
            }


            openPdf()
        }

        binding.pdfView.setOnClickListener {
            if (showToolbar) {
                hideToolbar()
                showToolbar = false
            } else {
                showToolbar()
                showToolbar = true
            }
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Every call rebuilds the viewer through load(), so each toggle reloads the document;
     * defaultPage keeps the reader on the same page.
     */
    private fun openPdf() {
        Log.d("open_pdf", "opening pdf file")
        Log.d("open_pdf", fileUri.path.toString())
        binding.pdfView.fromUri(fileUri)
            .defaultPage(currentPage) // Page number to open initially (0-based)
            .enableSwipe(true) // Allow swiping to change pages
            .swipeHorizontal(horizontal)
            .enableDoubletap(true)
            .onPageChange { page, _ ->
                currentPage = page
            }
            .scrollHandle(DefaultScrollHandle(applicationContext))
            .nightMode(nightMode)
            .load()
    }

    private fun changeExtension(): Boolean {
        // contains matches anywhere in the path, so a path that holds ".pdf" anywhere in it, not
        // only at the end, counts as already having the extension.
        if (!fileName.contains(".pdf")) {
            val file = File(fileName)
            // Returns true only when the rename succeeds; it is false both when no rename was
            // needed and when the rename failed.
            return File(fileName).renameTo(File(file.parent, file.name + ".pdf"))
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        // The file is renamed back without its extension when the screen closes. For example,
        // "notes" opened as "notes.pdf" returns to "notes"; a stored name that already had ".pdf"
        // keeps it.
        if (!fileName.contains(".pdf")) removeExtension()

    }

    private fun removeExtension() {
        var currentPath = ""
        // onDestroy calls this only when fileName lacks ".pdf", so in practice the second branch
        // runs and the renamed "name.pdf" path is used.
        val file = if (this.fileName.contains(".pdf")) {
            currentPath = this.fileName
            File(this.fileName)
        } else {
            currentPath = this.fileName + ".pdf"
            File(this.fileName + ".pdf")
        }
        // If the earlier rename failed, no ".pdf" file exists and nothing is renamed.
        if (file.exists()) {

            // Cutting at the last dot keeps earlier dots: "my.notes" viewed as "my.notes.pdf"
            // becomes "my.notes" again.
            val lastDotIndex = file.name.lastIndexOf(".")
            val nameWithoutExtension = if (lastDotIndex == -1) {
                file.name // No extension found
            } else {
                file.name.substring(
                    0,
                    lastDotIndex
                )
            }
            // Create a new File object with the desired name in the same folder
            val newFile = File(file.parent, nameWithoutExtension)
            File(currentPath).renameTo(newFile)
        }

    }

    /**
     * Visibility is restored when the animation starts so the fade-in can be seen, whereas
     * hideToolbar sets GONE only after its fade-out ends.
     */
    private fun showToolbar() {
        binding.appBarLayout.animate()
            .translationY(0f)
            .alpha(1f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.appBarLayout.visibility = View.VISIBLE
                }
            })
        // The bar's child views slide back to their resting position alongside it.
        listOf(binding.back, binding.tvTitle, binding.ivTheme, binding.ivSwipe).forEach { view ->
            view.animate()
                .translationY(0f)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(300)
                .start()
        }
    }

    private fun hideToolbar() {
        // Moves the bar up by its full height, for example a 168 px bar goes to -168f; the height
        // is read at tap time.
        val translationYHide = -binding.appBarLayout.height.toFloat()
        binding.appBarLayout.animate()
            .translationY(translationYHide)
            .alpha(0f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.appBarLayout.visibility = View.GONE
                }
            })
        listOf(binding.back, binding.tvTitle, binding.ivTheme, binding.ivSwipe).forEach { view ->
            view.animate()
                .translationY(translationYHide)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(300)
                .start()
        }
    }
}

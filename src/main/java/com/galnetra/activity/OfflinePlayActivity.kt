package com.galnetra.activity

import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.databinding.ActivityOfflinePlayBinding
import java.io.File

class OfflinePlayActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOfflinePlayBinding
    private var fileName:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityOfflinePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val mediaController = MediaController(this)
        mediaController.setAnchorView(binding.player)
        mediaController.setMediaPlayer(binding.player)
        binding.player.setMediaController(mediaController)

        fileName= intent.getStringExtra("file")!!

        // When changeExtension reports a rename, the player opens the path with ".mp4" added;
        // otherwise it opens the stored path unchanged.
        if(changeExtension()){
            binding.player.setVideoURI(Uri.fromFile(File(fileName+".mp4")))
        }else{
            binding.player.setVideoURI(Uri.fromFile(File(fileName)))
        }
        binding.player.start()

        binding.player.setOnCompletionListener { finish() }
    }

    // Appends ".mp4" to the stored file so it can be played; returns true if it was renamed
    private fun changeExtension():Boolean{
        // The check matches ".mp4" anywhere in the path, not only at its end, so such paths are
        // never renamed here.
        if (!fileName.contains(".mp4")) {
            val file = File(fileName)
            val newFile = File(file.parent, "${file.name}.mp4")
            return file.renameTo(newFile)
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The rename back runs in onDestroy, so the file keeps the ".mp4" name for as long as the
        // activity exists. A stored name that already had ".mp4" keeps it.
        if (!fileName.contains(".mp4")) removeExtension()
    }

    // Strips the last extension from the played file again
    private fun removeExtension(){
        var currentPath=""
        val file = if (fileName.contains(".mp4")) {
            currentPath=fileName
            File(fileName)
        } else {
            currentPath="$fileName.mp4"
            File(fileName+".mp4")
        }

        if (file.exists()) {
            // Example: "/d/video.mp4" gives dotIndex 5 and the new name "video" in the same
            // folder.
            val dotIndex = file.name.lastIndexOf(".")
            val newName = if (dotIndex == -1) file.name else file.name.substring(0, dotIndex)

            val newFile = File(file.parent, newName)
            File(currentPath).renameTo(newFile)
        }

    }

    override fun onStop() {
        super.onStop()
        binding.player.stopPlayback()
    }
}

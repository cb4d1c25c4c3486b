/*
 * Lists Video entries with a title, a duration, a shared thumbnail and a marker showing whether
 * the video is already stored under path. setVideoList swaps the list and rebinds every row, which
 * also rechecks the files on disk. A tap sends the video and its row position, shifted by
 * positionAdjust, to the VideoClick listener.
 */
package com.galnetra.adapter

import android.annotation.SuppressLint
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemVideoBinding
import com.galnetra.dto.Video
import com.galnetra.listener.VideoClick
import java.io.File

class VideoAdapter(
    private val videoClick: VideoClick,
    private val thumbnail: String,
    private val path: String,
    private val positionAdjust: Int
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
    private var data = listOf<Video>()

    @SuppressLint("NotifyDataSetChanged")
    fun setVideoList(videoList: List<Video>) {
        data = videoList
        notifyDataSetChanged()
    }

    class VideoViewHolder(val binding: ItemVideoBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding =
            ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = VideoViewHolder(binding)
        binding.cvVideo.setOnClickListener {
            val position = viewHolder.adapterPosition
            // The listener gets the row position offset by positionAdjust. With positionAdjust 3,
            // tapping the first row (position 0) reports 3.
            if (position != RecyclerView.NO_POSITION) videoClick.videoOnClick(
                position + positionAdjust,
                data[position]
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = data[position];
        // Downloaded files are named after the whitespace-free Base64 of the video URL
        val fileKey = Base64.encodeToString(video.videoUrl.toByteArray(), Base64.DEFAULT)
            .replace("\\s".toRegex(), "")
        // Base64.DEFAULT breaks its output into lines, and stripping the whitespace leaves a
        // one-line key. The row then looks under path for the key both as it is and with a .mp4
        // suffix.
        val file = File("$path/$fileKey")
        val fileMp4 = File("$path/$fileKey.mp4")
        with(holder.binding) {
            tvName.text = video.title
            tvVideoDuration.text = video.duration
            // The downloaded icon is hidden only when neither file exists. The check runs on every
            // bind, so the marker follows what is on disk whenever the row is redrawn.
            if (!file.exists() && !fileMp4.exists()) ivDownloaded.visibility = View.GONE else ivDownloaded.visibility = View.VISIBLE
            Glide.with(ivThumbnail.context)
                .load(thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivThumbnail)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}

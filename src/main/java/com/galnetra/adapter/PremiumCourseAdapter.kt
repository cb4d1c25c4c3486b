/*
 * Lists the Video lessons of a premium course, with a number, title, duration and a download-state
 * icon for each. Each row looks under path for a file whose name is derived from the video URL,
 * and the icon shows whether a copy exists there. Taps on the card go to videoOnPlayClick and taps
 * on the icon go to videoOnActionClick, both with the current position and Video, so the listener
 * decides whether to play, download or delete.
 */
package com.galnetra.adapter

import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.databinding.ItemPremiumCourseBinding
import com.galnetra.dto.Video
import com.galnetra.listener.PreVideoClick
import java.io.File
import org.rabbitconverter.rabbit.Rabbit

class PremiumCourseAdapter(private val videoClick: PreVideoClick, private val path: String) :
    RecyclerView.Adapter<PremiumCourseAdapter.PremiumCourseVideHolder>() {

    private var data: List<Video> = listOf()

    class PremiumCourseVideHolder(val binding: ItemPremiumCourseBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumCourseVideHolder {
        val binding = ItemPremiumCourseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val viewHolder = PremiumCourseVideHolder(binding)
        viewHolder.binding.cvCourse.setOnClickListener {
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            videoClick.videoOnPlayClick(viewHolder.adapterPosition, data[viewHolder.adapterPosition])
        }
        viewHolder.binding.ivDownloadOrDelete.setOnClickListener {
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            videoClick.videoOnActionClick(viewHolder.adapterPosition, data[viewHolder.adapterPosition])
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: PremiumCourseVideHolder, position: Int) {
        val video = data[position]
        // The file name is the Base64 of the video URL with all whitespace removed, because
        // Base64.DEFAULT wraps long output with line breaks and ends it with a newline. The same
        // URL therefore always maps to the same name.
        var fileKey = Base64.encodeToString(video.videoUrl.toByteArray(), Base64.DEFAULT)
        fileKey = fileKey.replace("\\s".toRegex(), "")
        val file = File("$path/$fileKey")
        // A file under either the bare name or the name plus .mp4 counts as downloaded.
        val fileMp4 = File("$path/$fileKey.mp4")
        // Two-digit numbering: position 0 shows 01, position 8 shows 09, and position 9 shows 10.
        holder.binding.tvNumber.text = "${if(position < 9) "0" else ""}${position + 1}"
        if (GlobalData.isUnicode) {
            holder.binding.tvName.text = video.title
        } else {
            holder.binding.tvName.text = Rabbit.uni2zg(video.title)
        }
        holder.binding.tvDuration.text = "Video - " + video.duration + " min"
        // Rows without a downloadUrl hide the icon entirely, so no download action is offered for
        // them.
        if (video.downloadUrl.isNullOrEmpty()) {
            holder.binding.ivDownloadOrDelete.visibility = View.GONE
        } else {
            holder.binding.ivDownloadOrDelete.visibility = View.VISIBLE
            if (file.exists() || fileMp4.exists()) {
                holder.binding.ivDownloadOrDelete.setImageResource(R.drawable.ic_downloaded_logo)
            } else {
                holder.binding.ivDownloadOrDelete.setImageResource(R.drawable.ic_downloaded)
            }
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setCourseList(videoList: List<Video>) {
        data = videoList
        notifyDataSetChanged()
    }

}

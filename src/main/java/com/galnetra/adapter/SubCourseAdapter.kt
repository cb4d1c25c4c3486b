/*
 * Lists SubCourse entries with a title and a lesson count. Every row shows the same image, the
 * thumbnail URL given to the constructor, loaded with Glide. setSubCourseList replaces the list
 * and redraws every row. A tap hands the whole SubCourse to the SubCourseClick listener, using the
 * holder's position at tap time so that recycled holders stay correct.
 */
package com.galnetra.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemSubCourseBinding
import com.galnetra.dto.SubCourse
import com.galnetra.listener.SubCourseClick

class SubCourseAdapter(
    private val thumbnail: String,
    private val subCourseClick: SubCourseClick
) : RecyclerView.Adapter<SubCourseAdapter.SubCourseViewHolder>() {
    private var data = listOf<SubCourse>()

    @SuppressLint("NotifyDataSetChanged")
    fun setSubCourseList(subCourseList: List<SubCourse>) {
        data = subCourseList
        notifyDataSetChanged()
    }

    class SubCourseViewHolder(val binding: ItemSubCourseBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCourseViewHolder {
        val binding =
            ItemSubCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = SubCourseViewHolder(binding)
        binding.cvCourse.setOnClickListener {
            val position = viewHolder.adapterPosition
            // Skips taps that arrive while the holder has no valid position, for example right
            // after the list has changed.
            if (position != RecyclerView.NO_POSITION) subCourseClick.subCourseOnClick(
                data[position]
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: SubCourseViewHolder, position: Int) {
        with(holder.binding) {
            tvCourse.text = data[position].title
            // The count is joined to a fixed suffix, so a lessons value of 12 shows "12 lessons"
            // and 1 shows "1 lessons".
            tvLesson.text = data[position].lessons.toString() + " lessons"
            Glide.with(ivCourse.context)
                .load(thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivCourse)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}

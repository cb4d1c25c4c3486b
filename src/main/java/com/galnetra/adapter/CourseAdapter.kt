/*
 * Shows a list of Course items as cards, each with a title, course text, a thumbnail and a "new"
 * badge. The owner supplies rows through setCourseList. RecyclerView creates holders in
 * onCreateViewHolder and fills them in onBindViewHolder. A tap on a card hands the Course shown in
 * that row to the CourseClick listener.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemCourseBinding
import com.galnetra.dto.Course
import com.galnetra.listener.CourseClick

class CourseAdapter(private val courseClick: CourseClick) :
    RecyclerView.Adapter<CourseAdapter.CourseVideHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setCourseList is called.
     */
    private var data: List<Course> = listOf()

    class CourseVideHolder(val binding: ItemCourseBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseVideHolder {
        val binding =
            ItemCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = CourseVideHolder(binding)
        // The listener is attached once per holder and reads the position at tap time, so a
        // recycled holder reports whichever row it currently shows.
        viewHolder.binding.cvCourse.setOnClickListener {
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            courseClick.courseOnClick(data[viewHolder.adapterPosition])
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: CourseVideHolder, position: Int) {
        holder.binding.tvCourse.text = data[position].title
        holder.binding.tvCourseAmount.text = data[position].course
        // ivNew is set in both branches because holders are reused; setting only one branch would
        // leave a badge from an earlier row.
        if (data[position].isNewUpdated) {
            holder.binding.ivNew.visibility = View.VISIBLE
        } else {
            holder.binding.ivNew.visibility = View.GONE
        }
        Glide.with(holder.binding.ivCourse.context).load(data[position].thumbnail)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.binding.ivCourse)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setCourseList(courseList: List<Course>) {
        data = courseList
        notifyDataSetChanged()
    }
}

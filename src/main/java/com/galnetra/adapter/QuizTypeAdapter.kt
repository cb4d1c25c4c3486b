/*
 * Renders QuizType entries with the shared type card layout, showing a title and a Glide-loaded
 * thumbnail, and hands the tapped entry to QuizTypeClick. setQuizType swaps the list and redraws
 * all rows. getItemCount, binding and clicks all read from that one list.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemTypeBinding
import com.galnetra.dto.QuizType
import com.galnetra.listener.QuizTypeClick

class QuizTypeAdapter(private val quizTypeClick: QuizTypeClick) : RecyclerView.Adapter<QuizTypeAdapter.QuizTypeViewHolder>() {
    /**
     * Starts empty, so no rows show until setQuizType is called.
     */
    private var data = listOf<QuizType>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuizTypeViewHolder {
        val binding = ItemTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val quizTypeViewHolder = QuizTypeViewHolder(binding)
        quizTypeViewHolder.binding.cvType.setOnClickListener {
            val position = quizTypeViewHolder.adapterPosition
            // Skips taps on a holder with no adapter position, which would otherwise index data at
            // -1 and throw.
            if (position != RecyclerView.NO_POSITION) {
                quizTypeClick.quizTypeOnClick(data[position])
            }
        }
        return quizTypeViewHolder

    }

    override fun onBindViewHolder(holder: QuizTypeViewHolder, position: Int) {
        holder.binding.tvName.setText(data[position].title)
        Glide.with(holder.binding.ivIcon.context)
            .load(data[position].thumbnail)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(holder.binding.ivIcon)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setQuizType(quizTypeList: List<QuizType>) {
        data = quizTypeList
        notifyDataSetChanged()
    }

    class QuizTypeViewHolder(val binding: ItemTypeBinding) : RecyclerView.ViewHolder(binding.root)
}

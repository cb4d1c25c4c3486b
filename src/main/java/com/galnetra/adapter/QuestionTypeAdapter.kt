/*
 * Shows QuestionType entries as cards with a title and an icon loaded by Glide, and passes the
 * tapped entry to QuestionTypeClick. setQuestionTypeList replaces the whole list and triggers a
 * full redraw. Binding and click handling both index into that list by adapter position.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemQuestionTypeBinding
import com.galnetra.dto.QuestionType
import com.galnetra.listener.QuestionTypeClick

class QuestionTypeAdapter(private val questionTypeClick: QuestionTypeClick) : RecyclerView.Adapter<QuestionTypeAdapter.QuestionTypeViewHolder>() {
    private var data = listOf<QuestionType>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionTypeViewHolder {
        val binding = ItemQuestionTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val questionTypeViewHolder = QuestionTypeViewHolder(binding)
        questionTypeViewHolder.binding.cvQuestionType.setOnClickListener {
            // Reading the position on each tap keeps the callback matched to whatever item the
            // recycled holder currently shows.
            val position = questionTypeViewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                questionTypeClick.questionTypeOnClick(data[position])
            }
        }
        return questionTypeViewHolder

    }

    override fun onBindViewHolder(holder: QuestionTypeViewHolder, position: Int) {
        holder.binding.tvQuestionType.setText(data[position].title)
        // RESOURCE caches the decoded image on disk rather than the raw download. Loading into the
        // view replaces any earlier request for that view, so a recycled row does not end up with
        // the old icon.
        Glide.with(holder.binding.ivQuestion.context)
            .load(data[position].icon)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(holder.binding.ivQuestion)

    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setQuestionTypeList(questionTypeList: List<QuestionType>) {
        data = questionTypeList
        notifyDataSetChanged()
    }

    class QuestionTypeViewHolder(val binding: ItemQuestionTypeBinding) : RecyclerView.ViewHolder(binding.root)
}

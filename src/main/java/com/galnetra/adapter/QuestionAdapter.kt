/*
 * Lists Question entries in a RecyclerView, one text row per question, and reports which question
 * was tapped through QuestionClick. The list set by setQuestionList is the single source for
 * counting rows, binding them and resolving clicks.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.Util
import com.galnetra.databinding.ItemQuestionBinding
import com.galnetra.dto.Question
import com.galnetra.listener.QuestionClick

class QuestionAdapter(private val questionClick: QuestionClick) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {
    private var data = listOf<Question>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val binding = ItemQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val questionViewHolder = QuestionViewHolder(binding)
        questionViewHolder.binding.cvQuestion.setOnClickListener {
            // The position is read at tap time, not captured at creation, so the click resolves
            // against the current list after the holder is recycled.
            val position = questionViewHolder.adapterPosition
            // NO_POSITION appears while the holder is being removed or a layout is pending, and
            // indexing data with it would throw.
            if (position != RecyclerView.NO_POSITION) {
                questionClick.questionOnClick(data[position])
            }
        }
        return questionViewHolder

    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val item = data[position]
        Util.showText(holder.binding.tvQuestion, item.question)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setQuestionList(questionList: List<Question>) {
        data = questionList
        notifyDataSetChanged()
    }

    class QuestionViewHolder(val binding: ItemQuestionBinding) : RecyclerView.ViewHolder(binding.root)
}

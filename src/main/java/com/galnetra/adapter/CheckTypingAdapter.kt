/*
 * Lists typing attempts beside their target words. When showColor is set, the part of each attempt
 * from its first mismatch onward is drawn in the wrong_history color. setCheckTypingList replaces
 * the list and redraws every row.
 */
package com.galnetra.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.R
import com.galnetra.databinding.ItemCheckTypingBinding
import com.galnetra.dto.CheckTyping

class CheckTypingAdapter(
    private val showColor: Boolean
): RecyclerView.Adapter<CheckTypingAdapter.CheckTypingViewHolder>() {

    /**
     * After setCheckTypingList this holds the caller's ArrayList itself, so the list is shared
     * rather than copied.
     */
    private var data = arrayListOf<CheckTyping>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckTypingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCheckTypingBinding.inflate(inflater, parent, false)
        return CheckTypingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CheckTypingViewHolder, position: Int) {
        if (showColor) {
            val builder = SpannableStringBuilder(data[position].typing)
            // first position where the typed text stops matching the word
            var index = 0
            // The range runs one past the typed length, so typed text that matches the whole word
            // still stops. With word "apple", typing "apxle" stops at 2 and "xle" is colored.
            // Typing "cats" for "cat" stops at 3 and colors "s". An exact match or a shorter
            // matching prefix gives an empty span.
            for (i in 0..data[position].typing.length) {
                if (i >= data[position].word.length || i >= data[position].typing.length ||
                    data[position].word[i] != data[position].typing[i]
                ) {
                    index = i
                    break
                }
            }
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(holder.binding.tvType.context, R.color.wrong_history)),
                index,
                data[position].typing.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            holder.binding.tvType.text = builder
        } else {
            holder.binding.tvType.text = data[position].typing
        }
        holder.binding.tvWord.text = data[position].word
    }

    override fun getItemCount() = data.size

    fun setCheckTypingList(checkTypingList: ArrayList<CheckTyping>) {
        data = checkTypingList
        notifyDataSetChanged()
    }

    class CheckTypingViewHolder(val binding: ItemCheckTypingBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Lists Typing results as cards showing speed and date, filled from setHistoryList and bound row
 * by row in onBindViewHolder; tapping a card passes that row's Typing to the HistoryClick
 * listener.
 */
package com.galnetra.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.databinding.ItemHistoryBinding
import com.galnetra.dto.Typing
import com.galnetra.listener.HistoryClick

class HistoryAdapter(private val historyClick: HistoryClick) :
    RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    private var data: List<Typing> = listOf()

    class HistoryViewHolder(val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemHistoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val viewHolder = HistoryViewHolder(binding)
        viewHolder.binding.cvHistory.setOnClickListener {
            // absoluteAdapterPosition is NO_POSITION while the row is being removed or the list is
            // waiting for layout, so such taps are dropped instead of indexing data with -1.
            if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            historyClick.historyOnClick(data[viewHolder.absoluteAdapterPosition])
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.binding.tvWpm.text = data[position].speed
        holder.binding.tvDate.text = data[position].date
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHistoryList(typingList: List<Typing>) {
        data = typingList
        notifyDataSetChanged()
    }
}

/*
 * Lists Book items as cover cards. Each book's name is shown in the text form chosen by
 * GlobalData.isUnicode, and a tap on a card passes that Book to BookClick.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.GlobalData
import com.galnetra.databinding.ItemPreBookBinding
import com.galnetra.dto.Book
import com.galnetra.listener.BookClick
import org.rabbitconverter.rabbit.Rabbit

class PremiumBookAdapter(private val bookClick: BookClick) :
    RecyclerView.Adapter<PremiumBookAdapter.PremiumBookViewHolder>() {

    private var data: List<Book> = listOf()

    class PremiumBookViewHolder(val binding: ItemPreBookBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumBookViewHolder {
        val binding =
            ItemPreBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = PremiumBookViewHolder(binding)
        viewHolder.binding.cvBook.setOnClickListener {
            // A holder with no current position is skipped, so data is never read at index -1.
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            bookClick.bookOnClick(data[viewHolder.adapterPosition])
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: PremiumBookViewHolder, position: Int) {
        // Names are shown unchanged in Unicode mode and otherwise passed through Rabbit.uni2zg
        // first. The flag is read on every bind, so a mode change shows only once rows are
        // rebound.
        if (GlobalData.isUnicode) {
            holder.binding.tvName.text = data[position].name
        } else {
            holder.binding.tvName.text = Rabbit.uni2zg(data[position].name)
        }
        // ALL keeps both the original download and the decoded cover on disk.
        Glide.with(holder.binding.ivBookCover.context).load(data[position].icon)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.binding.ivBookCover)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setBookList(bookList: List<Book>) {
        data = bookList
        notifyDataSetChanged()
    }
}

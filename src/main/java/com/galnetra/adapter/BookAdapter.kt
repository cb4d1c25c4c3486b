/*
 * Lists books by name and hands the tapped Book to bookClick; setBookList replaces the list and
 * redraws all rows.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.databinding.ItemBookBinding
import com.galnetra.dto.Book
import com.galnetra.listener.BookClick

class BookAdapter(
    private val bookClick: BookClick
): RecyclerView.Adapter<BookAdapter.BookViewHolder>() {

    private var data = emptyList<Book>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemBookBinding.inflate(inflater, parent, false)
        val viewHolder = BookViewHolder(binding)
        viewHolder.binding.cvBook.setOnClickListener {
            // The tap listener is set on the card once per holder, so the row comes from the
            // holder's current position at tap time; NO_POSITION means the row is leaving the
            // list, and the tap is skipped.
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION)
                bookClick.bookOnClick(data[position])
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        holder.binding.tvBookName.text = data[position].name
    }

    override fun getItemCount() = data.size

    fun setBookList(bookList: List<Book>) {
        data = bookList
        notifyDataSetChanged()
    }

    class BookViewHolder(val binding: ItemBookBinding) : RecyclerView.ViewHolder(binding.root)

}

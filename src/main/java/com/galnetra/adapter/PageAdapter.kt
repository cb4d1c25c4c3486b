/*
 * Displays Page entries as cards with a name and an icon loaded by Glide. setPageList supplies the
 * rows. A tap sends the page's intent, its name and the current position to PageClick, so the
 * listener gets both the target and where in the list the tap came from.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemPageBinding
import com.galnetra.dto.Page
import com.galnetra.listener.PageClick

class PageAdapter(private val pageClick: PageClick) :
    RecyclerView.Adapter<PageAdapter.PageViewHolder>() {

    private var data: List<Page> = listOf()

    class PageViewHolder(val binding: ItemPageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ItemPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = PageViewHolder(binding)
        viewHolder.binding.cvPage.setOnClickListener {
            // Taps on a holder with no current position, such as one being removed, are ignored.
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            pageClick.pageOnClick(
                data[viewHolder.adapterPosition].intent,
                data[viewHolder.adapterPosition].name,
                viewHolder.adapterPosition
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.binding.tvPage.text = data[position].name
        // RESOURCE makes Glide keep the decoded, resized image on disk rather than the original
        // download, so rebinding a row after scrolling can skip decoding.
        Glide.with(holder.binding.ivPage.context).load(data[position].icon)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.binding.ivPage)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    fun setPageList(pageList: List<Page>) {
        data = pageList
        notifyDataSetChanged()
    }
}

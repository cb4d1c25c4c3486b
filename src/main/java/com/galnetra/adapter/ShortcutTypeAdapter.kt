/*
 * Shows ShortcutType entries as cards, each with a title and a Glide-loaded thumbnail, and passes
 * the tapped entry to the ShortcutTypeClick listener. The owner supplies rows through
 * setShortcutType, which replaces the list and redraws every row. Each view holder gets its click
 * handler once, when it is created, and the handler looks the entry up by the holder's position at
 * tap time, so it still picks the right entry after the holder is recycled for another row.
 */
package com.galnetra.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemTypeBinding
import com.galnetra.dto.ShortcutType
import com.galnetra.listener.ShortcutTypeClick

class ShortcutTypeAdapter(private val shortcutTypeClick: ShortcutTypeClick) :
    RecyclerView.Adapter<ShortcutTypeAdapter.ShortcutTypeViewHolder>() {
    /**
     * Starts empty, so no rows show until setShortcutType is called.
     */
    private var data = listOf<ShortcutType>()

    @SuppressLint("NotifyDataSetChanged")
    fun setShortcutType(shortcutTypeList: List<ShortcutType>) {
        data = shortcutTypeList
        notifyDataSetChanged()
    }

    class ShortcutTypeViewHolder(val binding: ItemTypeBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutTypeViewHolder {
        val binding = ItemTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = ShortcutTypeViewHolder(binding)
        binding.cvType.setOnClickListener {
            val position = viewHolder.adapterPosition
            // NO_POSITION comes back while a row is being removed or is not yet laid out after a
            // data change; skipping it avoids indexing data with -1.
            if (position != RecyclerView.NO_POSITION) shortcutTypeClick.shortcutTypeOnClick(
                data[position]
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ShortcutTypeViewHolder, position: Int) {
        with(holder.binding) {
            tvName.text = data[position].title
            Glide.with(ivIcon.context)
                .load(data[position].thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivIcon)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}

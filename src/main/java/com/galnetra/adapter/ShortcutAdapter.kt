/*
 * Shows Shortcut entries as read-only rows that pair a key with its action. Unlike the other
 * adapters here, it takes no click listener. setShortcutList replaces the list and redraws every
 * row.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.databinding.ItemShortcutBinding
import com.galnetra.dto.Shortcut

class ShortcutAdapter : RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder>() {
    /**
     * Empty until setShortcutList runs, so getItemCount returns zero and no rows are bound before
     * then.
     */
    private var data = listOf<Shortcut>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        val binding = ItemShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShortcutViewHolder(binding)

    }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        holder.binding.tvKey.setText(data[position].key)
        holder.binding.tvAction.setText(data[position].action)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setShortcutList(shortcutList: List<Shortcut>) {
        data = shortcutList
        notifyDataSetChanged()
    }

    class ShortcutViewHolder(val binding: ItemShortcutBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Shows changelog entries as rows of version, date and change text, each passed to Util.showText;
 * setChangelog replaces the list and redraws every row. These rows have no click handling.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.Util
import com.galnetra.databinding.ItemChangelogBinding
import com.galnetra.dto.Changelog

class ChangelogAdapter: RecyclerView.Adapter<ChangelogAdapter.ChangelogViewHolder>() {

    private var data = emptyList<Changelog>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangelogViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemChangelogBinding.inflate(inflater, parent, false)
        return ChangelogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChangelogViewHolder, position: Int) {
        Util.showText(holder.binding.tvVersion, data[position].version)
        Util.showText(holder.binding.tvDate, data[position].date)
        Util.showText(holder.binding.tvChanges, data[position].changes)
    }

    override fun getItemCount() = data.size

    /**
     * Keeps the given list itself, so later changes the caller makes to it are only reflected
     * after another notify; notifyDataSetChanged rebinds every row because no per-item diff is
     * made.
     */
    fun setChangelog(changelogList: List<Changelog>) {
        data = changelogList
        notifyDataSetChanged()
    }

    class ChangelogViewHolder(val binding: ItemChangelogBinding) : RecyclerView.ViewHolder(binding.root)
}

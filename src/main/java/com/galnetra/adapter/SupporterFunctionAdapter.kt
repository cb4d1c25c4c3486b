/*
 * Shows SupporterFunction entries as display-only rows with a title, a description and an icon. It
 * has no click listener. setSupporterFunctionList replaces the list and redraws all rows. Text is
 * set through Util.showText rather than directly, and Glide loads the icons.
 */
package com.galnetra.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galnetra.Util
import com.galnetra.databinding.ItemSupporterFunctionBinding
import com.galnetra.dto.SupporterFunction

class SupporterFunctionAdapter :
    RecyclerView.Adapter<SupporterFunctionAdapter.SupporterFunctionViewHolder>() {
    private var data = listOf<SupporterFunction>()

    @SuppressLint("NotifyDataSetChanged")
    fun setSupporterFunctionList(supporterFunctions: List<SupporterFunction>) {
        data = supporterFunctions
        notifyDataSetChanged()
    }

    class SupporterFunctionViewHolder(val binding: ItemSupporterFunctionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupporterFunctionViewHolder {
        val binding =
            ItemSupporterFunctionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SupporterFunctionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SupporterFunctionViewHolder, position: Int) {
        // Read once, so both text fields and the icon come from the same entry.
        val supporterFunction = data[position]
        with(holder.binding) {
            Util.showText(tvTitle, supporterFunction.title)
            Util.showText(tvDescription, supporterFunction.description)
            // No diskCacheStrategy is set, unlike the other adapters, so Glide's default disk
            // caching applies to icons.
            Glide.with(ivSupFunction.context)
                .load(supporterFunction.icon)
                .into(ivSupFunction)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}

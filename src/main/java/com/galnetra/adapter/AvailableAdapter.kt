/*
 * Lists Features as rows of a title plus either a status icon or a description text; setInfoList
 * replaces the whole list and redraws it. The description field does double duty: the exact
 * strings "true" and "false" pick an icon, and any other value is shown as text.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.R
import com.galnetra.databinding.ItemAvailableBinding
import com.galnetra.dto.Features

class AvailableAdapter: RecyclerView.Adapter<AvailableAdapter.AvailableViewHolder>() {

    private var data = emptyList<Features>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAvailableBinding.inflate(inflater, parent, false)
        return AvailableViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AvailableViewHolder, position: Int) {
        val features = data[position]
        holder.binding.tvTitle.text = features.title
        // Matching is exact and case-sensitive, so "True" or " true" falls to the text branch and
        // is shown as written; each branch sets the visibility of both views because holders are
        // reused across rows.
        when (features.description) {
            "true" -> {
                holder.binding.tvDescription.isVisible = false
                holder.binding.ivStatus.isVisible = true
                holder.binding.ivStatus.setImageResource(R.drawable.ic_available)
            }
            "false" -> {
                holder.binding.tvDescription.isVisible = false
                holder.binding.ivStatus.isVisible = true
                holder.binding.ivStatus.setImageResource(R.drawable.ic_unavailable)
            }
            else -> {
                holder.binding.tvDescription.isVisible = true
                holder.binding.ivStatus.isVisible = false
                holder.binding.tvDescription.text = features.description
            }
        }
    }

    override fun getItemCount() = data.size

    fun setInfoList(infoList: List<Features>) {
        data = infoList
        notifyDataSetChanged()
    }

    class AvailableViewHolder(val binding: ItemAvailableBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Shows ShopType entries using the same ItemTypeBinding card as QuizTypeAdapter, with a title and
 * a Glide-loaded thumbnail, and sends the tapped entry to ShopTypeClick. setShopTypeList swaps the
 * list and redraws all rows.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemTypeBinding
import com.galnetra.dto.ShopType
import com.galnetra.listener.ShopTypeClick

class ShopTypeAdapter(private val shopTypeClick: ShopTypeClick) : RecyclerView.Adapter<ShopTypeAdapter.ShopTypeViewHolder>() {
    private var data = listOf<ShopType>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopTypeViewHolder {
        val binding = ItemTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val shopTypeViewHolder = ShopTypeViewHolder(binding)
        shopTypeViewHolder.binding.cvType.setOnClickListener {
            // Resolving the position at tap time rather than at creation keeps clicks matched to
            // the item the recycled holder now shows.
            val position = shopTypeViewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                shopTypeClick.shopTypeOnClick(data[position])
            }
        }
        return shopTypeViewHolder

    }

    override fun onBindViewHolder(holder: ShopTypeViewHolder, position: Int) {
        holder.binding.tvName.setText(data[position].title)
        Glide.with(holder.binding.ivIcon.context)
            .load(data[position].thumbnail)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(holder.binding.ivIcon)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setShopTypeList(shopTypeList: List<ShopType>) {
        data = shopTypeList
        notifyDataSetChanged()
    }

    class ShopTypeViewHolder(val binding: ItemTypeBinding) : RecyclerView.ViewHolder(binding.root)
}

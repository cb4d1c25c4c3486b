/*
 * Lists Shop entries with a logo, name and address, and passes the tapped shop to ShopClick. The
 * thumbnail given at construction is shared by every row as the image used when a shop has no
 * logo. setShopList replaces the list and redraws every row.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemShopBinding
import com.galnetra.dto.Shop
import com.galnetra.listener.ShopClick

class ShopAdapter(private val shopClick: ShopClick, private val thumbnail: String) : RecyclerView.Adapter<ShopAdapter.ShopViewHolder>() {
    private var data = listOf<Shop>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = ItemShopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val shopViewHolder = ShopViewHolder(binding)
        shopViewHolder.binding.cvShop.setOnClickListener {
            // The position is looked up on each tap and checked against NO_POSITION, so a row that
            // is being removed cannot index data out of range.
            val position = shopViewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                shopClick.shopOnClick(data[position])
            }
        }
        return shopViewHolder

    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val item = data[position]
        // A shop without a logo still gets a Glide load, of the shared thumbnail, so a recycled
        // row never keeps the previous shop's logo.
        if (item.logo != "") {
            Glide.with(holder.binding.ivLogo.context)
                .load(item.logo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.binding.ivLogo)
        } else {
            Glide.with(holder.binding.ivLogo.context)
                .load(thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.binding.ivLogo)
        }

        holder.binding.tvName.setText(item.name)
        holder.binding.tvAddress.setText(item.address)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setShopList(shopList: List<Shop>) {
        data = shopList
        notifyDataSetChanged()
    }

    class ShopViewHolder(val binding: ItemShopBinding) : RecyclerView.ViewHolder(binding.root)
}

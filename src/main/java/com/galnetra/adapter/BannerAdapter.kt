/*
 * Shows a list of banner images loaded with Glide and passes the whole Banner object for a tapped
 * image to bannerClick. setBannerList swaps the list and redraws every row.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemBannerBinding
import com.galnetra.dto.Banner
import com.galnetra.listener.BannerClick

class BannerAdapter(
    private val bannerClick: BannerClick
): RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    private var data = emptyList<Banner>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemBannerBinding.inflate(inflater, parent, false)
        val viewHolder = BannerViewHolder(binding)
        viewHolder.binding.ivBanner.setOnClickListener {
            // The position is looked up when the tap happens, since the holder may have been
            // rebound since it was created; taps during removal or a data reset give NO_POSITION
            // and are ignored.
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION)
                bannerClick.bannerOnClick(data[position])
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // RESOURCE disk caching keeps the decoded image on disk rather than the original download.
        Glide.with(holder.binding.ivBanner.context)
            .load(data[position].image)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(holder.binding.ivBanner)
    }

    override fun getItemCount() = data.size

    fun setBannerList(bannerList:List<Banner>){
        data = bannerList
        notifyDataSetChanged()
    }

    class BannerViewHolder(val binding: ItemBannerBinding) : RecyclerView.ViewHolder(binding.root)
}

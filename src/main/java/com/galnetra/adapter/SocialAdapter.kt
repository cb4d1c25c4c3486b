/*
 * Lists Social entries as cards with a name and a Glide-loaded logo. A tap sends the entry's url
 * and name to the SocialClick listener. setSocialList swaps the whole list and redraws all rows.
 * The click handler is set once per view holder and reads the holder's current position when
 * tapped, so recycled holders report the row they show now.
 */
package com.galnetra.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemSocialBinding
import com.galnetra.dto.Social
import com.galnetra.listener.SocialClick

class SocialAdapter(private val socialClick: SocialClick) :
    RecyclerView.Adapter<SocialAdapter.SocialViewHolder>() {
    /**
     * Empty until setSocialList runs, which makes getItemCount return 0.
     */
    private var data = listOf<Social>()

    @SuppressLint("NotifyDataSetChanged")
    fun setSocialList(socialList: List<Social>) {
        data = socialList
        notifyDataSetChanged()
    }

    class SocialViewHolder(val binding: ItemSocialBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialViewHolder {
        val binding =
            ItemSocialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = SocialViewHolder(binding)
        binding.cvSocial.setOnClickListener {
            val position = viewHolder.adapterPosition
            // Only the url and name are passed, not the Social itself; a tap on a row without a
            // valid position does nothing.
            if (position != RecyclerView.NO_POSITION) socialClick.socialOnClick(
                data[position].url,
                data[position].name
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: SocialViewHolder, position: Int) {
        with(holder.binding) {
            tvSocial.text = data[position].name
            Glide.with(ivSocial.context)
                .load(data[position].logo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivSocial)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}

/*
 * Shows a list of Price entries as cards in a RecyclerView, with duration, amount, discount and
 * type text on each row. setPricingList swaps in a new list and redraws every row, and
 * getItemCount and onBindViewHolder then read that same list by position. A tap on any card calls
 * priceClick.priceOnClick with no row data, so the callback cannot tell which price was chosen.
 */
package com.galnetra.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.Util
import com.galnetra.databinding.ItemSupporterBinding
import com.galnetra.dto.Price
import com.galnetra.listener.PriceClick

class PricingAdapter(private val priceClick: PriceClick) : RecyclerView.Adapter<PricingAdapter.PricingViewHolder>() {
    /**
     * The whole list is replaced by setPricingList. It starts empty, so no rows show before the
     * first call.
     */
    private var data = listOf<Price>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PricingViewHolder {
        val binding = ItemSupporterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val pricingViewHolder = PricingViewHolder(binding)
        // The listener is attached once per created holder rather than on each bind, so recycled
        // holders never stack listeners.
        pricingViewHolder.binding.cvPricing.setOnClickListener {
            priceClick.priceOnClick()
        }
        return pricingViewHolder

    }

    override fun onBindViewHolder(holder: PricingViewHolder, position: Int) {
        val item = data[position]
        Util.showText(holder.binding.tvDuration, item.duration)
        Util.showText(holder.binding.tvAmount, item.amount)
        Util.showText(holder.binding.tvDiscountAmount, item.discountAmount)
        Util.showText(holder.binding.tvType, item.type)

        // Without a discount the discount label is hidden; otherwise the regular amount is struck through
        if (item.discountAmount == "") {
            // Both branches set visibility and paint flags explicitly because holders are
            // recycled, and a row could otherwise keep the previous item's state.
            holder.binding.tvDiscountAmount.visibility = View.GONE
            // Clearing only this bit with and plus inv() leaves the other paint flags untouched.
            holder.binding.tvAmount.paintFlags = holder.binding.tvAmount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        } else {
            holder.binding.tvDiscountAmount.visibility = View.VISIBLE
            holder.binding.tvAmount.paintFlags = holder.binding.tvAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setPricingList(pricingList: List<Price>) {
        data = pricingList
        notifyDataSetChanged()
    }

    class PricingViewHolder(val binding: ItemSupporterBinding) : RecyclerView.ViewHolder(binding.root)
}

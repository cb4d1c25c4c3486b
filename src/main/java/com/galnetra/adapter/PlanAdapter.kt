/*
 * Shows Plan cards, each holding a title, an icon and a nested list of the plan's features; rows
 * are display-only, with no click handling.
 */
package com.galnetra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ItemPlanBinding
import com.galnetra.dto.Plan

class PlanAdapter : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    private var data: List<Plan> = listOf()

    class PlanViewHolder(val binding: ItemPlanBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = ItemPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlanViewHolder(binding)
    }


    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = data[position]
        holder.binding.tvTitle.text = plan.title
        Glide.with(holder.binding.ivIcon.context).load(plan.icon)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.binding.ivIcon)
        // Each bind makes a fresh AvailableAdapter for the inner rcFeature list and gives it this
        // plan's features, so a recycled holder never keeps the previous plan's features.
        val adapter = AvailableAdapter()
        holder.binding.rcFeature.adapter = adapter
        adapter.setInfoList(plan.features)
    }

    /**
     * Swaps in a new plan list and redraws all rows.
     */
    fun setPlanList(planList: List<Plan>) {
        data = planList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

}

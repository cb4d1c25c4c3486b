/*
 * Shows a list of Answer rows, each with an optional photo, text, link and tutorial entry.
 * setAnswerList swaps in the whole list and redraws every row. Click listeners are attached once
 * per view holder in onCreateViewHolder and find the current row when the click happens.
 * onBindViewHolder fills each row and hides every part whose value is null or empty. The link and
 * tutorial values go out through answerClick.
 */
package com.galnetra.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galnetra.Util
import com.galnetra.databinding.ItemAnswerBinding
import com.galnetra.dto.Answer
import com.galnetra.listener.AnswerClick

class AnswerAdapter(
    private val answerClick: AnswerClick
): RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {

    /**
     * Replaced as a whole by setAnswerList and never edited in place; it starts empty, so
     * getItemCount is 0 until the first list arrives.
     */
    private var data = emptyList<Answer>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAnswerBinding.inflate(inflater, parent, false)
        val viewHolder = AnswerViewHolder(binding)
        viewHolder.binding.tvUrl.setOnClickListener {
            // Read at click time rather than captured at creation, because a recycled holder gets
            // rebound to other rows; NO_POSITION means the row is being removed or the data is
            // being reset, so the click is dropped.
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // Sends the raw url, not the urlDesc shown on screen; the link view is only
                // visible when url is non-empty.
                answerClick.answerUrlOnClick(data[position].url)
            }
        }
        viewHolder.binding.tvTutorial.setOnClickListener {
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION)
                answerClick.answerTutorialClick(data[position].tutorial)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val answer = data[position]
        val context = holder.itemView.context

        // Each of the four sections sets visibility in both branches, because a recycled holder
        // may still carry the state of a row it showed earlier.
        if (answer.photo.isNullOrEmpty()) {
            holder.binding.ivAnswer.visibility = View.GONE
            holder.binding.viewPlaceholder.visibility = View.GONE
        } else {
            holder.binding.ivAnswer.visibility = View.VISIBLE
            // The placeholder stays up while Glide loads and is hidden only once the image is
            // ready, so a failed load leaves it showing.
            holder.binding.viewPlaceholder.visibility = View.VISIBLE

            Glide.with(context)
                .load(answer.photo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(object: RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its own handling of the failure.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.binding.viewPlaceholder.visibility = View.GONE
                        // Returning false lets Glide still put the drawable into ivAnswer after
                        // the placeholder is hidden.
                        return false
                    }

                })
                .into(holder.binding.ivAnswer)
        }

        if (answer.text.isNullOrEmpty()) {
            holder.binding.tvAnswer.visibility = View.GONE
        } else {
            holder.binding.tvAnswer.visibility = View.VISIBLE
            Util.showText(holder.binding.tvAnswer, answer.text)
        }

        if (answer.url.isNullOrEmpty()) {
            holder.binding.tvUrl.visibility = View.GONE
        } else {
            holder.binding.tvUrl.visibility = View.VISIBLE
            Util.showText(holder.binding.tvUrl, answer.urlDesc)
        }

        if (answer.tutorial.isNullOrEmpty()) {
            holder.binding.tvTutorial.visibility = View.GONE
        } else {
            holder.binding.tvTutorial.visibility = View.VISIBLE
            Util.showText(holder.binding.tvTutorial, answer.tutorialDesc)
        }

    }

    override fun getItemCount() = data.size

    fun setAnswerList(answerList: List<Answer>) {
        data = answerList
        notifyDataSetChanged()
    }

    class AnswerViewHolder(val binding: ItemAnswerBinding) : RecyclerView.ViewHolder(binding.root)
}

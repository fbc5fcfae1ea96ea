/*
 * Drives a RecyclerView timeline that mixes header rows and speech rows from one mutable list of
 * ExpoObject. getItemViewType maps each item to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder back and fills it. Speech holders pass
 * row taps and favorite-button taps to three nullable callbacks that the owner sets. replaceItems
 * swaps the list contents in place and redraws every row.
 */
package com.bralator.android.mfexpo.features.main.timeline

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.bralator.android.common.domain.model.ExpoObject
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.extensions.empty
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.features.common.CircularImageView
import com.bralator.android.mfexpo.features.common.CustomTextView
import com.bralator.android.mfexpo.features.common.HeaderUI
import com.bralator.android.mfexpo.ui.inflate
import com.bralator.android.mfexpo.ui.loadImage
import com.bralator.android.mfexpo.ui.setSafeClickListener
import kotlinx.android.extensions.LayoutContainer

/**
 * The adapter keeps and mutates the list it is given: replaceItems clears and refills this same
 * ArrayList, so a caller holding the reference sees the new contents.
 */
class TimelineAdapter(
    private val items: ArrayList<ExpoObject>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Called with the bound Speech when a whole row is tapped; while it is null, taps do nothing.
     */
    var onSpeechClick: ((Speech) -> Unit)? = null
    /**
     * The favorite button calls this one when the bound speech is not yet a favorite, and
     * onRemoveFavoriteClick when it already is.
     */
    var onAddFavoriteClick: ((Speech) -> Unit)? = null
    var onRemoveFavoriteClick: ((Speech) -> Unit)? = null

    /**
     * View type 0 is used only for HeaderUI rows and 1 for every other item; onCreateViewHolder
     * must use the same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HeaderUI -> 0
            else -> 1
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(parent.inflate(R.layout.item_header_timeline))
            else -> SpeechViewHolder(parent.inflate(R.layout.item_speech_timeline))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items that are neither Speech nor HeaderUI still get a SpeechViewHolder but are never
        // bound.
        when (val item = items[position]) {
            is Speech -> (holder as TimelineAdapter.SpeechViewHolder)
                .bindSpeech(item)
            is HeaderUI -> (holder as HeaderViewHolder)
                .bindTitle(item)
        }
    }

    /**
     * Refills the existing list rather than swapping the reference, so currentItems and the
     * owner's list stay the same object; notifyDataSetChanged then rebinds every visible row.
     */
    fun replaceItems(element: List<ExpoObject>) {
        items.clear()
        items.addAll(element)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so a later replaceItems call changes what callers
     * already hold.
     */
    fun currentItems(): List<ExpoObject> = items

    inner class SpeechViewHolder(
        override val containerView: View
    ): RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * The listeners are attached once in init but read this field on every tap, so a recycled
         * holder always acts on the speech it was last bound to.
         */
        private lateinit var speech: Speech
        init {
            containerView.setOnClickListener { onSpeechClick?.invoke(speech) }
            containerView.findViewById<ImageButton>(R.id.imgFavorite).setSafeClickListener {
                // The choice depends on the bound speech's isFavorite, so the row must be rebound
                // with updated data before the icon and the next tap switch over.
                val favorite = speech.isFavorite
                if(!favorite) onAddFavoriteClick?.invoke(speech)
                else if (favorite)  onRemoveFavoriteClick?.invoke(speech)
            }
        }

        fun bindSpeech(speech: Speech) {
            this.speech = speech

            containerView.findViewById<CustomTextView>(R.id.tvCategory).setText(speech.category)
            containerView.findViewById<CustomTextView>(R.id.tvTitle).setText(speech.title)
            containerView.findViewById<CustomTextView>(R.id.tvInfo).setText(speech.createInformation())
            // Prefer the speech's own avatar, then the first speaker's, then any listed speaker's
            val avatar = when {
                speech.avatar.isNotEmpty() -> speech.avatar
                // For example, with an empty speech avatar and a non-empty firstSpeaker,
                // firstSpeaker.avatar is used even if that avatar is itself empty.
                !speech.firstSpeaker.isEmpty() -> speech.firstSpeaker.avatar
                speech.speakers.isNotEmpty() -> speech.speakers.first().avatar
                else -> String.empty()
            }
            // The icon is set on every bind because a recycled holder would otherwise keep the
            // icon of the speech it showed before.
            if(speech.isFavorite){
                containerView.findViewById<ImageButton>(R.id.imgFavorite).setImageResource(R.drawable.ic_favorites)
            }else{
                containerView.findViewById<ImageButton>(R.id.imgFavorite).setImageResource(R.drawable.ic_unfavorites)
            }

            containerView.findViewById<CircularImageView>(R.id.imageAvatar)
                .loadImage(avatar)
        }
    }

    inner class HeaderViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bindTitle(data: HeaderUI) {
            containerView.findViewById<CustomTextView>(R.id.tvTitle).setText(data.title)
        }
    }
}

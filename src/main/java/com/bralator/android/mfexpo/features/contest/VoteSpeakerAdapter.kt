/*
 * Lists contest speakers in a RecyclerView, showing each one's entry number, subtitle, name,
 * avatar and score, with a send button that passes the bound speaker to onItemClickListener. The
 * adapter holds one shared remainingScore, and every holder enables its button only while that
 * score is above zero. replaceItems swaps the list contents and updateRemainingScore changes the
 * score, and both redraw all rows so a new score reaches buttons already on screen.
 */
package com.bralator.android.mfexpo.features.contest

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.extensions.NON_SET
import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.ui.inflate
import com.bralator.android.mfexpo.ui.loadImage
import com.bralator.android.mfexpo.ui.setSafeClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_vote_speaker_view_holder.*

class VoteSpeakerAdapter(private val items: ArrayList<VoteSpeakerUI>) :
    RecyclerView.Adapter<VoteSpeakerAdapter.VoteSpeakerViewHolder>() {

    // Receives the speaker whose send button was tapped; while it is null, taps do nothing.
    var onItemClickListener: ((VoteSpeakerUI) -> Unit?)? = null
    // Starts from the stored REMAINING_SCORE, or Int.NON_SET if none is stored, which keeps every
    // send button disabled.
    var remainingScore: Int = UserPreferences.REMAINING_SCORE.getInt(Int.NON_SET)
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteSpeakerViewHolder {
        return VoteSpeakerViewHolder(parent.inflate(R.layout.item_vote_speaker_view_holder))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VoteSpeakerViewHolder, position: Int) {
        // Entry numbers shown to the user start at 1
        holder.bind(items[position], position.inc())
    }

    fun replaceItems(elements: List<VoteSpeakerUI>) {
        items.clear()
        items.addAll(elements)
        notifyDataSetChanged()
    }

    // Rebinds every row because each visible button's enabled state was fixed from the old score
    // when it was bound.
    fun updateRemainingScore(score: Int) {
        remainingScore = score
        notifyDataSetChanged()
    }

    inner class VoteSpeakerViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Set in bind; the send listener, attached once in init, reads it so a recycled holder
         * reports the speaker it currently shows.
         */
        private lateinit var speaker: VoteSpeakerUI

        init {
            btnSend.setSafeClickListener {
                onItemClickListener?.invoke(speaker)
            }
        }

        fun bind(speaker: VoteSpeakerUI, position: Int) {
            tvNumber.text = ResourceUtil.getString(R.string.vote_entry, position)
            this@VoteSpeakerViewHolder.speaker = speaker
            tvContestTitle.text = speaker.subTitle
            tvName.text = speaker.fullName
            imageAvatar.loadImage(speaker.avatar)
            btnSend.isEnabled = remainingScore > 0
            tvScore.text = speaker.score.toString()
        }
    }
}

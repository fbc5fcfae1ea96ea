/*
 * Shows one speaker's details from two Intent extras: the speaker as a JSON string and a cover
 * image URL. createIntent packs both extras under the same keys that the lazy properties later
 * read back. onCreate sets up the toolbar first, then positions and loads the cover and avatar
 * images, and finally fills the four text fields. Each extra is read only once, on first access,
 * and then cached for the life of this activity.
 */
package com.bralator.android.mfexpo.features.main.speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.view.ViewGroup
import android.widget.ImageView
import com.bralator.android.common.domain.model.Speaker
import com.bralator.android.common.utils.GsonUtil
import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseActivity
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.invisible
import com.bralator.android.mfexpo.ui.loadImage
import com.bralator.android.mfexpo.ui.setSafeClickListener
import com.bralator.android.mfexpo.ui.show
import kotlinx.android.synthetic.main.actionbar_common.*
import kotlinx.android.synthetic.main.activity_speaker_detail.*

class SpeakerDetailActivity : BaseActivity() {

    // A missing or empty extra gives null here, and then every text field is set to null.
    private val speaker: Speaker? by lazy {
        val json = intent?.getStringExtra(EXTRA_SPEAKER)
        if (json.isNullOrEmpty()) null else GsonUtil.fromJson(json, Speaker::class.java)
    }

    private val coverImage: String? by lazy {
        intent?.getStringExtra(EXTRA_COVER_IMAGE)
    }

    companion object IntentBuilder {
        private const val EXTRA_SPEAKER = "extra_speaker"
        private const val EXTRA_COVER_IMAGE = "cover_image"

        /**
         * NEW_TASK lets a non-activity context start this screen; CLEAR_TOP finishes any
         * activities above an existing instance in the task instead of stacking a second copy.
         */
        fun createIntent(context: Context, speakerJson: String, coverImage: String): Intent {
            return Intent(context, SpeakerDetailActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_SPEAKER, speakerJson)
                putExtra(EXTRA_COVER_IMAGE, coverImage)
            }
        }
    }

    override val layoutId get(): Int = R.layout.activity_speaker_detail

    override fun initViews() {
        // do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        bindHeaderImages(coverImage, speaker?.avatar)
        bindSpeakerInfo(speaker)
    }

    // The title bar is the custom actionbar_common view, and its left icon closes the screen. The
    // right icon is made invisible rather than gone, so it still takes up its space.
    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setCustomView(R.layout.actionbar_common)
            tvTitle.setText(R.string.speaker_title)
            ivLeft.show()
            ivRight.invisible()
            ivLeft.setSafeClickListener {
                finish()
            }
        }
    }

    private fun bindHeaderImages(coverImage: String?, avatarUrl: String?) {
        // With no cover, the cover view is removed and the avatar gets a fixed top margin from
        // resources.
        if (coverImage.isNullOrEmpty()) {
            imageCover.gone()
            val margin = ResourceUtil.getDimensionPixelSize(R.dimen.speech_speaker_avatar_margin_top)
            // If the avatar's parent does not use margin params, the cast gives null and the
            // margin stays unchanged.
            val lp = imageAvatar.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.topMargin = margin
        } else {
            imageCover.loadImage(coverImage, ImageView.ScaleType.FIT_XY, *arrayOf(com.bumptech.glide.load.resource.bitmap.FitCenter()))
            // This centres the avatar on the cover's bottom edge. For example, a 200px cover and
            // an 80px avatar give a top margin of 200 - 40 = 160px.
            val margin = ResourceUtil.getDimensionPixelSize(R.dimen.speech_image_cover_height) -
                    ResourceUtil.getDimensionPixelSize(R.dimen.avatar) / 2
            val lp = imageAvatar.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.topMargin = margin
        }
        // Only a null URL is skipped; an empty string is still passed to loadImage.
        avatarUrl?.let {
            imageAvatar.loadImage(it)
        }
    }

    // All four fields are written even when speaker is null, which blanks any previous text.
    private fun bindSpeakerInfo(speaker: Speaker?) {
        tvCompanyName.text = speaker?.company
        tvSpeakerTitle.text = speaker?.jobTitle
        tvDescription.text = speaker?.description
        tvName.text = speaker?.fullName
    }
}

// The view accessors of layout activity_speaker_detail that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_speaker_detail

import com.bralator.android.mfexpo.R
import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView
import com.bralator.android.mfexpo.features.common.CircularImageView

/**
 * toolbar, imageCover and tvDescription are also declared on Activity in activity_speech_detail,
 * with the same ids, so either package finds the same view; a file that needs both must qualify or
 * alias one of them.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.imageCover: ImageView get() = findViewById(R.id.imageCover)
/**
 * Cast to CircularImageView on each read; another view class under this id throws
 * ClassCastException.
 */
val Activity.imageAvatar: CircularImageView get() = findViewById(R.id.imageAvatar)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.tvCompanyName: TextView get() = findViewById(R.id.tvCompanyName)
val Activity.tvSpeakerTitle: TextView get() = findViewById(R.id.tvSpeakerTitle)
val Activity.tvDescription: TextView get() = findViewById(R.id.tvDescription)

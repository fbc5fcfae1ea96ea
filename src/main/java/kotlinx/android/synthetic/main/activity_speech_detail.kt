// The view accessors of layout activity_speech_detail that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_speech_detail

import com.bralator.android.mfexpo.R
import android.app.Activity
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView
import com.bralator.android.mfexpo.features.common.CustomButton

/**
 * Shares names and ids with activity_speaker_detail for toolbar, imageCover and tvDescription, and
 * with fragment_floor for imageVenue and tbnZoom, which are Fragment accessors there.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.clMain: CoordinatorLayout get() = findViewById(R.id.clMain)
val Activity.imageCover: ImageView get() = findViewById(R.id.imageCover)
val Activity.tvSpeechTitle: TextView get() = findViewById(R.id.tvSpeechTitle)
val Activity.tvPlace: TextView get() = findViewById(R.id.tvPlace)
val Activity.tvTime: TextView get() = findViewById(R.id.tvTime)
val Activity.tvCapacity: TextView get() = findViewById(R.id.tvCapacity)
/**
 * btnVote and btnReserve are looked up separately on every read; the declared CustomButton type is
 * the cast applied to what findViewById returns.
 */
val Activity.btnVote: CustomButton get() = findViewById(R.id.btnVote)
val Activity.btnReserve: CustomButton get() = findViewById(R.id.btnReserve)
val Activity.tvDescriptionTitle: TextView get() = findViewById(R.id.tvDescriptionTitle)
val Activity.tvDescription: TextView get() = findViewById(R.id.tvDescription)
/**
 * The name recyclerView also exists on Fragment in fragment_favorite and fragment_timeline; the
 * receiver type keeps them apart.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.imageVenue: ImageView get() = findViewById(R.id.imageVenue)
/**
 * Reads the same R.id.tbnZoom as the fragment_floor accessor, but searches the activity's window
 * instead of a fragment's view.
 */
val Activity.tbnZoom: CustomButton get() = findViewById(R.id.tbnZoom)

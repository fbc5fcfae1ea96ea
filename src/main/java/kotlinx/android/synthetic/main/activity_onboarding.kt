// The view accessors of layout activity_onboarding that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_onboarding

import com.bralator.android.mfexpo.R
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bralator.android.mfexpo.features.common.AlertLoadingOfflineView
import com.bralator.android.mfexpo.features.common.CustomButton

/**
 * Each read searches the activity's view hierarchy again and returns the first view with the id,
 * typed by the property's declared type.
 */
val Activity.flMain: FrameLayout get() = findViewById(R.id.flMain)
val Activity.imgLogo: ImageView get() = findViewById(R.id.imgLogo)
val Activity.btnStart: CustomButton get() = findViewById(R.id.btnStart)
/**
 * Shares its name with Fragment accessors in fragment_notice, fragment_timeline and
 * fragment_venue; the import and the receiver type decide which one applies.
 */
val Activity.alertLoadingOfflineView: AlertLoadingOfflineView get() = findViewById(R.id.alertLoadingOfflineView)

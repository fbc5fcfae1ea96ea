// The view accessors of layout alert_loading_offline_custom_view that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.alert_loading_offline_custom_view

import com.bralator.android.mfexpo.R
import android.view.View
import android.widget.TextView
import com.bralator.android.mfexpo.features.common.CustomButton

/**
 * View receiver: the lookup covers this view and its descendants, so these can be read from inside
 * the custom view itself.
 */
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.tvMessage: TextView get() = findViewById(R.id.tvMessage)
/**
 * The retry button is looked up on each access; nothing is cached.
 */
val View.btnRetry: CustomButton get() = findViewById(R.id.btnRetry)

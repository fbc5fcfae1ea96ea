// The view accessors of layout actionbar_common that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.actionbar_common

import com.bralator.android.mfexpo.R
import android.app.Activity
import android.widget.ImageView
import com.bralator.android.mfexpo.features.common.CustomTextView

/**
 * A getter, not a cached field: every read runs findViewById again over the activity's views.
 */
val Activity.tvTitle: CustomTextView get() = findViewById(R.id.tvTitle)
/**
 * The declared type is the cast that gets applied, so a view of another class under this id fails
 * when read.
 */
val Activity.ivLeft: ImageView get() = findViewById(R.id.ivLeft)
val Activity.ivRight: ImageView get() = findViewById(R.id.ivRight)

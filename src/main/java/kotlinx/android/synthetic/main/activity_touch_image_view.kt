// The view accessors of layout activity_touch_image_view that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_touch_image_view

import com.bralator.android.mfexpo.R
import android.app.Activity
import stubs.TouchImageView

/**
 * Casts to stubs.TouchImageView on every read, so a view of another class under this id throws
 * ClassCastException.
 */
val Activity.touchImageView: TouchImageView get() = findViewById(R.id.touchImageView)

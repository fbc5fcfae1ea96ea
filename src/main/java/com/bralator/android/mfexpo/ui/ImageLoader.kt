/*
 * ImageView extensions that load a URL through ExpoGlide into the view. The placeholder overloads
 * show a drawable as the view's background while the request runs, then swap in backgroundRes once
 * an image is ready. The callback variant reports the end of every load, success or failure. The
 * bare loadImage(url) overload changes neither scale type nor background. Every listener returns
 * false, so its code runs before Glide itself puts the drawable into the view.
 */
package com.bralator.android.mfexpo.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.di.ExpoGlide

/**
 * Load a image to an image view using a url.
 *
 * @param url the target url loading image to.
 */
fun ImageView.loadImage(
    url: String,
    @DrawableRes backgroundRes: Int = android.R.color.transparent,
    @DrawableRes placeholderRes: Int = R.drawable.ic_account
) {
    // Crops the image to fill the view, with the view's scale type kept in step with the
    // CenterCrop transform.
    loadImage(
        url = url,
        imageScaleType = ImageView.ScaleType.CENTER_CROP,
        transformations = *arrayOf<Transformation<Bitmap>>(CenterCrop()),
        backgroundRes = backgroundRes,
        placeholderRes = placeholderRes
    )
}

/**
 * Load a image to an image view using a url, the given transformations and customized placeHolder.
 *
 * @param url the target url loading image to.
 * @param transformations bitmap transformations applied by Glide to the loaded image.
 * @param placeholderRes a [Drawable] res that will be loaded as placeholder image.
 */
fun ImageView.loadImage(
    url: String,
    imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER,
    vararg transformations: Transformation<Bitmap>,
    @DrawableRes backgroundRes: Int = android.R.color.transparent,
    @DrawableRes placeholderRes: Int = R.drawable.bg_photo_placeholder
) {
    // Set before the request so the drawable Glide places later is scaled this way; it stays set
    // after the load ends.
    this.scaleType = imageScaleType
    // The placeholder is shown as the background while loading and stays there if loading fails.
    this.setBackgroundResource(placeholderRes)
    // into(this) at the end starts the load, and a later Glide load into the same view replaces
    // this request.
    ExpoGlide
        .with(this)
        .load(url)
        .transform(*transformations)
        .addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide carry on with its default failure handling.
                return false
            }

            // With the second overload's defaults, the background goes from bg_photo_placeholder
            // to transparent; through the first overload it goes from ic_account to transparent.
            // This runs before Glide sets the drawable into the view.
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The placeholder background is swapped for backgroundRes only once an image has
                // arrived.
                this@loadImage.setBackgroundResource(backgroundRes)
                // Returning false lets Glide still put the drawable into the view.
                return false
            }

        })
        .into(this)
}

/**
 * Load a image to an image view using a url .
 *
 * @param url the target url loading image to.
 */
fun ImageView.loadImage(url: String){
    // Kotlin prefers the overload that needs no default arguments, so a call with only url lands
    // here, not on the overloads above.
    ExpoGlide.with(this)
        .load(url)
        .addListener(object : RequestListener<Drawable>{
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The drawable is set here, and returning false below lets Glide set it into the
                // view again through into(this).
                resource?.let {
                    this@loadImage.setImageDrawable(it)
                }
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Nothing is done on failure; Glide applies its own failure handling to the view.
                return false
            }
        })
        .into(this)
}

/**
 * Load a image to an image view with a custom callback whenever load finish.
 *
 * @param url the target url loading image to.
 * @param transformations bitmap transformations applied by Glide to the loaded image.
 * @param onFinishLoad callback stimulated right after glide finished its requests.
 */
fun ImageView.loadImageWithCallback(
    url: String,
    imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER,
    vararg transformations: Transformation<Bitmap>,
    @DrawableRes backgroundRes: Int = android.R.color.transparent,
    onFinishLoad: () -> Unit
) {
    // No placeholder background is set here, so until a load succeeds the view keeps whatever
    // background it already had.
    this.scaleType = imageScaleType
    ExpoGlide
        .with(this)
        .load(url)
        .transform(*transformations)
        .addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Called on failure as well, so callers learn the load ended whatever the outcome.
                onFinishLoad()
                // Returning false lets Glide go on with its own failure handling after the
                // callback.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The callback runs before the background is swapped.
                onFinishLoad()
                // Reached only on success, so a failed load leaves the previous background in
                // place.
                this@loadImageWithCallback.setBackgroundResource(backgroundRes)
                // Glide puts the drawable into the view after this returns, so onFinishLoad runs
                // before the image is visible.
                return false
            }

        })
        .into(this)
}

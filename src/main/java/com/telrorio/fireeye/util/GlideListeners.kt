package com.telrorio.fireeye.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Sets the image view's height so it keeps the loaded image's proportions at its width; Glide still sets the image. */
class MyScalImageListener(private val imageView: ImageView) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val params = imageView.layoutParams ?: return false
        val width = if (imageView.width > 0) imageView.width else params.width
        if (resource != null && width > 0 && resource.intrinsicWidth > 0 && resource.intrinsicHeight > 0) {
            params.height = width * resource.intrinsicHeight / resource.intrinsicWidth
            imageView.layoutParams = params
        }
        return false
    }
}

/** Off Wi-Fi a gif is not played: the image view gets its first frame only. Other images are left to Glide. */
class MyNotWiftGifListener(private val imageView: ImageView) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        if (resource !is GifDrawable) return false
        resource.stop()
        imageView.setImageBitmap(resource.firstFrame)
        return true
    }
}

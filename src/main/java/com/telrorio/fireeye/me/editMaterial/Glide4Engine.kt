/*
 * Implements the picker's two image loads with Glide, each sized to the dimensions the picker
 * passes in.
 */
package com.telrorio.fireeye.me.editMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.matisse.engine.ImageEngine

/**
 * The picker's image loading, done with Glide: square centre-cropped thumbnails, fitted previews.
 */
class Glide4Engine : ImageEngine {

    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // asBitmap shows only a still frame of animated images, and the decode is limited to
        // resize by resize before it is cropped to a square.
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
            .into(imageView)
    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        // HIGH priority puts the preview ahead of other queued loads; fitCenter keeps the whole
        // picture within resizeX by resizeY.
        Glide.with(context)
            .load(uri)
            .apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
            .into(imageView)
    }
}

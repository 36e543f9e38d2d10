/*
 * A banner ImageLoader that treats each path as a Banner and has Glide load its imageUrl into the
 * view.
 */
package com.telrorio.fireeye.homepage.informationRecord

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telrorio.models.api.Homepage.Banner
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        // A path that is not a Banner becomes null here and then throws at banner!!.
        val banner = path as? Banner
        Glide.with(context!!).load(banner!!.imageUrl).into(imageView!!)
    }
}

// Stand-in for Matisse-Kotlin 1.1 (com.matisse): the picker builder; the pick goes to the system's image chooser, with the camera offered through the capture strategy's FileProvider
package com.matisse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.matisse.engine.ImageEngine
import com.matisse.entity.CaptureStrategy
import com.matisse.listener.OnCheckedListener
import com.matisse.listener.OnSelectedListener
import com.matisse.widget.CropImageView
import java.io.File

object MimeTypeManager {
    fun ofImage(): Set<String> = setOf("image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp")
}

class Matisse private constructor(private val activity: Activity) {

    /**
     * mediaTypeExclusive is ignored.
     */
    fun choose(mimeTypes: Set<String>, mediaTypeExclusive: Boolean) = SelectionCreator(activity, mimeTypes)

    companion object {
        private var context: Context? = null
        internal var captured: File? = null

        fun from(activity: Activity): Matisse {
            context = activity.applicationContext
            return Matisse(activity)
        }

        /** The picked image, or the photo the camera wrote. */
        fun obtainResult(data: Intent): List<Uri> =
            listOfNotNull(data.data ?: captured?.takeIf { it.length() > 0 }?.let { Uri.fromFile(it) })

        /** File paths of obtainResult; a content Uri is copied into the cache first. */
        fun obtainPathResult(data: Intent): List<String> = obtainResult(data).map { uri ->
            if (uri.scheme == "file") uri.path!! else {
                val ctx = context!!
                val file = File(ctx.cacheDir, "matisse_" + System.currentTimeMillis())
                ctx.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                file.path
            }
        }
    }
}

/** Options for Matisse's own grid (count badges, crop, theme, sizes) have no part in the system chooser and are accepted as given. */
class SelectionCreator(private val activity: Activity, private val mimeTypes: Set<String>) {
    private var capture = false
    private var strategy: CaptureStrategy? = null
    private var maxSelectable = 1

    fun countable(countable: Boolean) = this
    fun capture(enable: Boolean) = apply { capture = enable }
    fun showSingleMediaType(single: Boolean) = this
    fun isCrop(crop: Boolean) = this
    fun cropStyle(style: CropImageView.Style) = this
    fun setStatusIsDark(dark: Boolean) = this
    fun theme(themeId: Int) = this
    fun captureStrategy(captureStrategy: CaptureStrategy) = apply { strategy = captureStrategy }
    fun maxSelectable(max: Int) = apply { maxSelectable = max }
    fun thumbnailScale(scale: Float) = this
    fun gridExpectedSize(size: Int) = this
    fun restrictOrientation(orientation: Int) = this
    fun imageEngine(engine: ImageEngine) = this
    fun setOnSelectedListener(listener: OnSelectedListener) = this
    fun originalEnable(enable: Boolean) = this
    fun maxOriginalSize(size: Int) = this
    fun setOnCheckedListener(listener: OnCheckedListener) = this

    fun forResult(requestCode: Int) {
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        val chooser = Intent.createChooser(pick, null)
        Matisse.captured = null
        val strategy = strategy
        if (capture && strategy != null) {
            val dir = if (strategy.isPublic) File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
            else activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val photo = File(dir!!.apply { mkdirs() }, "IMG_" + System.currentTimeMillis() + ".jpg")
            Matisse.captured = photo
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, strategy.authority, photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        }
        activity.startActivityForResult(chooser, requestCode)
    }
}

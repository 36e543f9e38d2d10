// Stand-in for Matisse-Kotlin 1.1's compress helpers (com.matisse.compress): shrinks a picked photo to a JPEG in the cache
package com.matisse.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

class CompressHelper private constructor(private val context: Context) {

    companion object {
        private const val MAX_WIDTH = 720
        private const val MAX_HEIGHT = 960

        fun getDefault(context: Context): CompressHelper? = CompressHelper(context)
    }

    /** Scaled down by powers of two to fit 720x960, saved at quality 80; a file that isn't an image is returned as it is. */
    fun compressToFile(file: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= MAX_WIDTH || bounds.outHeight / (sample * 2) >= MAX_HEIGHT) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return file
        val out = File(context.cacheDir, file.nameWithoutExtension + "_compressed.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return out
    }
}

object FileUtil {
    fun getFileByPath(filePath: String?): File? = if (filePath.isNullOrBlank()) null else File(filePath)
}

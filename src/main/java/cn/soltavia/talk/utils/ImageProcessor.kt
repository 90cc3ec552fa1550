/*
 * extractSubject samples the bitmap on a coarse grid and averages the border samples into a
 * background colour. It then boxes every sample that differs enough from that colour and scales
 * the box back to full-resolution pixels. processAndSaveSubject crops that box from the same
 * source bitmap and writes the crop as a JPEG temp file in the cache directory. saveUriToTempFile
 * copies a content URI's bytes into such a file unchanged.
 */
package cn.soltavia.talk.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import java.io.File
import kotlin.math.abs
import kotlin.math.max

/**
 * Stand-in subject extraction (no segmentation package runs here): the subject is the box of pixels
 * that differ from the photo's border colour; null when nothing stands out from it.
 */
object ImageProcessor {
    class Subject(val source: Bitmap, val bounds: Rect)

    fun extractSubject(context: Context, bitmap: Bitmap): Subject? {
        /**
         * The stride keeps the grid near 256 samples on the longer side. For example, a 4000×3000
         * photo gives step 15 and a 266×200 grid, and pixels past 266×15 are never sampled.
         */
        val step = max(1, max(bitmap.width, bitmap.height) / 256)
        val w = bitmap.width / step
        val h = bitmap.height / step
        /**
         * A grid under 3 samples on a side leaves no interior to tell from its border, so an image
         * only 2 pixels high gives null.
         */
        if (w < 3 || h < 3) return null
        fun at(x: Int, y: Int) = bitmap.getPixel(x * step, y * step)
        /**
         * Corner samples are taken twice, once in the row pass and once in the column pass, so
         * they weigh slightly more in the average.
         */
        val border = (0 until w).flatMap { listOf(at(it, 0), at(it, h - 1)) } + (0 until h).flatMap { listOf(at(0, it), at(w - 1, it)) }
        val bg = Color.rgb(border.sumOf { Color.red(it) } / border.size, border.sumOf { Color.green(it) } / border.size, border.sumOf { Color.blue(it) } / border.size)
        var left = w; var top = h; var right = -1; var bottom = -1
        for (y in 0 until h) for (x in 0 until w) {
            val p = at(x, y)
            // The distance is the sum of absolute channel differences, from 0 to 765, and alpha is
            // ignored. For example, white on a (200,200,200) background gives 165, which is above
            // 96, so it counts as subject.
            if (abs(Color.red(p) - Color.red(bg)) + abs(Color.green(p) - Color.green(bg)) + abs(Color.blue(p) - Color.blue(bg)) > 96) {
                left = minOf(left, x); top = minOf(top, y); right = max(right, x); bottom = max(bottom, y)
            }
        }
        /**
         * Gives null when no sample stood out, or when the box fills over 90% of the grid. On a
         * 200×200 grid the limit is 36000 samples, so a 200×190 box (38000) is rejected.
         */
        if (right < 0 || (right - left + 1) * (bottom - top + 1) > w * h * 9 / 10) return null
        /**
         * right and bottom are inclusive sample indices, so adding 1 and multiplying by step gives
         * the exclusive pixel edge. For example, right 99 with step 15 gives 1500.
         */
        return Subject(bitmap, Rect(left * step, top * step, minOf(bitmap.width, (right + 1) * step), minOf(bitmap.height, (bottom + 1) * step)))
    }

    fun processAndSaveSubject(context: Context, subject: Subject): Pair<Bitmap, File> {
        val b = subject.bounds
        // The bounds must lie inside source. Boxes from extractSubject do, since their edges are
        // clamped to the bitmap size.
        val cropped = Bitmap.createBitmap(subject.source, b.left, b.top, b.width(), b.height())
        return cropped to saveBitmap(context, cropped)
    }

    fun saveBitmap(context: Context, bitmap: Bitmap): File =
        File.createTempFile("scan_", ".jpg", context.cacheDir).also { file ->
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }

    /**
     * Gives null both when the resolver returns no stream and when opening or copying throws. A
     * copy that fails after createTempFile leaves that file in the cache.
     */
    fun saveUriToTempFile(context: Context, uri: Uri): File? = try {
        context.contentResolver.openInputStream(uri)?.use { input ->
            File.createTempFile("scan_", ".jpg", context.cacheDir).also { file -> file.outputStream().use { input.copyTo(it) } }
        }
    } catch (e: Exception) {
        null
    }
}

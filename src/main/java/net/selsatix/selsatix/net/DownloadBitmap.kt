/*
 * Opens the URL, puts the content length and the decoded bitmap into the given refs, and leaves
 * the bitmap ref null on any failure. It then reports progress 50, waits one second, reports 100
 * and returns the bitmap ref's value.
 */
package net.selsatix.selsatix.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun downloadBitmap(
    url: URL?,
    bmpDownloadSize: Ref.IntRef,
    dnetworkBitmap: Ref.ObjectRef<Bitmap>,
    onProgress: suspend (Int) -> Unit
): Bitmap? {
    try {
        val connection = url!!.openConnection()
        bmpDownloadSize.element = connection.contentLength
        dnetworkBitmap.element = connection.getInputStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        e.message
        dnetworkBitmap.element = null
    }
    onProgress(50)
    delay(1000)
    onProgress(100)
    return dnetworkBitmap.element
}

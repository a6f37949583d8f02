/*
 * Downloads the image at url and decodes it into networkBitmap, then reports 50 and 100 a second
 * apart and returns the bitmap.
 */
package net.selsatix.selsatix.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.delay
import java.net.URL
import kotlin.jvm.internal.Ref

//图片加载方法
suspend fun callUpdateSinglePicTask(
    networkBitmap: Ref.ObjectRef<Bitmap?>,
    url: URL,
    progress: suspend (Int) -> Unit
): Bitmap? {
    try {
        networkBitmap.element =
            url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }

    } catch (e: Exception) {
        // A connection or read failure leaves null, which is what gets returned.
        networkBitmap.element = null
    }
    progress(50)
    delay(1000)
    progress(100)
    return networkBitmap.element
}

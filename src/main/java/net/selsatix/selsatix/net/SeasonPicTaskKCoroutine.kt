/*
 * Downloads a picture from urla and keeps a PNG copy named seasonpic in the activity's cache
 * directory. It then reports progress 50 and, a second later, 100, and returns the picture or
 * null.
 */
package net.selsatix.selsatix.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.delay

class SeasonPicTaskKCoroutine{

    var networkBitmap: Bitmap? = null
    lateinit var urla: URL
    lateinit var activity: RHomeActivityK

    suspend operator fun invoke(function: suspend (Int) -> Unit): Bitmap? {
        try {
            // Any failure ends in the catch and yields null. That includes urla or activity not
            // yet set, or decodeStream returning null, which makes the !! below throw.
            networkBitmap = urla.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            // keep a copy of the downloaded picture in the cache directory
            val cacheDir = activity.baseContext.cacheDir
            val f = File(cacheDir, "seasonpic")
            val outSteam = FileOutputStream(f)
            try {
                networkBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, outSteam)
                outSteam.flush()
            } finally {
                outSteam.close()
            }
        } catch (e: Exception) {
            // A picture that decoded but could not be written to the cache is discarded here as
            // well.
            networkBitmap = null
        }

        function(50)
        delay(1000)
        function(100)
        return networkBitmap
    }
}

/*
 * Publishes the given ads list into a shared holder and allocates a shared content-length array
 * sized to that list. It then downloads and decodes each URL in onLineURLsv in order. It reports
 * progress 50 and then 100, one second apart, and returns one Bitmap slot per URL.
 */
package net.selsatix.selsatix.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal class MyADSNetworkTaskKLambda(
    private val csdetailsadslistm: Ref.ObjectRef<ArrayList<CSDetailsPageADS>?>,
    private val csdetailsadsListv: ArrayList<CSDetailsPageADS>,
    private val bmpDownloadLength: Ref.ObjectRef<LongArray?>,
    private val onLineURLsv: ArrayList<URL>
) : suspend (suspend (Int) -> Unit) -> ArrayList<Bitmap?> {
    override suspend operator fun invoke(function: suspend (Int) -> Unit): ArrayList<Bitmap?> {
        // The shared holder is assigned first, so the length array below is sized from
        // csdetailsadsListv: three ads give a LongArray of three zeros.
        csdetailsadslistm.element = csdetailsadsListv
        val list = csdetailsadslistm.element
            ?: throw UninitializedPropertyAccessException("lateinit property csdetailsadslistm has not been initialized")
        if (list == null) {
            throw Exception("csdetailsadslistmis null")
        }
        val listM = csdetailsadslistm.element
            ?: throw UninitializedPropertyAccessException("lateinit property csdetailsadslistm has not been initialized")
        bmpDownloadLength.element = LongArray(listM.size)
        val bmpret = ArrayList<Bitmap?>()
        val numOfposters = onLineURLsv.size
        for (i in 0 until numOfposters) {
            try {
                val ucn: URLConnection = onLineURLsv[i].openConnection()
                // API 24 and later read the long content length, and older releases widen the int
                // one. Either value is -1 when the server sends no length.
                if (Build.VERSION.SDK_INT >= 24) {
                    val ls = bmpDownloadLength.element
                        ?: throw UninitializedPropertyAccessException("lateinit property bmpDownloadLength has not been initialized")
                    ls[i] = ucn.contentLengthLong
                } else {
                    val ls = bmpDownloadLength.element
                        ?: throw UninitializedPropertyAccessException("lateinit property bmpDownloadLength has not been initialized")
                    ls[i] = ucn.contentLength.toLong()
                }
                // Each URL adds exactly one entry, so index i of the result matches index i of
                // onLineURLsv. For example, with URLs A, B and C, where B fails, the result is
                // [bitmapA, null, bitmapC].
                bmpret.add(ucn.inputStream.use { BitmapFactory.decodeStream(it) })
            } catch (e: Exception) {
                bmpret.add(null)
            }
        }
        // Progress is reported only after every URL has been tried, so per-download progress is
        // not visible to function.
        function(50)
        delay(1000)
        function(100)
        return bmpret
    }
}

/*
 * Shows the advwait view on the UI thread and downloads one image from onlineurlv, decoding it
 * into a Bitmap. It reports progress 50, then 100 after a second, and returns the bitmap, or null
 * if loading failed.
 */
package net.selsatix.selsatix.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.net.URL
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal class CallUpdateSingleADVPicTaskKLambda(
    private val detailsfrag: Ref.ObjectRef<DetailsRFragmentK?>,
    private val onlineurlv: URL,
    private val outer: DetailsRFragmentK
) : suspend (suspend (Int) -> Unit) -> Bitmap? {
    override suspend operator fun invoke(function: suspend (Int) -> Unit): Bitmap? {
        val frag = detailsfrag.element
            ?: throw UninitializedPropertyAccessException("lateinit property detailsfrag has not been initialized")
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity, so this must run while it is attached.
        val activity: FragmentActivity = frag.requireActivity()
        activity.runOnUiThread(Runnable { outer.advwait.visibility = View.VISIBLE })
        var bitmap: Bitmap? = null
        bitmap = try {
            // use closes the stream in both cases. decodeStream returns null for undecodable data,
            // and any connection or read exception also yields null.
            onlineurlv.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        function(50)
        delay(1000)
        function(100)
        return bitmap
    }
}

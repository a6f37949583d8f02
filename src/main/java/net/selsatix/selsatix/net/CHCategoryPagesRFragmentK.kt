package net.selsatix.selsatix.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import kotlinx.coroutines.delay

suspend fun CallCHOPageNamesToCompareTaskK(
    chopnl: OnlineCHPageNamesLoader,
    chcategoryfragd: CHCategoryPagesRFragmentK,
    progress: suspend (Int) -> Unit
): String {
    try {
        chopnl.join()
        chopnl.start()
    }
    catch (ie: InterruptedException) {
        // On interruption the result is cleared so the wait loop below sees something other than
        // "START" and ends, returning "".
        chcategoryfragd.swipeContainer.isRefreshing = false
        CSPageDBOpenHelper.opnrslt = ""
    }

    // Wait until the loader replaces the START marker with its result
    while (CSPageDBOpenHelper.opnrslt == "START") {
        try {
            Thread.sleep(5)
        }
        catch (ie: Exception) {
            chcategoryfragd.swipeContainer.isRefreshing = false
            CSPageDBOpenHelper.opnrslt = ""
        }
    }
    progress(50)
    delay(1000)

    progress(100)
    return CSPageDBOpenHelper.opnrslt
}

suspend fun CallCHSingleCSPageTaskK(
    scsl: CHCSPageSingleLoader,
    progress: suspend (Int) -> Unit
): String {
    try {
        scsl.join()
        scsl.start()
    }
    catch (ie: InterruptedException) {
        CSPageDBOpenHelper.scsprslt = ""
    }

    // Wait until the loader replaces the START marker with its result
    while (CSPageDBOpenHelper.scsprslt == "START") {
        try {
            Thread.sleep(5)
        }
        catch (ie: Exception) {
            CSPageDBOpenHelper.scsprslt = ""
        }
    }
    progress(50)
    delay(1000)

    progress(100)
    return CSPageDBOpenHelper.scsprslt
}

suspend fun CallCSPageTaskK(
    chcsl: CHCSPageLoader,
    params: Array<String>,
    fragment: CHCategoryPagesRFragmentK,
    progress: suspend (Int) -> Unit
): String {
    try {
        chcsl.categoryname = params[0]

        chcsl.chcategoryname = params[1]

        chcsl.minDate = params[2]

        chcsl.maxDate = params[3]

        // params needs at least five entries; a non-numeric region throws NumberFormatException,
        // which the InterruptedException handler does not catch.
        fragment.mregion = params[4].toInt()

        chcsl.region = fragment.mregion

        chcsl.join()
        chcsl.start()
    }
    catch (ie: InterruptedException) {
        CSPageDBOpenHelper.chcsprslt = ""
    }

    // Wait until the loader replaces the START marker with its result
    while (CSPageDBOpenHelper.chcsprslt == "START") {
        try {
            Thread.sleep(5)
        }
        catch (ie: Exception) {
            CSPageDBOpenHelper.chcsprslt = ""
        }
    }
    progress(50)
    delay(1000)

    progress(100)
    return CSPageDBOpenHelper.chcsprslt
}

suspend fun CallUpdateSingleCHPicTaskK(
    urlv: URL,
    progress: suspend (Int) -> Unit
): Bitmap? {
    var networkBitmap: Bitmap?
    try {
        // A failed connection yields null here, and decodeStream also gives null for data it
        // cannot decode.
        networkBitmap = BitmapFactory.decodeStream(urlv.openConnection().getInputStream())
    }
    catch (ex: Exception) {
        networkBitmap = null
    }
    // Progress jumps to 50, then to 100 after a fixed one-second delay.
    progress(50)
    delay(1000)

    progress(100)
    return networkBitmap
}

suspend fun MyNetworkTaskK(
    urls: Array<URL?>,
    progress: suspend (Int) -> Unit
): ArrayList<Bitmap?> {
    val bitlist: ArrayList<Bitmap?> = ArrayList<Bitmap?>()
    // The list keeps one entry per URL in the same order; a null URL or failed download adds null,
    // so indexes stay aligned.
    urls.forEach { url: URL? ->
        try {
            bitlist.add(BitmapFactory.decodeStream(url!!.openConnection().getInputStream()))
        }
        catch(ex: Exception) {
            bitlist.add(null)
        }
    }

    progress(50)
    delay(1000)

    progress(100)
    return bitlist
}

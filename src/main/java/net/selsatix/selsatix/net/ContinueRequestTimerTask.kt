package net.selsatix.selsatix.net

import android.content.Context
import android.provider.Settings
import java.util.TimerTask

class ContinueRequestTimerTask(
    private val fragment: RequestFragmentK,
    private val passedContext: Context,
    private val pagename: String,
    private val updatedRequest: CSSentRequest
) : TimerTask() {
    override fun run() {
        // Uses the constructor's context if the fragment is detached when the timer fires; this
        // context is only used to read android_id.
        val context: Context = fragment.getContext() ?: passedContext
        val android_id = Settings.Secure.getString(context.getContentResolver(), "android_id")
        val db: CSPageDBOpenHelper = fragment.db
        // The constructor's context is passed on here, not the fragment's.
        fragment.CallRequestDataTaskK(
            db,
            passedContext,
            pagename,
            fragment.mregion,
            android_id,
            updatedRequest.VisitorMobile,
            updatedRequest.ID.toString()
        )
    }
}

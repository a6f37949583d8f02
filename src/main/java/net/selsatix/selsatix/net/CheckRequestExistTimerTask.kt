package net.selsatix.selsatix.net

import java.util.TimerTask

class CheckRequestExistTimerTask(
    private val fragment: RequestFragmentK,
    private val pagename: String,
    private val deviceId: String,
    private val updatedRequest: CSSentRequest
) : TimerTask() {
    override fun run() {
        val db = fragment.db
        // requireContext throws IllegalStateException if the fragment is detached by the time the
        // timer fires.
        val context = fragment.requireContext()
        fragment.CallRequestDataTaskK(
            db,
            context,
            pagename,
            fragment.mregion,
            deviceId,
            updatedRequest.VisitorMobile,
            updatedRequest.ID.toString()
        )
    }
}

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
        // A fragment detached by the time the timer fires has no context: skip this poll.
        val context = fragment.context ?: return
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

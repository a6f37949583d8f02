/*
 * Timer job that fetches request data using the fragment's stored fields. It needs the fragment's
 * view, because view!! throws when that view is null.
 */
package net.selsatix.selsatix.net

import java.util.TimerTask

class AuthNewUserRequestDataTask(
    private val fragment: RequestFragmentK
) : TimerTask() {

    override fun run() {
        fragment.CallRequestDataTaskK(
            fragment.db,
            fragment.view!!.context,
            fragment.mpagename,
            fragment.mregion,
            fragment.vDeviceID,
            fragment.msimmobile,
            fragment.mRequestID.toString()
        )
    }
}

package net.selsatix.selsatix.net

import android.view.View
import java.util.Timer
import java.util.TimerTask

class AuthNewUserRequestTask(
    private val fragment: RequestFragmentK
) : TimerTask() {

    override fun run() {
        // A positive mRequestID means a request already exists, so its form is shown and its data
        // is polled. Zero or a negative ID means the existence check runs instead.
        if (fragment.mRequestID > 0) {
            // cancel the item-refresher
            fragment.updatecsitemstimer?.cancel()
            // switch from the edit form to the rdo form
            fragment.rdoFormLayout.post {
                fragment.rdoFormLayout.visibility = View.VISIBLE
                fragment.editFormLayout.visibility = View.GONE
            }

            // start the repeating data task
            if (fragment.requestdataTimer == null) {
                // The null check keeps repeated runs from scheduling a second data timer.
                fragment.requestdataTimer = Timer()
                val dataTask = AuthNewUserRequestDataTask(fragment)
                // The first call comes after 1 s, then one every 20 s.
                fragment.requestdataTimer!!.schedule(dataTask, 1000, 20_000)
            }

            // load items
            fragment.rdoFormLayout.post {
                fragment.LoadSItemsData(fragment.activity, fragment.mRequestID)
            }
            fragment.isDataLoaded = true
        } else {
            // make sure mpagename exists
            val pageName = fragment.mpagename
            // A null or an empty page name both end in the same errshowingitems error.
            if (pageName == null) {
                // no page name → just error out
                fragment.errListener.onItemsRFragmentErListener(
                    fragment.getString(R.string.errshowingitems)
                )
            } else if (pageName.isEmpty()) {
                // empty page name → just error out
                fragment.errListener.onItemsRFragmentErListener(
                    fragment.getString(R.string.errshowingitems)
                )
            } else {
                // no request id yet → run the “check exist” task
                fragment.CallCheckRequestExistTaskK(
                    fragment.db,
                    fragment.requireContext(),
                    pageName,
                    fragment.vDeviceID,
                    fragment.msimmobile
                )
            }
        }
    }
}

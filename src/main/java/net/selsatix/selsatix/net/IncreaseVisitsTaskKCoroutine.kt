package net.selsatix.selsatix.net

import kotlinx.coroutines.delay

class IncreaseVisitsTaskKCoroutine{

    lateinit var ivtl: IncreaseVisitsLoader
    // IncreaseVisitsLoader leaves its reply in RHomeActivity.vitrslt, so that is the slot waited on.
    var vitrslt: String
        get() = RHomeActivity.vitrslt.toString()
        set(value) { RHomeActivity.vitrslt = value }

    suspend operator fun invoke(function: suspend (Int) -> Unit): String {
        try {
            ivtl.join()
            vitrslt = "START"
            ivtl.start()
        } catch (e: InterruptedException) {
            // An interrupt leaves an empty result, so the wait loop below does not run.
            vitrslt = ""
        }

        // wait while the result still holds the START marker
        while (vitrslt==="START") try {
            Thread.sleep(5)
        } catch(e: Exception) {
            vitrslt = ""
        }

        // Progress goes to 50, then to 100 a second later, before vitrslt is returned.
        function(50)
        delay(1000)
        function(100)
        return vitrslt
    }

}

package net.selsatix.selsatix.net

import kotlinx.coroutines.delay

class CallSiteStaticsTaskKCoroutine{

    lateinit var sstl: CSSiteStaticsLoader

    suspend operator fun invoke(function: suspend (Int) -> Unit): Any? {

        try {
            sstl.join()
            // The wait below ends once the loader replaces this marker, so it is set before start.
            RHomeActivityK.sstrslt = "START"
            sstl.start()
        } catch (e: InterruptedException) {
            // An interrupt leaves an empty result, which also ends the wait loop below.
            RHomeActivityK.sstrslt = ""
        }

        // wait until the loader replaces the START marker with its result
        while (RHomeActivityK.sstrslt=="START") try {
            Thread.sleep(5)
        } catch(e: Exception) {
            RHomeActivityK.sstrslt = ""
        }

        // Progress goes to 50, then to 100 a second later; the returned value is whatever sstrslt
        // then holds.
        function(50)
        delay(1000)
        function(100)
        return RHomeActivityK.sstrslt
    }

}

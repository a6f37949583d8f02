package net.selsatix.selsatix.net;

/**
 * Stores the result in the static PrayersFragment.prslt: the text, an empty string on null, or the
 * exception text.
 */
public class PrayersLoader extends Thread {
    public CallPrayersSoap ps;
    @Override
    public void run() {
        try {
            ps = new CallPrayersSoap();
            Object o = ps.Load();
            if (o != null) {
                //get the soap output to print it  out
                    PrayersFragment.prslt = o.toString();
            } else {
                //error soap is null
                PrayersFragment.prslt = "";
            }
        } catch (Exception ex) {
            PrayersFragment.prslt = ex.toString();
        }

    }
}

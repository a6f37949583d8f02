package net.selsatix.selsatix.net;

/**
 * One day's prayer times as PrayerDBAdapter.LoadPrayer returns them. Each value is "h:mm" on a
 * 12-hour clock with no AM/PM, e.g. "3:05" for aser, because every caller appends the suffix
 * itself in addprsuffix and would otherwise print "15:05 PM".
 */
public class Prayer {
    public String Fajer;
    public String SunRise;
    public String Dohor;
    public String Aser;
    public String Magreb;
    public String Isha;
}

package net.selsatix.selsatix.net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Computes the seven daily times for one date and place. Results come back in timeNames order,
 * index 0 to 6, and every internal times array uses the same order.
 */
public class PrayerTimeCalculations {
    /**
     * High-latitude modes for setHighLatsMethod; None (0) turns the adjustment off.
     */
    public static int MidNight = 1;
    public static int OneSeventh = 2;
    public static int AngleBased = 3;
    public static String[] timeNames = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};
    public static int None = 0; // No midnight mode
    /**
     * Method IDs index rows of methodParams, so each must stay below its length of 8.
     */
    public static int Jafari = 0; // Ithna Ashari
    public static int Karachi = 1; // University of Islamic Sciences, Karachi
    public static int ISNA = 2; // Islamic Society of North America (ISNA)
    public static int MWL = 3; // Muslim World League (MWL)
    public static int Makkah = 4; // Umm al-Qura, Makkah
    public static int Egypt = 5; // Egyptian General Authority of Survey
    public static int Tehran = 7; // Institute of Geophysics, University of Tehran
    public static int Custom = 6; // Custom Setting
    public static int Shafii = 0; //Shafii ( standard )
    public static int Hanafi = 1;//Hanafi
    public static int Time24 = 0; // 24-hour format
    public static int Time12 = 1; // 12-hour format
    public static int Time12NS = 2; // 12-hour format with no suffix
    public static int Floating = 3; // floating point number
    static String InvalidTime = "----";  // The string used for invalid times
    private String currlang = "";
    private int calcMethod;

    // Parameters to Calculate prayer times
    private double dhuhrMinutes = 0; //minutes after mid-day for Zhuhr
    /**
     * 1 is MidNight.
     */
    private int adjustHighLats = 1; //adjusting method for higher latitudes

    /**
     * 1 is Time12.
     */
    private int timeFormat = 1; //time format

    private int asrJuristic; //juristic method for Asr

    // Calculation Methods
    private double[][] methodParams;
    private double lat;
    private double lng;
    private double JDate;
    private int numIterations;
    private int timeZone;
    private int[] times;

    public PrayerTimeCalculations() {

        // 6 is Custom, whose row keeps its fixed values until setCustomParams overwrites it.
        calcMethod = 6;
        numIterations = 1;
        methodParams = new double[8][];

        times = new int[7];

        /*
          fa: fajr angle
          ms: maghrib selector (0 = angle; 1 = minutes after sunset)
          mv: maghrib parameter value (in angle or minutes)
          is: isha selector (0 = angle; 1 = minutes after maghrib)
          iv: isha parameter value (in angle or minutes)
         */
        methodParams[Jafari] = new double[]{16, 0, 4, 0, 14};
        // ms 1 with mv 0 puts Maghrib at sunset; the minutes are applied in adjustTimes.
        methodParams[Karachi] = new double[]{18, 1, 0, 0, 18};
        methodParams[ISNA] = new double[]{15, 1, 0, 0, 15};
        methodParams[MWL] = new double[]{18, 1, 0, 0, 17};
        // is 1 with iv 90 puts Isha 90 minutes after Maghrib.
        methodParams[Makkah] = new double[]{18.5, 1, 0, 1, 90};
        methodParams[Egypt] = new double[]{19.5, 1, 0, 0, 17.5};
        methodParams[Tehran] = new double[]{17.7, 0, 4.5, 0, 14};
        methodParams[Custom] = new double[]{15.497, 0, 0, 0, 17};
    }

    public String getCurrentLang() {
        return currlang;
    }

    public void setCurrentLang(String lang) {
        currlang = lang;
    }

    public String[] getPrayerTimes(int year, int monthm, int day, double latitude,
                                   double longitude, int tZone) {
        // monthm is zero-based, so January is 0 and becomes 1 here.
        return getDatePrayerTimes(year, monthm + 1, day, latitude, longitude, tZone);
    }

    public void setCalcMethod(int methodID) {
        calcMethod = methodID;
    }

    public void setTimeFormats(int format) {
        timeFormat = format;
    }

    /* Juristic method for Asr [ 0: Shafii , 1: Hanafi ] */
    public void setAsrMethod(int methodID) {
        if (methodID < 0 || methodID > 1) {
            return;
        }
        asrJuristic = methodID;
    }

    /* Set the angle for calculating Fajr */
    public void setFajrAngle(double angle) {
        // The angle is cast to int, so a fraction is dropped: 17.7 becomes 17.
        setCustomParams(new int[]{(int) angle, -1, -1, -1, -1});
    }

    /* set the angle for calculating Maghrib */
    public void setMaghribAngle(double angle) {
        setCustomParams(new int[]{-1, 0, (int) angle, -1, -1});
    }

    /* set the angle for calculating Isha */
    public void setIshaAngle(double angle) {
        setCustomParams(new int[]{-1, -1, -1, 0, (int) angle});
    }

    /* set the minutes after mid-day for calculating Dhuhr */
    public void setDhuhrMinutes(int minutes) {
        dhuhrMinutes = minutes;
    };

    /* set the minutes after Sunset for calculating Maghrib */
    public void setMaghribMinutes(int minutes) {
        setCustomParams(new int[]{-1, 1, minutes, -1, -1});
    }

    /* set the minutes after Maghrib for calculating Isha */
    public void setIshaMinutes(int minutes) {
        setCustomParams(new int[]{-1, -1, -1, 1, minutes});
    }

    /* set custom values for calculation parameters */
    public void setCustomParams(int[] params) {
        // -1 in a slot keeps the current method's value, read before calcMethod switches to
        // Custom. params needs at least five entries.
        for (int i = 0; i < 5; i++) {
            if (params[i] == -1) {
                methodParams[Custom][i] = methodParams[calcMethod][i];
            } else {
                methodParams[Custom][i] = params[i];
            }
        }
        calcMethod = Custom;
    }

    /* set adjusting method for higher latitudes */
    public void setHighLatsMethod(int methodID) {
        adjustHighLats = methodID;
    }

    /* set the time format */
    public void setTimeFormat(int format) {
        timeFormat = format;
        ;
    }

    public String floatToTime24(double time) {
        // NaN marks a missing value and prints InvalidTime.
        if (Double.isNaN(time)) {
            return InvalidTime;
        }

        // The result is wrapped into 0..24, so 5.999 becomes 6.0073 and prints "06:00".
        time = FixHour(time + 0.5 / 60); // add 0.5 minutes to round
        double hours = Math.floor(time);
        double minutes = Math.floor((time - hours) * 60);
        return twoDigitsFormat((int) hours) + ":" + twoDigitsFormat((int) minutes);
    }

    public String floatToTime12(double time, Boolean noSuffix) {

        if (Double.isNaN(time)) {
            return InvalidTime;
        }

        time = FixHour(time + 0.5 / 60); // add 0.5 minutes to round
        double hours = Math.floor(time);
        double minutes = Math.floor((time - hours) * 60);
        String suffix;
        // Only the language code "ar" switches the suffix text. The suffix is chosen from the
        // 24-hour value, before conversion.
        if (getCurrentLang().equals("ar")) {
            suffix = (hours >= 12 ? " م" : " ص");
        } else {
            suffix = (hours >= 12 ? " PM" : " AM");
        }
        // Maps 0..23 to 1..12: 0 becomes 12, 13 becomes 1, 12 stays 12.
        hours = (hours + 12 - 1) % 12 + 1;
        return String.format("%d", (int) hours) + ":" + twoDigitsFormat((int) minutes) + (noSuffix ? "" : suffix);
    }

    public String floatToTime12NS(double time) {
        return floatToTime12(time, true);
    }

    public String[] getDatePrayerTimes(int year, int month, int day, double latitude,
                                       double longitude, int timeZone) {
        lat = latitude;
        lng = longitude;
        this.timeZone = timeZone;
        JDate = JulianDate(year, month, day);
        // Longitude shifts the date by a fraction of a day: 45° east moves it back 45/360 = 0.125
        // day.
        double lonDiff = longitude / (360 * 1.0);
        JDate = JDate - lonDiff;

        return computeDayTimes();
    }

    public double[] sunPosition(double jd) {
        // Days since the J2000.0 epoch. The method returns {declination in degrees, equation of
        // time in hours}.
        double D = jd - 2451545.0;
        double g = FixAngle(357.529 + 0.98560028 * D);
        double q = FixAngle(280.459 + 0.98564736 * D);
        double L = FixAngle(q + (1.915 * dsin(g)) + (0.020 * dsin(2 * g)));

        double R = 1.00014 - 0.01671 * dcos(g) - 0.00014 * dcos(2 * g);
        double e = 23.439 - (0.00000036 * D);

        double d = darcsin(dsin(e) * dsin(L));
        // Right ascension goes from degrees to hours by dividing by 15.
        double RA = (darctan2((dcos(e) * dsin(L)), (dcos(L)))) / 15;
        RA = FixHour(RA);
        double EqT = q / 15 - RA;

        double sPosition[];
        sPosition = new double[2];

        sPosition[0] = d;
        sPosition[1] = EqT;

        return sPosition;
    }

    public double equationOfTime(double jd) {
        return sunPosition(jd)[1];
    }

    public double sunDeclination(double jd) {
        return sunPosition(jd)[0];
    }

    // compute mid-day (Dhuhr, Zawal) time
    public double computeMidDay(double t) {
        double T = equationOfTime(JDate + t);
        // Noon in hours is 12 minus the equation of time, wrapped into 0..24.
        double Z = FixHour(12 - T);
        return Z;
    }

    // compute the time at which sun reaches a specific angle below horizon
    public double computeTime(double g, double t) {

        // Callers pass g above 90 for morning events (180 minus the depression angle). It has the
        // same sine but selects the time before noon. If the sun never reaches the angle, Beg/Mid
        // leaves -1..1 and acos gives NaN.
        double D = sunDeclination(JDate + t);
        double Z = computeMidDay(t);
        double Beg = -dsin(g) - dsin(D) * dsin(lat);
        double Mid = dcos(D) * dcos(lat);
        double V = darccos(Beg / Mid) * (1 / 15.0);

        return Z + (g > 90 ? -V : V);
    }

    // compute asr time
    public double computeAsr(int step, double t) { // Shafii: step=1, Hanafi: step=2
        double D = sunDeclination(JDate + t);
        // Asr is when the shadow equals step times the object's length plus its noon shadow; step
        // is 1 for Shafii and 2 for Hanafi. The negative angle lies above the horizon, so
        // computeTime returns the afternoon side.
        double G = -darccot(step + dtan(Math.abs(lat - D)));
        return computeTime(G, t);
    }

    //*****************************************
    //********* Compute Prayer Times **********
    //*****************************************

    public double[] computeTimes(double t[]) {
        // Turns hour guesses into fractions of a day added to JDate. The array is changed in
        // place.
        t = dayPortion(t);
        t[0] = computeTime(180 - methodParams[calcMethod][0], t[0]);   //fajr
        t[1] = computeTime(180 - 0.833, t[1]);                     //sunrise
        t[2] = computeMidDay(t[2]);                                         // dhuhr
        t[3] = computeAsr(1 + asrJuristic, t[3]);                          // asr
        t[4] = computeTime(0.833, t[4]);                       //sunset
        // Uses mv as an angle even in minutes mode; adjustTimes then overwrites Maghrib from
        // sunset.
        t[5] = computeTime(methodParams[calcMethod][2], t[5]);                //maghrib
        t[6] = computeTime(methodParams[calcMethod][4], t[6]);                //isha

        return t;

    }

    public double[] adjustHighLatTimes(double times[]) {

        // The wrapped difference from sunset 18 to sunrise 6 gives a 12-hour night.
        double nightTime = GetTimeDifference(times[4], times[1]); // sunset to sunrise

        // Adjust Fajr
        double FajrDiff = nightPortion(methodParams[calcMethod][0]) * nightTime;

        // Fajr starts no earlier than sunrise minus its night portion. With MidNight and a 12-hour
        // night that is 6 hours before sunrise.
        if (Double.isNaN(times[0]) || GetTimeDifference(times[0], times[1]) > FajrDiff) {
            times[0] = times[1] - FajrDiff;
        }
        // Adjust Isha
        double IshaAngle;
        // Minutes mode has no angle, so 18° sets the portion here and 4° for Maghrib below.
        if (methodParams[calcMethod][3] == 0) {
            IshaAngle = methodParams[calcMethod][4];
        } else {
            IshaAngle = 18;
        }
        // AngleBased example: 18° gives 18/60 = 0.3 of the night, 3.6 hours of a 12-hour night.
        double IshaDiff = nightPortion(IshaAngle) * nightTime;
        if (Double.isNaN(times[6]) || GetTimeDifference(times[4], times[6]) > IshaDiff) { // if Isha does not occur then adjust
            times[6] = times[4] + IshaDiff;
        }

        // Adjust Maghrib
        double MaghribAngle;
        if (methodParams[calcMethod][1] == 0) {
            MaghribAngle = methodParams[calcMethod][2];
        } else {
            MaghribAngle = 4;
        }
        double MaghribDiff = nightPortion(MaghribAngle) * nightTime;
        if (Double.isNaN(times[5]) || GetTimeDifference(times[4], times[5]) > MaghribDiff) { // if sunset time is less than maghrib
            times[5] = times[4] + MaghribDiff;
        }

        return times;
    }

    public double nightPortion(double angle) {
        // Unknown modes give a portion of 0.
        double calc = 0;
        if (adjustHighLats == AngleBased) {
            calc = 1 / 60.0 * angle;
        }
        if (adjustHighLats == MidNight) {
            calc = 1 / 2.0;
        }
        if (adjustHighLats == OneSeventh) {
            calc = 1 / 7.0;
        }
        return calc;
    }

    public double[] dayPortion(double times[]) {
        for (int i = 0; i < times.length; i++) {
            times[i] = times[i] / 24;
        }
        return times;
    }

    public String[] computeDayTimes() {
        // Initial guesses in hours. numIterations passes refine them, one by default.
        double t[] = {5, 6, 12, 13, 18, 18, 18}; //default times
        for (int i = 0; i < numIterations; i++) {
            t = computeTimes(t);
        }

        t = adjustTimes(t);

        return adjustTimesFormat(t);
    }

    public double[] adjustTimes(double times[]) {
        for (int i = 0; i < 7; i++) {
            // Converts to zone clock time: with lng 45 and timeZone 3 the offset is 3 - 45/15 = 0.
            times[i] += timeZone - lng / 15;
        }
        times[2] += dhuhrMinutes / 60; //Dhuhr
        // Minute-based Maghrib must be set before Isha, which may count from times[5].
        if (methodParams[calcMethod][1] == 1) // Maghrib
        {
            times[5] = times[4] + methodParams[calcMethod][2] / 60;
        }
        if (methodParams[calcMethod][3] == 1) // Isha
        {
            times[6] = times[5] + methodParams[calcMethod][4] / 60;
        }
        // High-latitude limits run last, on zone times, after the minute offsets.
        if (adjustHighLats != None) {
            times = adjustHighLatTimes(times);
        }
        return times;
    }

    public String[] adjustTimesFormat(double[] times) {
        String[] result = new String[times.length];
        // Floating returns raw hours as text, e.g. "5.25" for 05:15, with no wrapping or invalid
        // check.
        if (timeFormat == Floating) {
            for (int i = 0; i < times.length; i++) {
                result[i] = times[i] + "";
            }
            return result;
        }

        // Any format other than Time12 and Time12NS falls back to 24-hour.
        for (int i = 0; i < 7; i++) {
            if (timeFormat == Time12) {
                result[i] = floatToTime12(times[i], false);
            } else if (timeFormat == Time12NS) {
                result[i] = floatToTime12NS(times[i]);
            } else {
                result[i] = floatToTime24(times[i]);
            }
        }
        return result;
    }

    // compute the difference between two times
    public double GetTimeDifference(double time1, double time2) {
        // Forward difference from time1 to time2 in 0..24, so it crosses midnight.
        return FixHour(time2 - time1);
    }

    //---------------------- Misc Functions -----------------------

    public String twoDigitsFormat(int num) {
        // Values below 10 get a leading zero: 7 becomes "07".
        return ((num < 10) ? (String.format("%d", 0) + String.format("%d", num)) : String.format("%d", num));
    }

    // convert given date to julian days (actual civil date)
    public double JulianDate(int year, int month, int day) {
        // January and February count as months 13 and 14 of the previous year, and B applies the
        // Gregorian correction. Example: 2000-01-01 gives 2451544.5.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double A = Math.floor(year / 100.0);
        double B = 2 - A + Math.floor(A / 4);
        double JD = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + B - 1524.5;
        return JD;
    }

    //is the date applicable to day light saving
    public Boolean UseDayLightaving(int year, int month, int day) {
        // month is 1-based here. The check uses the device default zone and returns null when
        // parsing fails.
        SimpleDateFormat dt1 = new SimpleDateFormat("dd-MM-yyyy");
        Date date1;
        try {
            date1 = dt1.parse(String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year));
            //return date is the parameters day is in Day Light saving based on the current TimeZone
            return TimeZone.getDefault().inDaylightTime(date1);
        } catch (Exception e) {
            return null;
        }
    }

    public double dtan(double d) {
        return Math.tan(DegreeToRadian(d));
    }

    // ---------------------- Trigonometric Functions -----------------------
    // degree sin
    public double dsin(double d) {
        return Math.sin(DegreeToRadian(d));
    }

    // degree cos
    public double dcos(double d) {
        return Math.cos(DegreeToRadian(d));
    }

    // degree arcsin
    public double darcsin(double d) {
        return RadianToDegree(Math.asin(d));
    }

    // degree arccos
    public double darccos(double d) {
        return RadianToDegree(Math.acos(d));
    }

    // degree atan
    public double darctan(double d) {
        return RadianToDegree(Math.atan(d));
    }

    // degree arctan2
    public double darctan2(double y, double x) {
        return RadianToDegree(Math.atan2(y, x));
    }

    // degree arccot
    public double darccot(double d) {
        // A d of 0 gives 1/0 = infinity and an angle of 90°.
        return RadianToDegree(Math.atan(1 / d));
    }

    // degree to radian
    public double DegreeToRadian(double degree) {
        return degree * Math.PI / 180.0;
    }

    // radian to degree
    public double RadianToDegree(double radian) {
        return radian * 180.0 / Math.PI;
    }

    // range reduce angle in degrees.
    public double FixAngle(double angle) {
        // Result lies in [0, 360): -30 becomes 330.
        angle = angle - 360.0 * (Math.floor(angle / 360.0));
        angle = angle < 0 ? angle + 360.0 : angle;
        return angle;
    }

    // range reduce hours to 0..23
    public double FixHour(double hour) {
        // Result lies in [0, 24): 25.5 becomes 1.5 and -1 becomes 23.
        hour = hour - 24.0 * (Math.floor(hour / 24.0));
        hour = hour < 0 ? hour + 24.0 : hour;
        return hour;
    }
}

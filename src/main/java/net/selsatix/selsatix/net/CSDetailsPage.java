/*
 * Plain holder for one page's details. It carries English and Arabic titles, opening hours,
 * addresses and descriptions, plus contact numbers, two image paths, coordinates and a region
 * number.
 */
package net.selsatix.selsatix.net;

import java.util.Date;

public class CSDetailsPage {
    String PageName;
    String PageEnTitle;
    String PageArTitle;
    String PageImagePath;
    String WPageImagePath;
    java.util.Date PageEnModified;
    java.util.Date PageArModified;
    String ArOpenHours;
    String EnOpenHours;
    String ArAddress;
    String EnAddress;
    String Mobile;
    String Phone;
    String EnDescription;
    String ArDescription;
    /**
     * Coordinates are kept as strings, not as numbers.
     */
    String Longitude;
    String Latitude;
    int ADID;
    int WAGID;
    boolean HasDelivery;
    int Region;

    /**
     * Leaves every field at its default value: null, 0 or false.
     */
    public CSDetailsPage() {

    }
    /**
     * Parameter order differs from field order. EnOpenHours and EnAddress come before their Arabic
     * pairs, and PageWImagePath fills WPageImagePath, so positional calls must follow this
     * parameter list.
     */
    public CSDetailsPage(String PageName,
                         String PageEnTitle,
                         String PageArTitle,
                         String PageImagePath,
                         String PageWImagePath,
                         Date PageEnModified,
                         Date PageArModified,
                         String EnOpenHours,
                         String ArOpenHours,
                         String EnAddress,
                         String ArAddress,
                         String Mobile,
                         String Phone,
                         String EnDescription,
                         String ArDescription,
                         String Longitude,
                         String Latitude,
                         int ADID, int WAGID,
                         boolean HasDelivery,
                         int Region) {
        this.PageName = PageName;
        this.PageEnTitle = PageEnTitle;
        this.PageArTitle = PageArTitle;
        this.PageImagePath = PageImagePath;
        this.WPageImagePath = PageWImagePath;
        this.PageEnModified = PageEnModified;
        this.PageArModified = PageArModified;
        this.ArOpenHours = ArOpenHours;
        this.EnOpenHours = EnOpenHours;
        this.ArAddress = ArAddress;
        this.EnAddress = EnAddress;
        this.Mobile = Mobile;
        this.Phone = Phone;
        this.EnDescription = EnDescription;
        this.ArDescription = ArDescription;
        this.Longitude = Longitude;
        this.Latitude = Latitude;
        this.ADID = ADID;
        this.WAGID = WAGID;
        this.HasDelivery = HasDelivery;
        this.Region = Region;
    }
}

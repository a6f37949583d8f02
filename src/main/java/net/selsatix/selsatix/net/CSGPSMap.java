package net.selsatix.selsatix.net;

/**
 * class CSGPSMap to represent GPS map data of a business page
 */
public class CSGPSMap {
    String PageName;
    String GPSFileName;
    String artitle;
    String entitle;
    /**
     * A longitude or latitude that is never set stays 0.0, so unset and a real 0,0 position look
     * the same.
     */
    double longitude;
    double latitude;

    // default constructor
    public CSGPSMap() {

    }

    /**
     * constructor
     * @param PageName business page name
     * @param artitle Arabic title
     * @param entitle English title
     * @param longitude Longitude
     * @param latitude Latitude
     * @param GPSFileName GPS map file name
     */
    public CSGPSMap(String PageName,
                    String artitle,
                    String entitle,
                    double longitude,
                    double latitude,
                    String GPSFileName) {
        this.PageName = PageName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.GPSFileName = GPSFileName;
        this.artitle = artitle;
        this.entitle = entitle;
    }

    /**
     * constructor
     * @param PageName business page name
     * @param GPSFileName GPS map file name
     */
    public CSGPSMap(String PageName, String GPSFileName) {
        // This constructor leaves both titles null and both coordinates at 0.0.
        this.PageName = PageName;
        this.GPSFileName = GPSFileName;
    }

    /**
     * setter for the GPS map file name
     * @param GPSFileName GPS map file name
     */
    public void setGPSFileName(String GPSFileName) {
        this.GPSFileName = GPSFileName;
    }


}

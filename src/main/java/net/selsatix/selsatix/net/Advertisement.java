package net.selsatix.selsatix.net;

/**
 * One advertisement as the GetMainAdvertisement reply or the local placeholder gives it:
 * title # image URL # link # internal flag.
 */
public class Advertisement {

    private String mTitle;
    private String mImageUrl;
    private String mNavigateUrl;
    private boolean mInternal;

    public Advertisement(String title, String imageUrl, String navigateUrl, boolean internal) {
        mTitle = title;
        mImageUrl = imageUrl;
        mNavigateUrl = navigateUrl;
        mInternal = internal;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getNavigateUrl() {
        return mNavigateUrl;
    }

    public boolean getInternal() {
        return mInternal;
    }

    // An internal link names a portal page, e.g. ".../pages/en/contactus.aspx" gives "contactus";
    // the reply carries no separate page name, so it is read from the link.
    public String getPageName() {
        return mNavigateUrl.substring(mNavigateUrl.lastIndexOf('/') + 1).replace(".aspx", "");
    }
}

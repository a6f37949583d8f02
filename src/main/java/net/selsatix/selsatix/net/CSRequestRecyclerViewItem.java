/*
 * Pairs a request name with an integer image id. Both are given to the constructor and can be read
 * or replaced through plain getters and setters that apply no checks.
 */
package net.selsatix.selsatix.net;

// Custom Recycler View Item to store the request name and the corresponding image

public class CSRequestRecyclerViewItem {
    private String csrequestName = null;
    private int csrequestImageId;

    public CSRequestRecyclerViewItem(String p_claim_name, int p_claim_image_id) {
        this.csrequestName = p_claim_name;
        this.csrequestImageId = p_claim_image_id;
    }

    public String getCSRequestName() {
        return csrequestName;
    }

    public void setCSRequestName(String p_claim_name) {
        this.csrequestName = p_claim_name;
    }

    public int getCSRequestImageId() {
        return csrequestImageId;
    }

    public void setCSRequestImageId(int p_claim_image_id) {
        this.csrequestImageId = p_claim_image_id;
    }

}

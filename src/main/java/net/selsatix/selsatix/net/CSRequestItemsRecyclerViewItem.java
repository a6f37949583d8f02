package net.selsatix.selsatix.net;

// Custom Recycler View Item to store the page name

public class CSRequestItemsRecyclerViewItem {
    /**
     * This is set only by the constructor, and no getter reads it.
     */
    private String cspageName = null;

    public CSRequestItemsRecyclerViewItem(String p_page_name) {
        this.cspageName = p_page_name;
    }

}

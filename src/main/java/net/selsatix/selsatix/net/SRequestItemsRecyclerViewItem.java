/*
 * Wraps one page-name string set at construction, with no accessor exposing it.
 */
package net.selsatix.selsatix.net;

public class SRequestItemsRecyclerViewItem {
    private String spageName;

    public SRequestItemsRecyclerViewItem(String spname)
    {
        spageName = spname;
    }
    }

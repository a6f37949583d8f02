/*
 * Wraps a single page name string that can be read and replaced through a getter and a setter.
 */
package net.selsatix.selsatix.net;

public class CSWAGRecyclerViewItem {

    private String cspageName;

    public CSWAGRecyclerViewItem(String pageName) {
        this.cspageName = pageName;
    }

    public String getCSPageName() {
        return cspageName;
    }

    public void setCSPageName(String pageName) {
        this.cspageName = pageName;
    }

}

package net.selsatix.selsatix.net;

/**
 * Class CSPageRecyclerViewItem Business page item for recyclerView. 
 */

public class CSPageRecyclerViewItem {
    
	/**
	 * This holds only a name and an int image resource id, whereas CSPage stores an image path
	 * string.
	 */
	private String cspageName;
    private int cspageImageId;
 
    /**
     * Constructor
     * @param cspageName Page Name
     * @param cspageImageId Page Image Resource ID
     */
    public CSPageRecyclerViewItem(String cspageName, int cspageImageId) {
        // Neither value is checked, so a null name or any int id is accepted.
        this.cspageName = cspageName;
        this.cspageImageId = cspageImageId;
    }
 
    public String getCSPageName() {
        return cspageName;
    }
 
    public void setCSPageName(String cspageName) {
        this.cspageName = cspageName;
    }
 
    public int getCSPageImageId() {
        return cspageImageId;
    }
 
    public void setCSPageImageId(int cspageImageId) {
        this.cspageImageId = cspageImageId;
    }

}

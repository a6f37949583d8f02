package net.selsatix.selsatix.net;

/**
 * Class CSPageLoader to help easy receive business page object data
 *
 */
public class CSPageLoader extends Thread {

	/**
	 * Constructor
	 */
	public CSPageLoader() {

	}

	public String categoryname;
	public String maxDate;
	public String minDate;
	public int region = 0;
	public CallCSPageSoap cs = null;

    /**
     * Execute a background task to load the data.
     */
	public void run() {

		// Set the public fields before start(). On any exception its toString() is stored in the
		// same static slot as a normal result.
		try {

			cs = new CallCSPageSoap();
			CSPageDBOpenHelper.csprslt = cs.Load(categoryname, minDate,
					maxDate, region);

		} catch (Exception e) {
			CSPageDBOpenHelper.csprslt = e.toString();
		}

	}

}

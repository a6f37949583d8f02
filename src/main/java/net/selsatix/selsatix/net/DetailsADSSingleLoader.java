/*
 * Set advname, pagename, categoryname and region, then start(). run calls CallDetailsADSSoap.SLoad
 * and stores its result, or the exception text on failure, in CSPageDBOpenHelper.dadssrslt.
 */
package net.selsatix.selsatix.net;

public class DetailsADSSingleLoader extends Thread {

public CallDetailsADSSoap cads;
public String advname;
public String pagename;
public String categoryname;
public int region;

	@Override
	 public void run() 
	 { 
	  try {
		   cads = new CallDetailsADSSoap();
		   CSPageDBOpenHelper.dadssrslt=cads.SLoad(advname,pagename,categoryname,region);
		} catch (Exception e) {
			CSPageDBOpenHelper.dadssrslt=e.toString();
		}
	 } 

}

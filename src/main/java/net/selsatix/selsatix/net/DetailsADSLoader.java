/*
 * Runs CallDetailsADSSoap.Load off the calling thread with pagename, categoryname and region,
 * which must be set before start(). It leaves the result, or the exception text, in
 * CSPageDBOpenHelper.dadsrslt.
 */
package net.selsatix.selsatix.net;

public class DetailsADSLoader extends Thread {

public CallDetailsADSSoap cads;
public String pagename;
public String categoryname;
public int region;

	@Override
	 public void run() 
	 { 
	  try {
		   cads = new CallDetailsADSSoap();
		   CSPageDBOpenHelper.dadsrslt=cads.Load(pagename,categoryname,region);
		} catch (Exception e) {
			CSPageDBOpenHelper.dadsrslt=e.toString();
		}
	 } 

}

/*
 * Thread that passes pagename and region, set before start(), to CallDetailsWAGSoap.Load. It
 * stores the result, or the exception text, in CSPageDBOpenHelper.dwagrslt.
 */
package net.selsatix.selsatix.net;

public class DetailsWAGLoader extends Thread {

public CallDetailsWAGSoap cwag;
public String pagename;
public int region;
	@Override
	 public void run() 
	 { 
	  try {
		   cwag = new CallDetailsWAGSoap();
		   CSPageDBOpenHelper.dwagrslt=cwag.Load(pagename,region);
		} catch (Exception e) {
			CSPageDBOpenHelper.dwagrslt=e.toString();
		}
	 } 
}

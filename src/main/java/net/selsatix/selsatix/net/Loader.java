package net.selsatix.selsatix.net;

/**
 * Set mobileorder and lang before start(). The result goes to CSPageDBOpenHelper.advrslt.
 */
public class Loader extends Thread {

	public CallSoap cs;
	public int mobileorder;
	public String lang;
	
	 @Override
	 public void run() 
	 { 
	  try {
		   cs = new CallSoap();
		   CSPageDBOpenHelper.advrslt=cs.Load(mobileorder,lang);
		} catch (Exception e) {
			CSPageDBOpenHelper.advrslt=e.toString();
		}
	 } 

}

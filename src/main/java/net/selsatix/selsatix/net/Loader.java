package net.selsatix.selsatix.net;

/**
 * Set mobileorder and lang before start(). The result goes to HomeActivity.rslt, which LoadMainADV waits on.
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
		   HomeActivity.rslt=cs.Load(mobileorder,lang);
		} catch (Exception e) {
			HomeActivity.rslt=e.toString();
		}
	 } 

}

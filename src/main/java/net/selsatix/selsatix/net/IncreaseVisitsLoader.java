/*
 * Thread that calls CallIncreaseVisitsSoap.Load and writes the result as text to
 * RHomeActivity.vitrslt. A null result gives an empty string, and a failure gives the exception
 * text.
 */
package net.selsatix.selsatix.net;

public class IncreaseVisitsLoader extends Thread {

	public CallIncreaseVisitsSoap ivv;
	 @Override
	 public void run() 
	 { 
	  try {
		   ivv = new CallIncreaseVisitsSoap();
		   Object res;
		   res=ivv.Load();
		   if (res!=null)
		      RHomeActivity.vitrslt = res.toString();
		   else
		      RHomeActivity.vitrslt = "";
		   
		} catch (Exception e) {
			RHomeActivity.vitrslt = e.toString();
		}
	 } 

}

/*
 * Thread that calls CallExchangeSoap.Load and puts its text into ExchangeFragment.erslt. A null
 * result becomes an empty string, and a failure stores the exception text.
 */
package net.selsatix.selsatix.net;

public class ExchangeLoader extends Thread {

	public CallExchangeSoap es;
	 @Override
	 public void run() 
	 { 
	  try {
		   es = new CallExchangeSoap();
		   Object res;
		   res=es.Load();
		   if (res!=null)
		    ExchangeFragment.erslt = res.toString();
		   else
		    ExchangeFragment.erslt = "";
		   
		} catch (Exception e) {
			ExchangeFragment.erslt = e.toString();
		}
	 } 


}

package net.selsatix.selsatix.net;

/**
 * Loader for the exchange tab's advertisement: set mobileorder and lang before start(). The
 * result goes to ExchangeFragment.advrslt, which ExchangeFragment and ExchangeFragmentK wait on.
 */
public class AdvInExchangeLoader extends Thread {

	public CallSoap cs;
	public int mobileorder;
	public String lang;

	 @Override
	 public void run()
	 {
	  try {
		   cs = new CallSoap();
		   ExchangeFragment.advrslt=cs.Load(mobileorder,lang);
		} catch (Exception e) {
			ExchangeFragment.advrslt=e.toString();
		}
	 }

}

/*
 * Thread that calls CallDetailsSoap.Load with pagename, childcategoryname and region, all set
 * before start(). It writes the result, or the exception text, to CSPageDBOpenHelper.drslt.
 */
package net.selsatix.selsatix.net;

public class DetailsLoader  extends Thread{
	
	
	public CallDetailsSoap cs;
	public String pagename;
	public String childcategoryname;
	public int region;
	
	 
	 
	 @Override
	 public void run() 
	 { 
	  try {
		   cs = new CallDetailsSoap();		   
		   CSPageDBOpenHelper.drslt=cs.Load(pagename,childcategoryname,region);
		   
		} catch (Exception e) {
			CSPageDBOpenHelper.drslt=e.toString();
		}
	 } 


}

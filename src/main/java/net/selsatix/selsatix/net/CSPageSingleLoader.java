package net.selsatix.selsatix.net;

/**
 * Class which load single SoapObject CSPage object data to help in a background task
 *
 */
public class CSPageSingleLoader extends Thread{
    /**
     * create and empty constructor
     */
	public CSPageSingleLoader(){

	}
	public String pagename;
	public String categoryname;
	public int region = 0;
	public CallCSPageSoap cs = null;

    /**
     * Execute a background task to load the data.
     */
	public void run(){


			try{

				cs = new CallCSPageSoap();
				CSPageDBOpenHelper.scsprslt = cs.SLoad(pagename,categoryname, region);

			}catch(Exception e){
				CSPageDBOpenHelper.scsprslt = e.toString();
			}

	}

}

/*
 * Read-only holder of an id, a name and a _dImage string. The empty constructor gives 0 and empty
 * strings instead of nulls.
 */
package net.selsatix.selsatix.net;

public class ListImage {
    private int _id;
	private String _name;
	private String _dImage;
	
    public ListImage(){
	  _id=0;
	  _name="";
	  _dImage="";
	}

    public ListImage(int id,String name,String dImage){
	  _id=id;
	  _name=name;
	  _dImage = dImage;
	}
	
	public String getDImage(){
		return this._dImage;
    }
	
	public int getID(){
		return this._id;
    }
	
	public String getName(){
		return this._name;
    }
}

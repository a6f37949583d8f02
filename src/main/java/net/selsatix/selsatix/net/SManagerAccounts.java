/*
 * Holds four account strings, either left unset or filled by passing a SOAP message to a
 * Deserialization helper.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.serialization.SoapObject;

public class SManagerAccounts {
   String KarimiAcc;
   String TadamunAcc;
   String OmqiAcc;
   String BsiriAcc;
    public SManagerAccounts() {
    }
    public SManagerAccounts(SoapObject message){
        Deserialization sdim=new Deserialization();
        sdim.SoapDeserialize(this,message);
    }

}

/*
 * Keeps a user's verification ID, SIM mobile number and four name parts, set through the
 * six-argument constructor or from a SOAP response. The fields are read only through getters,
 * since no setters exist. The nested SignStatus enum turns an integer code from 0 to 3 into a
 * constant and back through a map filled when the enum loads.
 */
package net.selsatix.selsatix.net;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class CSUserStatics {
    private String mverificatioinid;
    private String msimmobile;
    private String mfirstname;
    private String msecondname;
    private String mthirdname;
    private String mfamilyname;


    public CSUserStatics(String verificatioinid, String simmobile,String firstname,
                         String secondname,String thirdname,String familyname){
        mverificatioinid=verificatioinid;
        msimmobile=simmobile;
        mfirstname=firstname;
        msecondname=secondname;
        mthirdname=thirdname;
        mfamilyname=familyname;
    }
    public String getMVerificationID(){
        return mverificatioinid;
    }
    public String getMSIMMobile(){
        return msimmobile;
    }
    public String getMFirstName() {
        return mfirstname;
    }
    public String getMSecondName() {
        return msecondname;
    }
    public String getMThirdName() {
        return mthirdname;
    }
    public String getMFamilyName() {
        return mfamilyname;
    }


    /**
     * Passes this object and the SOAP result to Deserialization.SoapDeserialize; the fields stay
     * null unless that call sets them.
     */
    public CSUserStatics(SoapObject soapobject) {
        new Deserialization().SoapDeserialize(this, soapobject);
    }


    public enum SignStatus {
        NothingExist(0),
        OnlyMobile(1),
        SameMobileDiffId(2),
        SameMobileSameId(3);

        private int value;
        private static Map map = new HashMap<>();
        private SignStatus(int value) {
            this.value = value;
        }
        static {
            for (SignStatus pageType : SignStatus.values()) {
                map.put(pageType.value, pageType);
            }
        }
        /**
         * valueOf(2) returns SameMobileDiffId, and any code outside 0 to 3 throws
         * IllegalArgumentException.
         */
        public static SignStatus valueOf(int pageType) {
            SignStatus value = (SignStatus) map.get(pageType);
            if (value == null)
                throw new IllegalArgumentException("Not Enum constant was found for value : " + pageType);
            return value;

        }

        public int getValue() {
            return value;
        }
    }

}

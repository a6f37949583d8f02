/*
 * Carries one request's summary as a plain object: ID, device ID, English and Arabic page titles,
 * total cost, visitor mobile, a transport flag, status and three dates. It is filled either by a
 * constructor or from a SOAP response. Fields have no access modifier, so code in the same package
 * reads them directly. The two nested enums turn integer codes into constants and back, each
 * through a static map built once when the enum class loads.
 */
package net.selsatix.selsatix.net;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class CSRequestWTitle {

    int ID;
    /**
     * Starts as an empty string, so the no-argument constructor leaves it empty rather than null.
     */
    String VisitorMobile="";
    String PageTitle;
    String PageArTitle;
    double TotalCost;
    boolean MTransport;
    RequestStatus Status;
    String VDeviceID;
    Date AddedDate;
    Date ModifiedDate;
    Date ExpectedTime;

    public CSRequestWTitle() {
    }
    /**
     * Passes this object and the SOAP result to Deserialization.SoapDeserialize and assigns
     * nothing itself, so any field that call does not set keeps its default.
     */
    public CSRequestWTitle(SoapObject soapobject) {
        new Deserialization().SoapDeserialize(this, soapobject);
    }
    /**
     * ID stays 0 and Status and the three dates stay null with this constructor.
     */
    public CSRequestWTitle(String PageTitle,
            String PageArTitle,
                           double TotalCost,
            String VDeviceID,
                           String VisitorMobile,
                           boolean MTransport
            ) {
        this.PageTitle = PageTitle;
        this.PageArTitle = PageArTitle;
        this.TotalCost = TotalCost;
        this.VDeviceID = VDeviceID;
        this.VisitorMobile = VisitorMobile;
        this.MTransport = MTransport;
    }

    /**
     * Stores only the ID, device ID, titles, cost, mobile, MTransport, status and the three dates.
     * The other arguments are not assigned.
     */
    public CSRequestWTitle(int ID,
                         String VDeviceID,
                         String PageTitle,
                         String PageArTitle,
                         double TotalCost,
                         String VisitorMobile,
                         String VFirstName,

                         String VSecondName,
                         String VThirdName,
                         String VLastName,

                         boolean VTransport,
                         boolean MTransport,
                         String SelectedAccNO,
                           PayMethodEnum PayMethod,
                           Date ModifiedDate,
                           String Longitude,

                           String Latitude,
                         RequestStatus Status,
                         String RequestAddress,
                           Date AddedDate,
                           Date ExpectedTime) {
        this.ID = ID;
        this.VDeviceID = VDeviceID;
        this.PageTitle = PageTitle;
        this.PageArTitle = PageArTitle;
        this.TotalCost = TotalCost;
        this.VisitorMobile = VisitorMobile;

        this.MTransport = MTransport;
        this.ModifiedDate = ModifiedDate;
        this.Status = Status;
        this.AddedDate = AddedDate;
        this.ExpectedTime = ExpectedTime;
    }
    public enum RequestStatus{
        New(0),
        SeenComp(1),
        Accepted(2),
        Rejected(3),
        Ready(4),
        Sent(5),
        Handled(6),
        Received(7),
        Late(8),
        SeenInComp(9),
        Canceled(10),
        FMReview(11),
        FMReviewVCont(12);
        private int value;
        /**
         * Keyed by the integer code and filled in the static block rather than in the constructor,
         * because an enum constructor may not touch a non-constant static field; the constants
         * already exist when the block runs.
         */
        private static Map map = new HashMap<>();
        private RequestStatus(int value) {
            this.value = value;
        }
        static {
            for (RequestStatus pageType : RequestStatus.values()) {
                map.put(pageType.value, pageType);
            }
        }
        /**
         * Overloads the built-in valueOf(String) with a lookup by code: valueOf(4) returns Ready,
         * while a code with no constant, such as 13, throws IllegalArgumentException instead of
         * returning null.
         */
        public static RequestStatus valueOf(int pageType) {
            RequestStatus value=(RequestStatus) map.get(pageType);
            if (value==null)
                throw new IllegalArgumentException("Not Enum constant was found for value : " + pageType);
            return value;
        }
        /**
         * Inverse of valueOf(int), so valueOf(Late.getValue()) gives Late again.
         */
        public int getValue() {
            return value;
        }
    }
    /**
     * Maps only codes 0 to 3, so valueOf(4) throws here, unlike the same-named enum in
     * CSSentRequest, which also maps 4 and 5.
     */
    public enum PayMethodEnum{
        ByHand(0),
        Karimi(1),
        Tadamun(2),
        InAdvance(3);

        private int value;
        private static Map map = new HashMap<>();
        private PayMethodEnum(int value) {
            this.value = value;
        }

        static {
            for (PayMethodEnum pageType : PayMethodEnum.values()) {
                map.put(pageType.value, pageType);
            }
        }
        public static PayMethodEnum valueOf(int pageType) {
            PayMethodEnum value = (PayMethodEnum) map.get(pageType);
            if (value==null)
                throw new IllegalArgumentException("Not Enum constant was found for value : " + pageType);
            return value;
        }
        public int getValue() {
            return value;
        }
    }

}

/*
 * Models a full request: visitor identity and names, location, address, payment method and
 * account, transport flags, selected items, status, costs and dates. One constructor fills the
 * fields a visitor supplies, and the other rebuilds a request with its ID, status and dates. The
 * nested RequestStatus and PayMethodEnum turn integer codes into constants and back through maps
 * filled when each enum loads. These enums are separate types from the same-named ones in
 * CSRequestWTitle, so moving a status between the two classes has to go through getValue and
 * valueOf(int).
 */
package net.selsatix.selsatix.net;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSSentRequest {


    int ID;
    /**
     * This and the other string fields given an initializer start empty rather than null, so the
     * no-argument constructor leaves them empty.
     */
    String VisitorMobile="";
    String VDeviceID;
    String PageName;
    double TotalCost;
    String SelectedAccNO="";
    String VFirstName="";
    String VSecondName="";
    String VThirdName="";
    String VLastName="";
    boolean MTransport;
    boolean VTransport;
    String RequestAddress;
    String Longitude="";
    String Latitude="";
    Date ExpectedTime;
    RequestStatus Status;

    PayMethodEnum PayMethod;
    List<SRequestItem> SelectedItems;
    String RefuseReason;
    double TransportCost;
    Date AddedDate;
    Date ModifiedDate;


    public CSSentRequest() {
    }
    /**
     * ID stays 0, Status and PayMethod stay null, MTransport stays false and SelectedAccNO keeps
     * its empty default. SelectedItems holds the caller's list itself, so later edits to that list
     * show through this object.
     */
    public CSSentRequest(String PageName,
                         double TotalCost,
            String VDeviceID,
                         String VisitorMobile,
                         String VFirstName,
                         String VSecondName,
                         String VThirdName,
                         String VLastName,
                         boolean VTransport,
                         String Latitude,
                         String Longitude,
                         String RequestAddress,
                         List<SRequestItem> SelectedItems) {
        this.PageName = PageName;
        this.TotalCost = TotalCost;
        this.VDeviceID = VDeviceID;
        this.VisitorMobile = VisitorMobile;

        this.VFirstName = VFirstName;
        this.VSecondName = VSecondName;
        this.VThirdName = VThirdName;
        this.VLastName = VLastName;
        this.VTransport = VTransport;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.RequestAddress = RequestAddress;
        this.SelectedItems = SelectedItems;
    }

    /**
     * Takes Longitude before Latitude, the reverse of the constructor above, so arguments must
     * follow this order. VDeviceID, SelectedItems, ExpectedTime, RefuseReason and TransportCost
     * are not parameters and keep their defaults.
     */
    public CSSentRequest(int ID,
                         String PageName,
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
                           Date AddedDate) {
        this.ID = ID;
        this.PageName = PageName;
        this.TotalCost = TotalCost;
        this.VisitorMobile = VisitorMobile;

        this.VFirstName = VFirstName;
        this.VSecondName = VSecondName;
        this.VThirdName = VThirdName;
        this.VLastName = VLastName;
        this.VTransport = VTransport;
        this.MTransport = MTransport;
        this.SelectedAccNO = SelectedAccNO;
        this.PayMethod = PayMethod;
        this.ModifiedDate = ModifiedDate;
        this.Longitude = Longitude;
        this.Latitude = Latitude;
        this.Status = Status;
        this.RequestAddress = RequestAddress;
        this.AddedDate = AddedDate;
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
         * Raw map keyed by the boxed code; get with an int boxes it to the same Integer key type
         * that put stored.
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
         * Lookup by code alongside the built-in valueOf(String): valueOf(10) returns Canceled, and
         * an unmapped code such as -1 throws IllegalArgumentException.
         */
        public static RequestStatus valueOf(int pageType) {
            RequestStatus value=(RequestStatus) map.get(pageType);
            if (value==null)
                throw new IllegalArgumentException("Not Enum constant was found for value : " + pageType);
            return value;
        }
        public int getValue() {
            return value;
        }
    }
    /**
     * Maps codes 0 to 5; valueOf(5) returns Bsiri here, while the PayMethodEnum in CSRequestWTitle
     * throws for 4 and 5.
     */
    public enum PayMethodEnum{
        ByHand(0),
        Karimi(1),
        Tadamun(2),
        InAdvance(3),
        Omqi(4),
        Bsiri(5);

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

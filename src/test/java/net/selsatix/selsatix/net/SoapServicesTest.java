/*
 * Calls the app's SOAP client classes under Robolectric and turns each reply into app objects with
 * Deserialization before checking fields. The order test depends on call order: Send must store
 * the order first, because its returned ID is what LoadRequest reads back.
 */
package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The app's SOAP clients against the stand-in on this machine (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class SoapServicesTest {

    @Test
    public void pageListBringsOnlyThePagesOutsideTheCachedWindow() {
        Object reply = new CallCSPageSoap().Load("resturant", "01/10/2024 09:15:00", "02/20/2024 13:40:00", 1);
        ArrayList<?> pages = new Deserialization().SoapDeserializeArray(CSPage.class, (SoapObject) reply);
        assertEquals(8, pages.size());
        CSPage first = (CSPage) pages.get(0);
        assertEquals("palm-kitchen", first.PageName);
        assertEquals(CSPage.RegionEnum.SelsatixCity, first.Region);
        for (Object p : pages) {
            String name = ((CSPage) p).PageName;
            // Passing the name as the message makes a failure report which excluded page came
            // back.
            assertFalse(name, name.equals("alsafa-restaurant") || name.equals("hadramout-grill"));
        }
    }

    @Test
    public void anOrderIsSentWithItsItemsAndReadBackById() {
        CallRequestSoap soap = new CallRequestSoap();
        SRequestItem tea = new SRequestItem(0, 1, "Tea", "شاي", 2, 1.5, 1, "no sugar");
        Object sent = soap.Send("770000009", "device-9", "Ali", "Saleh", "Omar", "alsafa-restaurant", 3.0, false,
                "Main street", "48.78", "15.94", Arrays.asList(tea));
        CSSentRequest saved = new CSSentRequest();
        new Deserialization().SoapDeserialize(saved, (SoapObject) sent);
        // A positive ID shows the order was stored, and the same ID is used for the read-back
        // below.
        assertTrue(saved.ID > 0);
        // A delta of 0 demands an exact double match.
        assertEquals(3.0, saved.TotalCost, 0);

        CSSentRequest read = new CSSentRequest();
        new Deserialization().SoapDeserialize(read, (SoapObject) soap.LoadRequest("device-9", "770000009", saved.ID));
        assertEquals("alsafa-restaurant", read.PageName);
        assertEquals(CSSentRequest.RequestStatus.New, read.Status);
        assertEquals(1, read.SelectedItems.size());
        assertEquals(1.5, read.SelectedItems.get(0).ItemPrice, 0);
    }

    @Test
    public void anUnknownPageGivesAnEmptyReply() {
        // An empty reply element parses to an empty SoapObject, whose toString is "anyType{}".
        assertEquals("anyType{}", new CallDetailsSoap().Load("no-such-page", "", 1));
    }
}

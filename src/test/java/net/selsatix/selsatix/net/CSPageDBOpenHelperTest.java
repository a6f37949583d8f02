/*
 * Checks the page cache helper under Robolectric. setUp stores four pages through the plain,
 * child-category and M-table writers, and each test reads them back through the matching Front*
 * list queries or GetCSPageParams. Each test builds a new helper on the test application, so the
 * rows it sees come only from setUp and the test itself.
 */
package net.selsatix.selsatix.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/** The page cache: rows stored per region table and read back by the list screens' queries. */
@RunWith(RobolectricTestRunner.class)
public class CSPageDBOpenHelperTest {
    private CSPageDBOpenHelper mDb;

    /**
     * Both ids are the page id and both dates are the same parsed time, so the list order depends
     * on that one time; adId and wagId are what the WADS and WWAG filters look at.
     */
    private static CSPage page(int id, String name, String modified, int adId, int wagId) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return new CSPage(id, id, name, name + " en", name + " ar", name + ".jpg", "https://service.example/" + name,
                f.parse(modified), f.parse(modified), adId, wagId, 48.1, 15.2, true);
    }

    /**
     * Joins the names in query order with single spaces; trim makes an empty list compare as "".
     */
    private static String names(ArrayList<CSPage> pages) {
        StringBuilder b = new StringBuilder();
        for (CSPage p : pages) {
            b.append(p.PageName).append(' ');
        }
        return b.toString().trim();
    }

    @Before
    public void setUp() throws Exception {
        mDb = new CSPageDBOpenHelper(RuntimeEnvironment.getApplication());
        mDb.UpdateCSPageTable(page(1, "bakery", "2024-03-01 10:00:00", 5, 0), "market");
        mDb.UpdateCSPageTable(page(2, "grocer", "2024-05-20 18:30:00", 0, 7), "market");
        mDb.UpdateCSPageTable(page(3, "clinic", "2024-04-02 08:00:00", 0, 0), "medicalstructures", "clinic");
        mDb.UpdateMCSPageTable(page(4, "butcher", "2024-02-11 09:15:00", 3, 3), "market");
    }

    @Test
    public void pagesAreReadBackFromTheirOwnRegionNewestFirst() {
        // The grocer's modified time is later than the bakery's, so it comes first; the butcher
        // went through the M writer and shows up only in the M query.
        assertEquals("grocer bakery", names(mDb.FrontCSPages("market")));
        assertEquals("butcher", names(mDb.FrontMCSPages("market")));
        assertEquals("clinic", names(mDb.FrontCSPages("medicalstructures", "clinic")));
        // A child that has no stored rows gives an empty list, not the rows of another child.
        assertEquals("", names(mDb.FrontCSPages("medicalstructures", "hospital")));
    }

    @Test
    public void storingAPageAgainReplacesItsRow() throws Exception {
        // Same id with a later time: only one bakery row remains, and it now sorts before the
        // grocer.
        mDb.UpdateCSPageTable(page(1, "bakery", "2024-06-01 10:00:00", 5, 0), "market");
        assertEquals("bakery grocer", names(mDb.FrontCSPages("market")));
    }

    @Test
    public void adsAndWhatsAppFiltersKeepOnlyPagesThatHaveThem() {
        assertEquals("bakery", names(mDb.FrontCSPagesWADS("market")));
        assertEquals("grocer", names(mDb.FrontCSPagesWWAG("market")));
        assertEquals("butcher", names(mDb.FrontMCSPagesWADS("market")));
    }

    @Test
    public void paramsGiveTheStoredDateWindowOrTheDefault() {
        // Each array is the region, the oldest and newest stored modified times reformatted to
        // MM/dd/yyyy HH:mm:ss, then "1". The child form puts the child name second, and a region
        // with no rows gets one fixed time for both ends.
        assertArrayEquals(new String[]{"market", "03/01/2024 10:00:00", "05/20/2024 18:30:00", "1"},
                mDb.GetCSPageParams("en", "market"));
        assertArrayEquals(new String[]{"medicalstructures", "clinic", "04/02/2024 08:00:00", "04/02/2024 08:00:00", "1"},
                mDb.GetCSPageParams("en", "medicalstructures", "clinic"));
        assertArrayEquals(new String[]{"fuel", "01/01/1990 01:00:00", "01/01/1990 01:00:00", "1"},
                mDb.GetCSPageParams("en", "fuel"));
    }
}

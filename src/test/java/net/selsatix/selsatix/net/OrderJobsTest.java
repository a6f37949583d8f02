/*
 * Exercises the order flow end to end: the home screen opens the order screen for a page, while
 * helpers use the app's SOAP client and plain admin HTTP requests to create users and orders and
 * to set order statuses on the service side. Answers arrive from worker threads, so most checks go
 * through waitFor, which alternately idles the main looper and sleeps until a condition holds.
 * Before each test the ANDROID_ID is set and HomePage's static snackbar state is cleared, and
 * after each test closeHome destroys the home. Each test uses a distinct phone number.
 */
package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.location.LocationResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** J27–J36: ordering from a business's page, from the home screen against the SOAP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Page key passed to the delivery listener by openOrderScreen and sent with every order that
     * orderFor makes.
     */
    private static final String PAGE = "alsafa-restaurant";
    /**
     * Written as ANDROID_ID before each test; orderFor and sent pass the same value as the device
     * argument.
     */
    private static final String DEVICE = "device-h9";

    private ActivityController<RHomeActivityK> mHomeController;
    private RHomeActivityK mHome;

    @Before
    public void setDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
    }

    /** The pager keeps its pages in a static array, so an earlier home must not lay out into it. */
    @Before
    public void forgetSnackbars() throws Exception {
        // Runs before every test so no static state left by an earlier test's home remains.
        HomePage.forgetSnackbars();
    }

    @After
    public void closeHome() {
        // Null after tests that close the home themselves and clear the field, so the controller
        // is not destroyed a second time.
        if (mHomeController != null) mHomeController.pause().stop().destroy();
    }

    @Test
    public void j27ActivatesThePhoneWithTheSmsCodeAndStoresTheUser() throws Exception {
        RequestFragmentK f = openOrderScreen(PAGE);
        // No user was signed up in this test, so the activation box is expected to show first.
        assertTrue(f.getLrActivation().isShown());

        // The number is typed without the country prefix, while the SMS lookup and the stored user
        // below use the prefixed form, so the screen is expected to add it.
        f.getEtmobileno().setText("771000027");
        f.getBtnreqactivate().performClick();
        // The code entry appears only after the request to send the SMS has been answered.
        waitFor(() -> f.getLnEnterActivation().getVisibility() == View.VISIBLE);

        // Reads back the code the service recorded for the number; the number is URL-encoded
        // because a raw '+' in a query decodes as a space.
        f.getEtactivationcode().setText(admin("GET", "/admin/sms?mobile=" + URLEncoder.encode("+967771000027", "UTF-8")));
        f.getBtnconfirmsimno().performClick();
        waitFor(() -> f.getLrActivation().getVisibility() == View.GONE);
        // After activation hides its box, the page items still have to load.
        waitFor(() -> itemsShown(f));

        // Reads the user straight from the local database that the activation writes.
        assertEquals("+967771000027", new CSPageDBOpenHelper(mHome).LoadUserStatics().getMSIMMobile());

        // Asking again keeps one pair of SMS receivers, and the closed home keeps none.
        mHome.onSMSVLDListener(f);
        mHome.onSMSVLDListener(f);
        // The count of registered receivers matching SMS_SENT stays 1 after two calls, so the
        // second call replaced the first pair instead of adding another.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("SMS_SENT")).size());
        // closeHome is called directly, and the field is cleared so that the @After call does not
        // destroy the controller again.
        closeHome();
        mHomeController = null;
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("SMS_SENT")).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j29LoadsThePageItemsWithTheMinimumCost() throws Exception {
        // openAsUser signs up before the home opens, so the screen skips activation and goes
        // straight to the items.
        RequestFragmentK f = openAsUser("+967771000029");
        waitFor(() -> itemsShown(f));
        // PAGE has four items and a minimum cost of 10.0 on the service.
        assertEquals(4, f.getRcvRequestItems().getAdapter().getItemCount());
        assertEquals("10.0", f.getTvMinCost().getText().toString());
        // NATIVE graphics mode gives the views a real layout, so the first row's position can be
        // compared with the header.
        HomePage.assertShownUnderTheHeader(mHome, f.getRcvRequestItems().getChildAt(0));

        // A cleared quantity counts as 0: minus keeps it, plus makes it 1, and the total follows.
        View row = f.getRcvRequestItems().getChildAt(2);
        ((CheckBox) row.findViewById(R.id.chkSelectItem)).setChecked(true);
        ((EditText) row.findViewById(R.id.etQuantity)).setText("");
        // Decreasing from an empty field must not go below 0, and the total reads 0.0.
        row.findViewById(R.id.btnDecreaseQ).performClick();
        assertEquals("0.0", f.getTvtotalcost().getText().toString());
        row.findViewById(R.id.btnIncreaseQ).performClick();
        assertEquals("1", ((EditText) row.findViewById(R.id.etQuantity)).getText().toString());
        // The price text is parsed and printed again as a double, so a price shown as "8" is
        // compared as "8.0", the form the total uses.
        assertEquals(String.valueOf(Double.parseDouble(((TextView) row.findViewById(R.id.PriceView)).getText().toString())),
                f.getTvtotalcost().getText().toString());

        // The 5-minute timer's end reloads them and starts it again.
        f.getUpdatecsitemstimer().onFinish();
        // Right after onFinish the countdown text is hidden while the reload runs; it shows again
        // once the timer restarts.
        assertEquals(View.GONE, f.getTvupdatecsitemstimercont().getVisibility());
        waitFor(() -> f.getTvupdatecsitemstimercont().getVisibility() == View.VISIBLE);
    }

    /** Play services never answer here, so the point comes in through the location callback. */
    @Test
    public void j30SendsTheDeliveryPointTheLocationGave() throws Exception {
        RequestFragmentK f = openAsUser("+967771000030");
        waitFor(() -> itemsShown(f));
        f.getRdoTransRequest().setChecked(true);
        f.getRdoGetMyLocation().performClick();
        // Runs what the click posted before the location result is delivered by hand.
        ShadowLooper.idleMainLooper();
        Location here = new Location("fused");
        here.setLatitude(15.95);
        here.setLongitude(48.79);
        // The callback receives a LocationResult holding one Location, in the form the fused
        // provider delivers.
        f.getLocationCallback().onLocationResult(LocationResult.create(Arrays.asList(here)));
        // Latitude and longitude are joined by a comma with no space.
        assertEquals("15.95,48.79", f.getTvchoosedlocvals().getText().toString());

        f.getEtAddress().setText("Near the mosque");
        pick(f, 2, "8"); // 8 x 1.25 = 10
        f.getBtnSendRequest().performClick();
        // mRequestID stays 0 until the service answers the send with the new order's id.
        waitFor(() -> f.getMRequestID() > 0);
        // Reads the order back from the service, so the checks cover what was sent and not only
        // what the screen shows.
        CSSentRequest sent = sent("+967771000030", f.getMRequestID());
        assertEquals("15.95", sent.Latitude);
        assertEquals("48.79", sent.Longitude);
        assertEquals("Near the mosque", sent.RequestAddress);
        assertTrue(sent.VTransport);
    }

    @Test
    public void j31APageThatRequiresTheNameAsksForItAndSendsIt() throws Exception {
        // Signs up without openAsUser because this test opens a page other than PAGE.
        signUp("+967771000042");
        RequestFragmentK grill = openOrderScreen("hadramout-grill");
        waitFor(() -> itemsShown(grill));
        // On hadramout-grill the name row is expected to show.
        assertTrue(grill.getTrVName().isShown());

        grill.getEtFirstName().setText("Salem");
        grill.getEtLastName().setText("Bakri");
        pick(grill, 1, "2"); // 2 x 14 = 28
        grill.getBtnSendRequest().performClick();
        waitFor(() -> grill.getMRequestID() > 0);
        CSSentRequest sent = sent("+967771000042", grill.getMRequestID());
        assertEquals("Salem", sent.VFirstName);
        assertEquals("Bakri", sent.VLastName);
    }

    @Test
    public void j31SendsTheCheckedItemsOnlyFromTheMinimumCostOn() throws Exception {
        RequestFragmentK f = openAsUser("+967771000031");
        waitFor(() -> itemsShown(f));

        pick(f, 0, "2"); // 2 x 3.5 = 7, under the minimum of 10
        f.getBtnSendRequest().performClick();
        // A single idle is enough because no worker answer is awaited before the error shows.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(mHome.getString(R.string.errmincost)));
        // An id of 0 means no order was sent.
        assertEquals(0, f.getMRequestID());

        // Row 0 stays checked with its quantity of 2, so the two rows together reach the minimum.
        pick(f, 1, "1"); // + 8 = 15
        f.getBtnSendRequest().performClick();
        waitFor(() -> f.getMRequestID() > 0);

        CSSentRequest sent = sent("+967771000031", f.getMRequestID());
        assertEquals(15.0, sent.TotalCost, 0);
        // Only the two checked rows out of four are sent.
        assertEquals(2, sent.SelectedItems.size());
        // After sending, the screen switches to the read-only order form.
        assertEquals(View.VISIBLE, f.getRdoFormLayout().getVisibility());
    }

    @Test
    public void j28ShowsThePagesOpenOrderReadOnlyWithItsStatus() throws Exception {
        // The order exists before the screen opens, so the screen has to find the open order
        // instead of offering a new one.
        int id = orderFor("+967771000028");
        RequestFragmentK f = openAsUser("+967771000028");
        waitFor(() -> status(f).equals(mHome.getString(R.string.statusnew)));
        assertEquals(id, f.getMRequestID());
        assertEquals(View.VISIBLE, f.getRdoFormLayout().getVisibility());
        assertEquals(View.GONE, f.getEditFormLayout().getVisibility());
        // Nothing inside the notice box tells of a cancel: it takes no room on the open order.
        assertEquals(0, f.getLnCancelled().getHeight());
    }

    /** Leaving the order screen and My requests stops their polls, which would throw without them. */
    @Test
    public void leavingTheOrderScreensStopsTheirPolls() throws Exception {
        // CopyOnWriteArrayList, because the handler may add from other threads while the test
        // thread reads the list.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A poll that runs after its screen is gone would throw on its own thread, where JUnit
        // would not see it; this handler collects those errors instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            orderFor("+967771000043");
            RequestFragmentK f = openAsUser("+967771000043");
            // Waits until the order screen has its poll timer, so leaving has a running poll to
            // stop.
            waitFor(() -> f.getRequestdataTimer() != null);
            leaveAndWaitPastTheFirstPoll();

            // Opens a new home, because the previous one was destroyed.
            openMyRequests();
            leaveAndWaitPastTheFirstPoll();
        } finally {
            // Restored in finally, so a failed step does not leave the collector in place for
            // later tests.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing the list's text puts any collected exception into the failure message.
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void j32PollShowsTheRejectionWithItsReasonAndJ35bResends() throws Exception {
        RequestFragmentK f = openWithOrder("+967771000032");
        // Sets the status the way the business manager would; the '+' in the reason is a space in
        // the query.
        admin("POST", "/admin/order?id=" + f.getMRequestID() + "&status=Rejected&refuse=Out+of+bread");
        // The status line is the status text, a newline, and then the reason.
        poll(f, mHome.getString(R.string.statusrejected) + "\nOut of bread");
        assertEquals(View.VISIBLE, f.getCvResendRequestCont().getVisibility());

        f.getBtnResendRequest().performClick();
        // Resending returns to the editable form with the items loaded again.
        waitFor(() -> f.getEditFormLayout().getVisibility() == View.VISIBLE && itemsShown(f));
    }

    @Test
    public void j33ShowsTheManagersAccountsAndJ34ContinuesInAdvanceWithTheChosenOne() throws Exception {
        RequestFragmentK f = openWithOrder("+967771000033");
        // With payment in advance, the screen is expected to show the manager's filled account and
        // hide the unfilled one.
        admin("POST", "/admin/order?id=" + f.getMRequestID() + "&status=SeenComp&pay=InAdvance");
        poll(f, mHome.getString(R.string.statusseencomp));
        waitFor(() -> f.getTvomqival().getText().toString().equals("OM-2001"));
        assertEquals(View.VISIBLE, f.getRdokarimifilled().getVisibility());
        assertEquals(View.GONE, f.getRdotadamunfilled().getVisibility());
        assertEquals(View.VISIBLE, f.getCvContinueRequestCont().getVisibility());

        // With no account checked, Continue only shows the error: no continue request goes out.
        f.getBtnContinueRequest().performClick();
        // The wait also requires the static continue result not to read "START", so the status
        // check below does not run while a continue answer could still be pending.
        waitFor(() -> shown(mHome.getString(R.string.errreadaccs)) && !"START".equals(CSPageDBOpenHelper.requestcontinuerslt));
        // Still SeenComp, so no continue reached the service.
        assertEquals(CSSentRequest.RequestStatus.SeenComp, sent("+967771000033", f.getMRequestID()).Status);

        f.getRdoomqifilled().setChecked(true);
        f.getEtFirstNamep().setText("Ali");
        f.getBtnContinueRequest().performClick();
        // Waits on the service side, not on the screen, until the continue has been recorded.
        waitFor(() -> sent("+967771000033", f.getMRequestID()).Status == CSSentRequest.RequestStatus.FMReviewVCont);
        CSSentRequest sent = sent("+967771000033", f.getMRequestID());
        // Checking the Omqi account sends that pay method together with the account number shown
        // for it.
        assertEquals(CSSentRequest.PayMethodEnum.Omqi, sent.PayMethod);
        assertEquals("OM-2001", sent.SelectedAccNO);
        assertEquals("Ali", sent.VFirstName);
    }

    @Test
    public void j35CancelsTheOrderAndStartsAgainAfterTheCountdown() throws Exception {
        RequestFragmentK f = openWithOrder("+967771000035");
        f.getBtnCancelRequest().performClick();
        // Cancelling asks for confirmation in a dialog, and btncontinue confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btncontinue).performClick();
        waitFor(() -> f.getRdoFormLayout().getVisibility() == View.GONE);
        assertEquals(CSSentRequest.RequestStatus.Canceled, sent("+967771000035", f.getMRequestID()).Status);

        // Advancing the paused main looper by 15 s of virtual time runs the countdown to its end,
        // after which the home finishes and starts itself again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(mHome.isFinishing());
        assertEquals(RHomeActivityK.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
    }

    /** A wrong code blocks the number for 30 minutes more than the 4 the sent code already took. */
    @Test
    public void aWrongCodeBlocksTheNumberForTheAddedTime() throws Exception {
        RequestFragmentK f = openOrderScreen(PAGE);
        f.getEtmobileno().setText("771000040");
        f.getBtnreqactivate().performClick();
        waitFor(() -> f.getLnEnterActivation().getVisibility() == View.VISIBLE);
        // A code the service never sent.
        f.getEtactivationcode().setText("x");
        f.getBtnconfirmsimno().performClick();
        waitFor(() -> f.getTvmobilenotimercont().getVisibility() == View.VISIBLE);

        // 240000 ms is 4 minutes and 1800000 ms is 30 minutes, so 2040000 ms, or 34 minutes, is
        // stored as the block.
        assertEquals(240000 + 1800000, mHome.getSharedPreferences("lang", 0).getLong("blockmiliseconds", 0));
        assertEquals(View.GONE, f.getLnEntermobileno().getVisibility());
        // One second before the 2040000 ms block ends, the mobile field is still hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2040000 - 1000));
        assertEquals(View.GONE, f.getLnEntermobileno().getVisibility());
        // Two more seconds pass the end, so the field returns and the countdown hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, f.getLnEntermobileno().getVisibility());
        assertEquals(View.GONE, f.getTvmobilenotimercont().getVisibility());
    }

    /** Each status the manager sets shows its own views. */
    @Test
    public void statusesMapToTheirViews() throws Exception {
        RequestFragmentK f = openWithOrder("+967771000041");
        // Each status is set by adding its name, and any parameters, to this path.
        String order = "/admin/order?id=" + f.getMRequestID() + "&status=";

        // Accepted with expected=30 shows the expected-time row and keeps the resend card hidden.
        admin("POST", order + "Accepted&expected=30");
        poll(f, mHome.getString(R.string.statusaccepted));
        assertEquals(View.VISIBLE, f.getLnExpectedContainer().getVisibility());
        assertEquals(View.GONE, f.getCvResendRequestCont().getVisibility());

        admin("POST", order + "Handled");
        poll(f, mHome.getString(R.string.statushandled));
        // After Handled the resend card shows again.
        assertEquals(View.VISIBLE, f.getCvResendRequestCont().getVisibility());
    }

    @Test
    public void j36ListsTheUsersOrdersAndATapOpensOne() throws Exception {
        int id = orderFor("+967771000036");
        signUp("+967771000036");
        MyRequestsFragment list = openMyRequests();
        RecyclerView rows = list.getView().findViewById(R.id.my_recycler_view);
        // Exactly one row, the order made above.
        waitFor(() -> rows.getChildCount() == 1);
        String title = ((TextView) rows.getChildAt(0).findViewById(R.id.csrequestd_view_image_title)).getText().toString();
        // Either the English or the Arabic title is accepted; passing the title as the message
        // shows it if the check fails.
        assertTrue(title, Arrays.asList("Al Safa Restaurant", "مطعم الصفا").contains(title));

        // A tap on the title opens that order's screen in the home's fragment manager.
        rows.getChildAt(0).findViewById(R.id.csrequestd_view_image_title).performClick();
        ShadowLooper.idleMainLooper();
        RequestFragmentK f = fragment(RequestFragmentK.class);
        assertEquals(id, f.getMRequestID());
        waitFor(() -> status(f).equals(mHome.getString(R.string.statusnew)));
        // 14.0 is the total that orderFor sent for its single Foul line.
        assertEquals("14.0", f.getTvtotalcostrdo().getText().toString());
        assertEquals(1, f.getRcvRequestItemsrdo().getAdapter().getItemCount());
        admin("POST", "/admin/order?id=" + id + "&status=Accepted&expected=30");
        poll(f, mHome.getString(R.string.statusaccepted));

        // A row rebound from an order with both times to one without shows no stale time.
        CSRequestWTitle timed = new CSRequestWTitle(), ready = new CSRequestWTitle(), accepted = new CSRequestWTitle();
        timed.Status = ready.Status = CSRequestWTitle.RequestStatus.Ready; // shows the modified row
        accepted.Status = CSRequestWTitle.RequestStatus.Accepted; // shows the expected row
        CSRequestWTitle fresh = new CSRequestWTitle();
        fresh.Status = CSRequestWTitle.RequestStatus.New;
        timed.ModifiedDate = timed.ExpectedTime = new Date();
        // The adapter is built by hand with three crafted rows, so rebinding a single holder
        // across them can be checked without the service.
        CSRequestRecyclerViewDataAdapter a = new CSRequestRecyclerViewDataAdapter(list, new ArrayList<>(Arrays.asList(timed, ready, accepted)), "en");
        CSRequestRecyclerViewItemHolder row = a.onCreateViewHolder(rows, 0);
        a.onBindViewHolder(row, 0);
        // Binding row 0, which has a modified date, and then row 1, which has none, must leave the
        // date text empty.
        a.onBindViewHolder(row, 1);
        assertEquals("", row.getCSRequestMODDateText().getText().toString());
        a.onBindViewHolder(row, 0);
        a.onBindViewHolder(row, 2);
        // Row 2 is Accepted with no expected time, so row 0's expected time must not remain.
        assertEquals("", row.getCSRequestDateText().getText().toString());
        // From an accepted order, which hides the modified row, to a new one, which shows it.
        a.csrequestList.add(fresh);
        a.onBindViewHolder(row, 3);
        assertEquals(View.VISIBLE, row.getCSRequestMODContainer().getVisibility());
    }

    @Test
    public void j36SaysWhenThereAreNoOrdersYet() throws Exception {
        signUp("+967771000037");
        MyRequestsFragment list = openMyRequests();
        waitFor(() -> shown(mHome.getString(R.string.norequestyet)));
        // An empty list shows the no-requests text and hides the note container.
        assertEquals(View.GONE, list.getView().findViewById(R.id.notecontainerscr).getVisibility());
    }

    /** The fourth tab of the home screen. */
    private MyRequestsFragment openMyRequests() {
        openHome();
        ((ViewPager2) mHome.findViewById(R.id.pager)).setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        return fragment(MyRequestsFragment.class);
    }

    private void openHome() {
        // Carries the same startlang extra the chooser passes when it starts the home.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RHomeActivityK.class).putExtra("startlang", "en");
        mHomeController = Robolectric.buildActivity(RHomeActivityK.class, start).setup();
        mHome = mHomeController.get();
        ShadowLooper.idleMainLooper();
    }

    /** Closes the home screen at once, then waits past the 1 s first run of a poll that started. */
    private void leaveAndWaitPastTheFirstPoll() throws InterruptedException {
        closeHome();
        mHomeController = null;
        // A real sleep, since the looper is not advanced here; anything a leftover poll throws
        // during it reaches the collecting handler.
        Thread.sleep(1500);
    }

    /** The home screen, then the order screen for a page as the delivery button's listener opens it. */
    private RequestFragmentK openOrderScreen(String page) {
        openHome();
        mHome.onFragmentDeliveryListener(page, "en", "resturant", "", 1);
        ShadowLooper.idleMainLooper();
        return fragment(RequestFragmentK.class);
    }

    /**
     * Returns the first fragment of the given type in the home's manager, and fails the test if
     * none is attached.
     */
    private <T> T fragment(Class<T> type) {
        for (Fragment f : mHome.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A number signed up through the app's SOAP client and stored as the activation stores it. */
    private RequestFragmentK openAsUser(String mobile) throws Exception {
        signUp(mobile);
        return openOrderScreen(PAGE);
    }

    private static void signUp(String mobile) throws Exception {
        CallRequestSoap soap = new CallRequestSoap();
        // Asks the service to send a code, reads that code back through admin, and authenticates
        // with it, then stores the number locally as the activation screen does.
        soap.SendSMSAskCode(mobile);
        soap.AuthenticateNewUser(admin("GET", "/admin/sms?mobile=" + URLEncoder.encode(mobile, "UTF-8")));
        new CSPageDBOpenHelper(RuntimeEnvironment.getApplication()).AddMobileSIM(mobile);
    }

    /** An order of one Foul sent for the number through the app's SOAP client. */
    private static int orderFor(String mobile) {
        SRequestItem foul = new SRequestItem(0, 101, "Foul", "فول", 4, 3.5, 1, "");
        CSSentRequest saved = new CSSentRequest();
        // The SOAP answer is deserialized into a CSSentRequest only to read the new order's ID.
        new Deserialization().SoapDeserialize(saved, (SoapObject) new CallRequestSoap().Send(mobile, DEVICE, PAGE,
                14.0, false, "", "0.0", "0.0", Arrays.asList(foul)));
        return saved.ID;
    }

    /** The order screen of a signed-up number with an open order, once the poll shows it. */
    private RequestFragmentK openWithOrder(String mobile) throws Exception {
        orderFor(mobile);
        RequestFragmentK f = openAsUser(mobile);
        // Waits until the poll shows New, so the order is on the screen before the test changes
        // it.
        waitFor(() -> status(f).equals(mHome.getString(R.string.statusnew)));
        return f;
    }

    /** One run of the 20-second status poll, until it shows the status text. */
    private static void poll(RequestFragmentK f, String status) throws InterruptedException {
        // Runs the poll task once on the test thread instead of waiting out its 20 s period;
        // waitFor then picks up its UI update.
        new AuthNewUserRequestDataTask(f).run();
        waitFor(() -> status(f).equals(status));
    }

    private static String status(RequestFragmentK f) {
        return f.getTvStatus().getText().toString();
    }

    private static CSSentRequest sent(String mobile, int id) {
        CSSentRequest sent = new CSSentRequest();
        new Deserialization().SoapDeserialize(sent, (SoapObject) new CallRequestSoap().LoadRequest(DEVICE, mobile, id));
        return sent;
    }

    private static boolean itemsShown(RequestFragmentK f) {
        // True once the adapter is set and at least one row is laid out; pick's getChildAt needs
        // the laid-out rows.
        return f.getRcvRequestItems().getAdapter() != null && f.getRcvRequestItems().getChildCount() > 0;
    }

    /** Types the quantity of row i and checks it, as a user does. */
    private static void pick(RequestFragmentK f, int i, String quantity) {
        View row = f.getRcvRequestItems().getChildAt(i);
        ((EditText) row.findViewById(R.id.etQuantity)).setText(quantity);
        ((CheckBox) row.findViewById(R.id.chkSelectItem)).setChecked(true);
    }

    private boolean shown(String text) {
        return shown(mHome.getWindow().getDecorView(), text);
    }

    private static boolean shown(View v, String text) {
        // Depth-first search of the view tree for a TextView with exactly this text; visibility is
        // not checked, so hidden text also counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shown(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The stand-in's admin side (the SMS the service sends, the business manager). */
    private static String admin(String method, String path) throws Exception {
        // Only the method is set and no body is written; getInputStream throws on an error status,
        // which fails the test, and the body is returned as UTF-8 text.
        HttpURLConnection c = (HttpURLConnection) new URL("https://service.example" + path).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper while the workers answer, for at most 20 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds with a 20 ms sleep each make about 20 s of real time, plus the time idling
        // takes.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails here.
        assertTrue(done.getAsBoolean());
    }
}

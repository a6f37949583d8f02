package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This fragment loads a page's details and page views on background threads. It stores them
 * through CSPageDBOpenHelper and binds them to the views.
 */
public class DetailsRFragmentExcluded extends BaseFragment
{
    //result shared with the page views loader thread
    public static String pgvrslt = "";

    //UIs
    SwipeRefreshLayout swipeContainer;
    FrameLayout fladvContainer;
    ProgressBar picwait;
    ImageView imgadvemptyrefresh;
    TouchImageViewSingle imgvPicture;
    ImageView imgvGMapTile;
    LinearLayout mobilecontainer;
    LinearLayout phonecallcontainer;
    private RecyclerView wRecyclerView;

    //fields
    private String mPageName;
    public String mCategory;
    public String mChildCategory;
    public String pagename;
    CSDetailsPage detailspage = null;

    //sqlite
    private CSPageDBOpenHelper db;

    //runnable handler
    boolean dontmakeCSDetailsTaskReplaceRunnable = false;
    SelsatixRunnable CallCSDetailsTaskReplaceRunnable;
    Handler CallCSDetailsTaskReplaceHandler;
    boolean dontmakePageViewsOnlyReplaceRunnable = false;
    SelsatixRunnable CallPageViewsOnlyReplaceRunnable;
    Handler CallPageViewsOnlyReplaceHandler;

    int region = 0;

    //listener
    private OnDetailsRFragmentExcludedErrListener errListener;

    /**
     * The path is taken relative to the "Dirdata" folder in internal storage.
     */
    public boolean deleteBitmapFromSDCardImage(Context context, String fullImagePath) {
        File directory = new File(context.getFilesDir(), "Dirdata");
        File fullImage = new File(directory, fullImagePath);
        return fullImage.delete();
    }

    /**
     * This deletes each ad image stored for the page and region. It returns false for a null or
     * empty list. Otherwise it returns only the outcome of the last delete.
     */
    private boolean DeletePageADSImages(Context context, CSPageDBOpenHelper helper, String pagename, int region)
    {
        ArrayList<String> adsIllustrators = null;
        String currad = "Error";
        boolean allGone = false;
        adsIllustrators = helper.GetPageADSImages(pagename, region);
        if (adsIllustrators == null)
            return false;
        if (adsIllustrators.size() < 1)
            return false;

        for (int x = 0; x < adsIllustrators.size(); x++) {
            // An "Error" entry keeps the previous file name, so that delete runs again. If "Error"
            // comes first, a file named "Error" is targeted.
            if (!adsIllustrators.get(x).equals("Error")) {
                // Only the part after the last '/' is kept. With no '/', lastIndexOf gives -1 and
                // the whole string is used.
                int index = adsIllustrators.get(x).lastIndexOf('/');
                currad = adsIllustrators.get(x).substring(index + 1);
            }
            allGone = deleteBitmapFromSDCardImage(context, currad);
        }

        return allGone;
    }

    /**
     * A null, empty or malformed image path quietly skips loading. The spinner is shown only for a
     * valid URL.
     */
    public void getContactBitmapFromURIs(CSDetailsPage detailsPage, CSPageDBOpenHelper helper, Context context)
    {
        URL onlineURL = null;
        try {
            String imagePath = detailsPage.PageImagePath;
            if (imagePath == null)
                throw new Exception("url is empty");
            if (imagePath.isEmpty())
                throw new Exception("url is empty");
            onlineURL = new URL(imagePath);
        } catch (Exception e) {
            // no usable image address, nothing to load
        }
        if (onlineURL != null) {
            picwait.setVisibility(View.VISIBLE);
            MyNetworkTaskReplace(this, detailsPage, helper, context, false, onlineURL);
        }
    }

    /*
    Save the just-downloaded bitmap into the
    phone's internal hard drive for later use
     */
    public File saveBitmapIntoSDCardImage(Context context, Bitmap bitmapImage)
    {
        File directory = new File(context.getFilesDir(), "Dirdata");
        if (!directory.exists())
            directory.mkdir();
        // Random UUID names keep one save from overwriting another.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File path = new File(directory, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path is returned even when the write failed, so the file may be missing or partial.
        return path;
    }

    /*
    Same as above, but drops the file and returns null when the saved
    image is clearly smaller than the expected download size
     */
    public File saveBitmapIntoSDCardImage(Context context, Bitmap bitmapImage, long requiresize)
    {
        File directory = new File(context.getFilesDir(), "Dirdata");
        if (!directory.exists())
            directory.mkdir();
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File path = new File(directory, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // Only expected sizes above 50000 are checked. Zero, negative or small sizes keep the
            // file whatever its length.
            if (requiresize > 50000)
            {
                long filesize = path.length();
                // A worked threshold: for requiresize 100000 this is 200000 - (50000 + 10000) =
                // 140000, so the saved JPEG must reach 1.4 times the expected size. Integer
                // division rounds each part down.
                long requiresize2 = (requiresize * 2) - ((requiresize / 2) + (requiresize / 10));
                if (filesize < requiresize2) {
                    fos.close();
                    path.delete();
                    throw new Exception("incomplete image download!");
                }
            }

            fos.close();
        } catch (Exception e) {
            // Any failure returns null, including the size check above. Callers must treat null as
            // "no image saved".
            path = null;
        }

        return path;
    }

    public void fetchTimelineAsync(int page)
    {
        // With no connection, the spinner stops and the error listener fires without starting any
        // load.
        if (!DetectConnection.checkInternetConnection(getContext()))
        {
            swipeContainer.setRefreshing(false);
            errListener.onDetailsRFragmentExcludedErrListener();
            return;
        }
        swipeContainer.setRefreshing(true);
        // A region below 1 means none is chosen yet, so it is read from preferences with "1" as
        // the default. A non-numeric stored value throws here.
        if (region < 1)
        {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
            region = Integer.parseInt(settings.getString("region", "1"));
        }
        CallCSDetailsTaskReplace(DetailsRFragmentExcluded.this, db, DetailsRFragmentExcluded.this.getContext(), mPageName, mCategory, mChildCategory, String.valueOf(region));
    }

    private void CallPageViewsOnlyReplace(CSPageDBOpenHelper dbv, Context pasedcontextm, String mpagename, String regionstrv)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The handler is bound to the main looper, so the posted runnable updates views on the UI
        // thread.
        CallPageViewsOnlyReplaceHandler = new Handler(Looper.getMainLooper());
        PageviewsLoader pvsl = new PageviewsLoader();
        // The marker must be set before the loader starts. Otherwise the wait below could read a
        // result left by an earlier call.
        pgvrslt = "START";
        int mregion = Integer.parseInt(regionstrv);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    pvsl.pagename = mpagename;
                    pvsl.region = mregion;
                    pvsl.join();
                    pvsl.start();
                } catch (InterruptedException e) {
                    DetailsRFragmentExcluded.pgvrslt = "";
                }
                //wait for the loader to publish its result
                while (DetailsRFragmentExcluded.pgvrslt == "START")
                {
                    try {
                        Thread.sleep(5);
                    }
                    catch (Exception ex)
                    {
                        DetailsRFragmentExcluded.pgvrslt = "";
                    }
                }
                CallPageViewsOnlyReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {
                            String result = DetailsRFragmentExcluded.pgvrslt;
                            // An empty result, from an interrupt or a failed load, skips the
                            // update without any error.
                            if (!result.isEmpty()) {
                                int pageviews = Integer.parseInt(result);
                                // Negative counts are ignored, and the stored page views stay as
                                // they were.
                                if (pageviews > -1) {
                                    CSDetailsPageAddi detailspageaddi = new CSDetailsPageAddi(mpagename, pageviews, 0, "");
                                    dbv.UpdateCSDetailsAddiTable(detailspageaddi, mregion);
                                    CSDetailsPageAddi detailspageaddi2 = dbv.FrontCSAdditionals(DetailsRFragmentExcluded.this.mPageName, mregion);
                                    BindPVSControlsToPVSObj(detailspageaddi2, true);
                                }
                            }
                        } catch (Exception ex) {
                            swipeContainer.setRefreshing(false);
                            // This flag silences the error callback. The spinner is still stopped.
                            if (!dontmakePageViewsOnlyReplaceRunnable) {
                                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.itemerror1));
                            }
                        }
                    }
                };
                CallPageViewsOnlyReplaceHandler.post(CallPageViewsOnlyReplaceRunnable);
            }
        });
    }

    private void CallCSDetailsTaskReplace(DetailsRFragmentExcluded detailsfragment, CSPageDBOpenHelper dbv,
                                          Context pasedcontextv, String pagenamev, String categoryv,
                                          String childcategoryv, String regionstrv)
    {
        Context pasedcontextm = pasedcontextv;
        String mPageName = pagenamev;
        String mChildCategory = childcategoryv;
        String regionsv = regionstrv;
        DetailsLoader csl = new DetailsLoader();
        CSPageDBOpenHelper.drslt = "START";

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // This handler is also bound to the main looper. Everything in the posted runnable,
        // including the database calls, runs on the UI thread.
        CallCSDetailsTaskReplaceHandler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int mregion = Integer.parseInt(regionsv);
                    csl.pagename = mPageName;
                    csl.childcategoryname = mChildCategory;
                    csl.region = mregion;
                    csl.join();
                    csl.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.drslt = "";
                }
                // This is the same wait as for page views, on the shared CSPageDBOpenHelper.drslt
                // marker set just before the executor runs.
                while (CSPageDBOpenHelper.drslt == "START")
                {
                    try {
                        Thread.sleep(5);
                    }
                    catch (Exception ex)
                    {
                        CSPageDBOpenHelper.drslt = "";
                    }
                }
                CallCSDetailsTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {
                            String result = CSPageDBOpenHelper.drslt;
                            if (!result.isEmpty()) {
                                // Fields are separated by '#'. Their order is not the
                                // constructor's order; for example, str[1] comes before str[0].
                                String[] str = result.split("\\#");
                                // Results with 5 to 19 fields pass this test, but the index reads
                                // below then throw. They end in the catch that reports
                                // detailserror1.
                                if (str.length > 4) {
                                    // Fields 13 and 14 use a 12-hour clock with an AM/PM marker.
                                    // Only API level 23 switches the locale to US.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK);
                                    if (Build.VERSION.SDK_INT == 23)
                                    {
                                        simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
                                    }
                                    detailspage = new CSDetailsPage(
                                            mPageName,
                                            str[1],
                                            str[0],
                                            str[12],
                                            "",
                                            simpleDateFormat.parse(str[14]),
                                            simpleDateFormat.parse(str[13]),
                                            str[5],
                                            str[4],
                                            str[7],
                                            str[6],
                                            str[9],
                                            str[8],
                                            str[3],
                                            str[2],
                                            str[10],
                                            str[11],
                                            Integer.decode(str[15]),
                                            Integer.decode(str[19]),
                                            Boolean.parseBoolean(str[17]),
                                            Integer.decode(str[18])
                                    );
                                    Integer.decode(str[18]);
                                    // This runs while the stored row still holds the old details,
                                    // before UpdateCSDetailsTable replaces it.
                                    DeleteDetailsPageImage(getContext(), dbv, mPageName, detailspage.Region);
                                    dbv.UpdateCSDetailsTable(detailspage);
                                    // Page views come from field 16 and go to the separate
                                    // additionals table, keyed by the same region.
                                    int pageviews = Integer.decode(str[16]);
                                    CSDetailsPageAddi detailspageaddi = new CSDetailsPageAddi(mPageName, pageviews, 0, "");
                                    dbv.UpdateCSDetailsAddiTable(detailspageaddi, detailspage.Region);
                                    // The page is read back from the database, so the views bind
                                    // the stored values rather than the parsed ones.
                                    detailspage = dbv.FrontCSDetails(mPageName, detailspage.Region);
                                    CSDetailsPageAddi detailspageaddi2 = dbv.FrontCSAdditionals(mPageName, detailspage.Region);
                                    BindControlsToDetailsObj(detailspage, null, dbv, pasedcontextm, detailspage.Region);
                                    BindPVSControlsToPVSObj(detailspageaddi2, true);

                                    // The list is shown and loaded only for a positive WAGID.
                                    if (detailspage.WAGID > 0)
                                    {
                                        wRecyclerView.setVisibility(View.VISIBLE);
                                        CallCSDetailsWAGTaskReplace(dbv, pasedcontextm, mPageName, String.valueOf(detailspage.Region));
                                    }

                                    if (detailspage.ADID > 0) {
                                        fladvContainer.setVisibility(View.VISIBLE);
                                        imgadvemptyrefresh.setVisibility(View.GONE);
                                        // An empty child category loads the category-level ads.
                                        // Otherwise the child category's ads are loaded.
                                        if (mChildCategory.isEmpty()) {
                                            CallCSDetailsADSTaskReplace(dbv, pasedcontextm, mPageName, mCategory, String.valueOf(detailspage.Region));
                                        } else {
                                            CallCHCSDetailsADSTaskReplace(dbv, pasedcontextm, mPageName, mChildCategory, String.valueOf(detailspage.Region));
                                        }
                                    } else
                                    {
                                        fladvContainer.setVisibility(View.GONE);
                                    }

                                    //Kick off image retrieval
                                    getContactBitmapFromURIs(detailspage, dbv, pasedcontextm);
                                } else {
                                    // Too few fields: this shows refresh placeholders and reports
                                    // detailserror1 once an activity is available.
                                    getAvailableActivity(new IActivityEnabledListener() {
                                        @Override
                                        public void onActivityEnabled(FragmentActivity activity) {
                                            swipeContainer.setRefreshing(false);
                                            Bitmap bmActmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                                            // The ad placeholder is 250 px square. The picture and
                                            // map tile get 280 px, and only views that are
                                            // currently visible are replaced.
                                            int destSize = 250;
                                            if (imgadvemptyrefresh != null) {
                                                if (imgadvemptyrefresh.getVisibility() == View.VISIBLE)
                                                    imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                            }
                                            destSize = 280;
                                            if (imgvPicture != null) {
                                                if (imgvPicture.getVisibility() == View.VISIBLE)
                                                    imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                            }
                                            if (imgvGMapTile != null) {
                                                if (imgvGMapTile.getVisibility() == View.VISIBLE)
                                                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                            }
                                            phonecallcontainer.setVisibility(View.GONE);
                                            mobilecontainer.setVisibility(View.GONE);
                                            errListener.onDetailsRFragmentExcludedErrListener(getContext().getString(R.string.detailserror1));
                                        }
                                    });
                                }
                            } else {
                                // An empty result gets the same placeholder and error handling as
                                // the short-result branch above.
                                getAvailableActivity(new IActivityEnabledListener() {
                                    @Override
                                    public void onActivityEnabled(FragmentActivity activity) {
                                        swipeContainer.setRefreshing(false);
                                        Bitmap bmActmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                                        int destSize = 250;
                                        if (imgadvemptyrefresh != null) {
                                            if (imgadvemptyrefresh.getVisibility() == View.VISIBLE)
                                                imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                        }
                                        destSize = 280;
                                        if (imgvPicture != null) {
                                            if (imgvPicture.getVisibility() == View.VISIBLE)
                                                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                        }
                                        if (imgvGMapTile != null) {
                                            if (imgvGMapTile.getVisibility() == View.VISIBLE)
                                                imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                        }
                                        phonecallcontainer.setVisibility(View.GONE);
                                        mobilecontainer.setVisibility(View.GONE);
                                        errListener.onDetailsRFragmentExcludedErrListener(getContext().getString(R.string.detailserror1));
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            swipeContainer.setRefreshing(false);
                            // This flag silences the error callback here too. The spinner is still
                            // stopped.
                            if (!dontmakeCSDetailsTaskReplaceRunnable) {
                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                            }
                        }
                    }
                };
                CallCSDetailsTaskReplaceHandler.post(CallCSDetailsTaskReplaceRunnable);
            }
        });
    }
}

package net.selsatix.selsatix.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DetailsRFragmentExcluded extends BaseFragment {
    public String pagename;
    public String mCategory;
    public String mChildCategory;
    private String mPageName;
    public static String pgvrslt = "";
    private OnDetailsRFragmentExcludedErrListener errListener;
    CSDetailsPage detailspage = null;
    int region = 0;
    ImageView imgadvemptyrefresh;
    LinearLayout phonecallcontainer;
    LinearLayout mobilecontainer;
    SwipeRefreshLayout swipeContainer;
    FrameLayout fladvContainer;
    TouchImageViewSingle imgvPicture;
    ImageView imgvGMapTile;
    private RecyclerView wRecyclerView;

    /**
     * Loads one details page in the background, stores it, and binds it to the views. Inputs are
     * page name, category, child category and region as a decimal string; inputs[1] is not read
     * here.
     */
    private class CallCSDetailsTask extends AsyncTask<String, Void, String> {

        String mpagename;
        String mcategoryname;
        String mchildcategoryname;
        int mregion;
        DetailsLoader csl;
        Context pasedcontextm;
        CSPageDBOpenHelper dbv;
        DetailsRFragmentExcluded mdetailsFragment;

        public CallCSDetailsTask(Fragment fragment, CSPageDBOpenHelper dbhelper, Context cntemt) {
            pasedcontextm = cntemt;
            csl = new DetailsLoader();
            dbv = dbhelper;
            mdetailsFragment = (DetailsRFragmentExcluded) fragment;
            // The marker is set before execute so that the polling loop cannot pick up the result
            // of an earlier load. The field is static, so two loads running at once share one
            // marker.
            CSPageDBOpenHelper.drslt = "START";
        }

        @Override
        protected String doInBackground(String... inputs) {
            try {
                mpagename = inputs[0];
                mcategoryname = inputs[1];
                mchildcategoryname = inputs[2];
                mregion = Integer.parseInt(inputs[3]);

                csl.pagename = mpagename;
                csl.childcategoryname = mchildcategoryname;
                csl.region = mregion;
                csl.join();
                csl.start();
            } catch (InterruptedException e) {
                return "";
            }
            // wait until the loader thread replaces the marker with its result
            while (CSPageDBOpenHelper.drslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    // Ends the wait with an empty result, which leads to the error display.
                    CSPageDBOpenHelper.drslt = "";
                }
            }
            return CSPageDBOpenHelper.drslt;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result.isEmpty() == false) {
                    String[] dbRow = result.split("\\#");
                    // The row is split on '#' and fields are read up to index 19, so it needs 20
                    // fields. A shorter row throws here and ends in the catch block.
                    if (dbRow.length > 4) {
                        // hh is a 12-hour clock, so the AM/PM marker must parse. The locale
                        // decides which marker text is accepted.
                        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK);
                        if (Build.VERSION.SDK_INT == 23) {
                            format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
                        }
                        detailspage = new CSDetailsPage(mpagename, dbRow[1], dbRow[0], dbRow[12], "",
                                format.parse(dbRow[14]), format.parse(dbRow[13]), dbRow[5], dbRow[4], dbRow[7], dbRow[6],
                                dbRow[9], dbRow[8], dbRow[3], dbRow[2], dbRow[10], dbRow[11],
                                Integer.decode(dbRow[15]), Integer.decode(dbRow[19]),
                                Boolean.parseBoolean(dbRow[17]), Integer.decode(dbRow[18]));
                        Integer.decode(dbRow[18]);
                        DeleteDetailsPageImage(getContext(), dbv, mPageName, detailspage.Region);
                        dbv.UpdateCSDetailsTable(detailspage);
                        int pageViews = Integer.decode(dbRow[16]);
                        CSDetailsPageAddi addi = new CSDetailsPageAddi(mpagename, pageViews, 0, "");
                        dbv.UpdateCSDetailsAddiTable(addi, detailspage.Region);
                        // The page is read back from the database, so the bound controls show the
                        // stored row rather than the parsed one.
                        detailspage = dbv.FrontCSDetails(mPageName, detailspage.Region);
                        CSDetailsPageAddi storedAddi = dbv.FrontCSAdditionals(mPageName, detailspage.Region);
                        BindControlsToDetailsObj(detailspage, null, dbv, pasedcontextm, detailspage.Region);
                        BindPVSControlsToPVSObj(storedAddi, true);
                        if (detailspage.WAGID > 0) {
                            wRecyclerView.setVisibility(View.VISIBLE);
                            new CallCSDetailsWAGTask(dbv, pasedcontextm).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    mPageName, String.valueOf(mregion));
                        }
                        if (detailspage.ADID > 0) {
                            fladvContainer.setVisibility(View.VISIBLE);
                            imgadvemptyrefresh.setVisibility(View.GONE);
                            // mChildCategory must be non-null. An empty child category loads ads
                            // by category, otherwise by child category.
                            if (mChildCategory.isEmpty()) {
                                new CallCSDetailsADSTask(dbv, pasedcontextm).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        mPageName, mCategory, String.valueOf(mregion));
                            } else {
                                new CallCHCSDetailsADSTask(dbv, pasedcontextm).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        mPageName, mChildCategory, String.valueOf(mregion));
                            }
                        } else {
                            fladvContainer.setVisibility(View.GONE);
                        }
                        getContactBitmapFromURIs(detailspage, dbv, pasedcontextm);
                        return;
                    }
                    // The row has too few fields. Views are reset and the error is reported
                    // through the activity, which supplies the resources.
                    getAvailableActivity(new BaseFragment.IActivityEnabledListener() {
                        @Override
                        public void onActivityEnabled(FragmentActivity activity) {
                            swipeContainer.setRefreshing(false);
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                            if (imgadvemptyrefresh != null && imgadvemptyrefresh.getVisibility() == View.VISIBLE) {
                                // Only views that are currently visible get the placeholder:
                                // 250x250 for the ad slot and 280x280 for the picture and map.
                                imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true));
                            }
                            if (imgvPicture != null && imgvPicture.getVisibility() == View.VISIBLE) {
                                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 280, 280, true));
                            }
                            if (imgvGMapTile != null && imgvGMapTile.getVisibility() == View.VISIBLE) {
                                imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 280, 280, true));
                            }
                            phonecallcontainer.setVisibility(View.GONE);
                            mobilecontainer.setVisibility(View.GONE);
                            errListener.onDetailsRFragmentExcludedErrListener(getContext().getString(R.string.detailserror1));
                        }
                    });
                    return;
                }
                // An empty result means the load failed or was interrupted.
                getAvailableActivity(new BaseFragment.IActivityEnabledListener() {
                    @Override
                    public void onActivityEnabled(FragmentActivity activity) {
                        swipeContainer.setRefreshing(false);
                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                        if (imgadvemptyrefresh != null && imgadvemptyrefresh.getVisibility() == View.VISIBLE) {
                            imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true));
                        }
                        if (imgvPicture != null && imgvPicture.getVisibility() == View.VISIBLE) {
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 280, 280, true));
                        }
                        if (imgvGMapTile != null && imgvGMapTile.getVisibility() == View.VISIBLE) {
                            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 280, 280, true));
                        }
                        phonecallcontainer.setVisibility(View.GONE);
                        mobilecontainer.setVisibility(View.GONE);
                        errListener.onDetailsRFragmentExcludedErrListener(getContext().getString(R.string.detailserror1));
                    }
                });
            } catch (Exception ex) {
                swipeContainer.setRefreshing(false);
                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
            }
        }
    }

    /**
     * Refreshes only the page-view count, using its own static marker pgvrslt. Inputs are page
     * name and region.
     */
    private class CallPageViewsOnly extends AsyncTask<String, Void, String> {

        String mpagename;
        int mregion;
        PageviewsLoader pvsl;
        Context pasedcontextm;
        CSPageDBOpenHelper dbv;

        public CallPageViewsOnly(CSPageDBOpenHelper dbhelper, Context cntemt) {
            pasedcontextm = cntemt;
            pvsl = new PageviewsLoader();
            dbv = dbhelper;
            // The marker is set before execute for the same reason as drslt, and it is shared by
            // all instances.
            pgvrslt = "START";
        }

        @Override
        protected String doInBackground(String... inputs) {
            try {
                mpagename = inputs[0];
                mregion = Integer.parseInt(inputs[1]);

                pvsl.pagename = mpagename;
                pvsl.region = mregion;
                pvsl.join();
                pvsl.start();
            } catch (InterruptedException e) {
                return "";
            }
            // wait until the loader thread replaces the marker with its result
            while (pgvrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    pgvrslt = "";
                }
            }
            return pgvrslt;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result.isEmpty() == false) {
                    // A non-numeric result throws here and reports itemerror1.
                    int pageViews = Integer.parseInt(result);
                    // A negative count is ignored. Only counts of 0 or more are stored and shown.
                    if (pageViews > -1) {
                        CSDetailsPageAddi addi = new CSDetailsPageAddi(mpagename, pageViews, 0, "");
                        dbv.UpdateCSDetailsAddiTable(addi, mregion);
                        CSDetailsPageAddi storedAddi = dbv.FrontCSAdditionals(mPageName, mregion);
                        BindPVSControlsToPVSObj(storedAddi, true);
                    }
                }
            } catch (Exception ex) {
                swipeContainer.setRefreshing(false);
                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.itemerror1));
            }
        }
    }

}

package net.selsatix.selsatix.net;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

public class DetailsRFragmentExcluded extends BaseFragment {

    TouchImageViewSingle imgvPicture;
    ImageView imgvPictureR;
    ProgressBar picwait;
    ProgressBar advwait;

    private OnDetailsRFragmentExcludedErrListener errListener;

    public String pagename;
    private String mPageName;
    public String mLang;

    CSDetailsPage detailspage = null;

    private CSPageDBOpenHelper db;

    private RecyclerView wRecyclerView;
    CSWAGRecyclerViewDataAdapter mWAGPagerAdapter;

    SelsatixADVPagerControl adsviewpager;
    ADVPagerAdapter mADVPagerAdapter;
    ImageButton leftNav;
    ImageButton rightNav;

    ImageView imgadvemptyrefresh;

    SwipeRefreshLayout swipeContainer;

    int region = 0;
    int CallCSDetailsADSTaskReplacemregion = 0;

    Handler CallCSDetailsADSTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsADSTaskReplaceRunnable;
    Handler CallCSDetailsWAGTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsWAGTaskReplaceRunnable;
    int CallCSDetailsWAGTaskregion;
    Handler MyADSNetworkTaskReplaceHandler;
    SelsatixRunnable MyADSNetworkTaskReplaceRunnable;
    SelsatixRunnable CallCSDetailsTaskReplaceRunnable;
    long[] MyADSNetworkTaskbmpDownloadLength;

    /**
     * Shows the page picture. A decodable local file at PageImagePath is preferred. Otherwise the
     * code falls back to detailspage.WPageImagePath, and then to PageImagePath when it starts with
     * "http". Each fallback shows a 250x250 refresh image that downloads the picture when tapped.
     * When neither source is usable, the whole-page refresh image is shown and picturedatawrong is
     * reported.
     */
    private void BindPictureToDetailsObj(CSDetailsPage depm, CSPageDBOpenHelper dbm, Context pasedcontextm) {
        // PageImagePath must not be null, since isEmpty is called on it directly; an empty value
        // means there is no local copy.
        if (depm.PageImagePath.isEmpty()) {
            if (detailspage.WPageImagePath != null) {
                if (!detailspage.WPageImagePath.isEmpty()) {
                    // Here the refresh image is decoded from the resources of the activity handed
                    // to the callback, not from pasedcontextm.
                    getAvailableActivity(new BaseFragment.IActivityEnabledListener() {
                        public void onActivityEnabled(FragmentActivity activity) {
                            Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refresh);
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                            imgvPicture.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    URL urlOfImg = null;
                                    // Connectivity is checked when the user taps, not when
                                    // binding, so a tap after reconnecting can still start the
                                    // download.
                                    if (DetectConnection.checkInternetConnection(v.getContext())) {
                                        try {
                                            urlOfImg = new URL(detailspage.WPageImagePath);
                                        } catch (MalformedURLException mue) {
                                            errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                        }
                                        if (urlOfImg != null) {
                                            picwait.setVisibility(View.VISIBLE);
                                            MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, urlOfImg);
                                        } else {
                                            errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                        }
                                    } else {
                                        picwait.setVisibility(View.GONE);
                                        errListener.onDetailsRFragmentExcludedErrListener();
                                    }
                                }
                            });
                            picwait.setVisibility(View.GONE);
                        }
                    });
                } else {
                    picwait.setVisibility(View.GONE);
                    Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(pasedcontextm.getResources(), R.drawable.refreshwholepage);
                    imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                    errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                }
            } else {
                picwait.setVisibility(View.GONE);
                Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(pasedcontextm.getResources(), R.drawable.refreshwholepage);
                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
            }
        } else {
            // Decoding runs on the calling thread, before any fallback is considered.
            File imgFile = new File(depm.PageImagePath);
            Bitmap myBitmap;
            try {
                // Both picture views are hidden while the file decodes; afterwards only one of
                // them is made visible.
                imgvPictureR.setVisibility(View.GONE);
                imgvPicture.setVisibility(View.GONE);
                picwait.setVisibility(View.VISIBLE);
                myBitmap = BitmapFactory.decodeStream(new FileInputStream(imgFile));
                if (myBitmap != null) {
                    picwait.setVisibility(View.GONE);
                    imgvPictureR.setVisibility(View.GONE);
                    imgvPicture.setVisibility(View.VISIBLE);
                    imgvPicture.setImageBitmap(myBitmap);
                } else {
                    // A file that decodes to null is turned into an exception, so it takes the
                    // same fallback path as a missing file.
                    throw new Exception("Couldn't find picture file in mobile!");
                }
            } catch (Exception fe) {
                picwait.setVisibility(View.GONE);
                if (detailspage.WPageImagePath != null) {
                    if (!detailspage.WPageImagePath.isEmpty()) {
                        imgvPicture.setVisibility(View.GONE);
                        // This fallback shows its refresh image in imgvPictureR; the other
                        // fallbacks reuse imgvPicture.
                        imgvPictureR.setVisibility(View.VISIBLE);
                        Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                        imgvPictureR.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                        imgvPictureR.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                URL urlOfImg = null;
                                if (DetectConnection.checkInternetConnection(v.getContext())) {
                                    try {
                                        urlOfImg = new URL(detailspage.WPageImagePath);
                                    } catch (MalformedURLException mue) {
                                    }
                                    if (urlOfImg != null) {
                                        picwait.setVisibility(View.VISIBLE);
                                        MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, urlOfImg);
                                    } else {
                                        errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                    }
                                } else {
                                    errListener.onDetailsRFragmentExcludedErrListener();
                                }
                            }
                        });
                    } else {
                        // PageImagePath was not a readable local file. If it starts with "http",
                        // which also matches "https", it is offered as a download instead.
                        if (detailspage.PageImagePath.startsWith("http")) {
                            Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                            imgvPicture.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    URL urlOfImg = null;
                                    if (DetectConnection.checkInternetConnection(v.getContext())) {
                                        try {
                                            urlOfImg = new URL(detailspage.PageImagePath);
                                        } catch (MalformedURLException mue) {
                                        }
                                        if (urlOfImg != null) {
                                            picwait.setVisibility(View.VISIBLE);
                                            MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, urlOfImg);
                                        } else {
                                            errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                        }

                                    } else {
                                        errListener.onDetailsRFragmentExcludedErrListener();
                                    }
                                }
                            });

                        } else {
                            picwait.setVisibility(View.GONE);
                            Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(pasedcontextm.getResources(), R.drawable.refreshwholepage);
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                            errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                        }
                    }
                } else {
                    if (detailspage.PageImagePath.startsWith("http")) {
                        Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                        imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                        imgvPicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                URL urlOfImg = null;
                                if (DetectConnection.checkInternetConnection(v.getContext())) {
                                    try {
                                        urlOfImg = new URL(detailspage.PageImagePath);
                                    } catch (MalformedURLException mue) {
                                    }
                                    if (urlOfImg != null) {
                                        picwait.setVisibility(View.VISIBLE);
                                        MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, urlOfImg);
                                    } else {
                                        errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                    }
                                } else {
                                    picwait.setVisibility(View.GONE);
                                    errListener.onDetailsRFragmentExcludedErrListener();
                                }
                            }
                        });
                    } else {
                        picwait.setVisibility(View.GONE);
                        Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(pasedcontextm.getResources(), R.drawable.refreshwholepage);
                        imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                        errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                    }
                }
            }
        }
    }

    /**
     * This method reads the DetailsWAG data from back SQLite database
     */
    private void BindWAGToWAGDetailsObj(String pagenamemp, CSPageDBOpenHelper dbm, Context pasedcontextm, int mregion) {
        // A null or empty list hides the recycler view instead of showing an empty one.
        ArrayList<CSDetailsPageWAG> Wlc;
        Wlc = dbm.FrontCSDetailsWAGS(pagenamemp, mregion);
        if (Wlc != null) {
            if (Wlc.size() < 1) {
                wRecyclerView.setVisibility(View.GONE);
            } else {
                wRecyclerView.setVisibility(View.VISIBLE);
                mWAGPagerAdapter = new CSWAGRecyclerViewDataAdapter(DetailsRFragmentExcluded.this, Wlc, mLang);
                wRecyclerView.setAdapter(mWAGPagerAdapter);
                wRecyclerView.measure(MATCH_PARENT, WRAP_CONTENT);
            }
        } else {
            wRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * This method reads the DetailsADS data from back SQLite database
     */
    private void BindADSToADSDetailsObj(String pagenamemp, CSPageDBOpenHelper dbm, Context pasedcontextm, int mregion) {
        ArrayList<CSDetailsPageADS> ADSlc;
        // A null and an empty list both show the refresh placeholder in place of the ads.
        ADSlc = dbm.FrontCSDetailsADS(pagenamemp, mregion);
        if (ADSlc != null) {
            if (ADSlc.size() < 1) {
                imgadvemptyrefresh.setVisibility(View.VISIBLE);
            } else {
                imgadvemptyrefresh.setVisibility(View.GONE);
                // This binds the mADVPagerAdapter field as it already stands; ADSlc is only used
                // here for its size and first item.
                adsviewpager.setAdapter(mADVPagerAdapter);
                adsviewpager.measure(MATCH_PARENT, WRAP_CONTENT);
                // Only the first ad's ShowADTitle decides whether both arrows move down 90 to
                // clear the title.
                if (ADSlc.get(0).ShowADTitle) {
                    setMargins(leftNav, 0, 90, 0, 0);
                    setMargins(rightNav, 0, 90, 0, 0);
                }
                setadspagernavigation(adsviewpager, leftNav, rightNav);

                // The parent pager is linked only when there are two or more ads to swipe through.
                // The cast requires this fragment to be hosted by RHomeActivity; any other host
                // throws ClassCastException.
                if (ADSlc.size() > 1) {
                    ViewPager2 mViewPager2nd = ((RHomeActivity) getActivity()).mViewPager;
                    adsviewpager.SetParentPager(mViewPager2nd);
                }
            }
        } else {
            imgadvemptyrefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method invokes the background task to get DetailsWAG related data
     */
    private void CallCSDetailsWAGTaskReplace(CSPageDBOpenHelper dbv, Context pasedcontextm, String pagenamev, String regionstr) {
        ExecutorService exechsdwag = Executors.newSingleThreadExecutor();
        CallCSDetailsWAGTaskReplaceHandler = new Handler(Looper.getMainLooper());
        DetailsWAGLoader dwagl = new DetailsWAGLoader();
        // The marker is set on the calling thread before the worker starts, so the wait loop
        // cannot see a stale result. The field is static, so two loads running at once would share
        // one marker.
        CSPageDBOpenHelper.dwagrslt = "START";
        exechsdwag.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dwagl.pagename = pagenamev;
                    // regionstr must parse as an int. A NumberFormatException is not caught here;
                    // it ends the worker task before anything is posted.
                    CallCSDetailsWAGTaskregion = Integer.parseInt(regionstr);
                    dwagl.region = CallCSDetailsWAGTaskregion;
                    dwagl.join();
                    dwagl.start();
                } catch (InterruptedException ie) {
                    CSPageDBOpenHelper.dwagrslt = "";
                }
                // Wait until the loader replaces the "START" marker with its result
                while (CSPageDBOpenHelper.dwagrslt == "START") {
                    try {
                        // The poll runs every 5 ms, so the worker thread stays busy for the whole
                        // load.
                        Thread.sleep(5);
                    } catch (Exception e) {
                        CSPageDBOpenHelper.dwagrslt = "";
                    }
                }
                CallCSDetailsTaskReplaceRunnable = new SelsatixRunnable() {
                    public void run() {
                        try {
                            SoapObject so = (SoapObject) CSPageDBOpenHelper.dwagrslt;
                            Deserialization des = new Deserialization();
                            ArrayList<CSDetailsPageWAG> ds = des.SoapDeserializeArray(CSDetailsPageWAG.class, so);

                            // Rows for this page and region are cleared, then the fresh list is
                            // inserted, so the table holds only the latest response. A
                            // deserialization failure throws before this line, so the old rows
                            // survive it.
                            dbv.DeleteOldCSDetailsWAGS(pagenamev, CallCSDetailsWAGTaskregion);

                            for (int i = 0; i < ds.size(); i++) {
                                CSDetailsPageWAG dswt = ds.get(i);
                                dbv.UpdateCSDetailsWAGTable(dswt, CallCSDetailsWAGTaskregion);
                            }
                            // The list is rebuilt from the database rather than from ds, so the
                            // view shows what was actually stored.
                            BindWAGToWAGDetailsObj(pagenamev, dbv, pasedcontextm, CallCSDetailsWAGTaskregion);
                        } catch (Exception re) {
                        }

                    }
                };
                // Posted to the main looper because binding touches views.
                CallCSDetailsWAGTaskReplaceHandler.post(CallCSDetailsWAGTaskReplaceRunnable);
            }
        });
    }

    /**
     * This method invokes the background task to get CSDetailsADS related data
     */
    private void CallCSDetailsADSTaskReplace(CSPageDBOpenHelper dbv, Context pasedcontextm, String pagenamev, String categoryv, String regionstrv) {
        ExecutorService exechsdads = Executors.newSingleThreadExecutor();
        CallCSDetailsADSTaskReplaceHandler = new Handler(Looper.getMainLooper());
        DetailsADSLoader dadsl = new DetailsADSLoader();
        // This uses the same completion-marker protocol as the WAG load, on its own static field.
        CSPageDBOpenHelper.dadsrslt = "START";
        exechsdads.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dadsl.pagename = pagenamev;
                    dadsl.categoryname = categoryv;
                    // regionstrv must parse as an int; the value read here is reused when the
                    // posted runnable runs.
                    CallCSDetailsADSTaskReplacemregion = Integer.parseInt(regionstrv);
                    dadsl.region = CallCSDetailsADSTaskReplacemregion;
                    dadsl.join();
                    dadsl.start();
                } catch (InterruptedException ie) {
                    CSPageDBOpenHelper.dadsrslt = "";
                }
                // Wait until the loader replaces the "START" marker with its result
                while (CSPageDBOpenHelper.dadsrslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        CSPageDBOpenHelper.dadsrslt = "";
                    }
                }
                CallCSDetailsADSTaskReplaceRunnable = new SelsatixRunnable() {
                    public void run() {
                        try {
                            SoapObject so = (SoapObject) CSPageDBOpenHelper.dadsrslt;
                            Deserialization des = new Deserialization();
                            ArrayList<CSDetailsPageADS> ds = des.SoapDeserializeArray(CSDetailsPageADS.class, so);
                            getContactBitmapFromURIs(ds, dbv, pasedcontextm, CallCSDetailsADSTaskReplacemregion);
                        } catch (Exception re) {
                        }
                    }
                };
                CallCSDetailsADSTaskReplaceHandler.post(CallCSDetailsADSTaskReplaceRunnable);
            }
        });
    }

    /**
     * This method invokes the background task to download the CSDetailsADS pictures
     * from the given URLs, saves them and stores the ads in the database.
     */
    private void MyADSNetworkTaskReplace(ArrayList<CSDetailsPageADS> csdetailsadslistm, CSPageDBOpenHelper dbm, Context pasedcontextm, int mregion, ArrayList<URL> onLineURLsv) {
        ExecutorService exech = Executors.newSingleThreadExecutor();
        MyADSNetworkTaskReplaceHandler = new Handler(Looper.getMainLooper());
        if (csdetailsadslistm != null) {
            // There is one slot per ad. A URL list longer than the ad list would overrun this
            // array.
            MyADSNetworkTaskbmpDownloadLength = new long[csdetailsadslistm.size()];
        }
        exech.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Bitmap> outcsdbmplist = new ArrayList<Bitmap>();
                for (int i = 0; i < onLineURLsv.size(); i++) {
                    Bitmap outcsdbmp;
                    URLConnection conn;
                    try {
                        URL url = onLineURLsv.get(i);
                        conn = url.openConnection();
                        // getContentLengthLong exists only from API 24 (N); older devices use the
                        // int version. Both return -1 when the server does not report a length.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            MyADSNetworkTaskbmpDownloadLength[i] = conn.getContentLengthLong();
                        } else {
                            MyADSNetworkTaskbmpDownloadLength[i] = (long) conn.getContentLength();
                        }
                        outcsdbmp = BitmapFactory.decodeStream(conn.getInputStream());
                    } catch (Exception e) {
                        outcsdbmp = null;
                    }
                    outcsdbmplist.add(outcsdbmp);
                }
                MyADSNetworkTaskReplaceRunnable = new SelsatixRunnable() {
                    public void run() {
                        Bitmap outcsdbmpex;
                        // Old images and rows are removed on the main thread only after every
                        // download has finished, so a slow network leaves the previous ads in
                        // place until then.
                        DeletePageADSImages(pasedcontextm, dbm, pagename, mregion);
                        dbm.DeleteOldCSDetailsADS(pagename, mregion);
                        for (int i = 0; i < csdetailsadslistm.size(); i++) {
                            CSDetailsPageADS cs = csdetailsadslistm.get(i);
                            outcsdbmpex = outcsdbmplist.get(i);
                            if (outcsdbmpex != null) {
                                // The reported length, possibly -1, is passed along with the
                                // bitmap.
                                File outcsfex = saveBitmapIntoSDCardImage(pasedcontextm, outcsdbmpex, MyADSNetworkTaskbmpDownloadLength[i]);
                                if (outcsfex != null) {
                                    // The remote path is kept in ADVThumbImagePath. ADVImagePath
                                    // becomes the saved local file, or "" when either the download
                                    // or the save failed; every ad is still stored.
                                    cs.ADVThumbImagePath = cs.ADVImagePath;
                                    cs.ADVImagePath = outcsfex.getAbsolutePath();
                                } else {
                                    cs.ADVThumbImagePath = cs.ADVImagePath;
                                    cs.ADVImagePath = "";
                                }
                            } else {
                                cs.ADVThumbImagePath = cs.ADVImagePath;
                                cs.ADVImagePath = "";
                            }
                            dbm.UpdateCSDetailsADSTable(cs, mregion);
                        }
                        // This rebinds from the rows just written.
                        BindADSToADSDetailsObj(mPageName, db, pasedcontextm, mregion);
                        if (advwait.getVisibility() != View.GONE) {
                            advwait.setVisibility(View.GONE);
                        }
                        // Both the spinner and the pull-to-refresh indicator end here, after the
                        // ads are stored.
                        if (swipeContainer.isRefreshing()) {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                };
                MyADSNetworkTaskReplaceHandler.post(MyADSNetworkTaskReplaceRunnable);
            }
        });
    }
}

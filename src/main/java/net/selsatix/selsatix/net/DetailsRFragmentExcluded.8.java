package net.selsatix.selsatix.net;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Detail page fragment that refreshes ads, WAG rows and the page picture through AsyncTasks. Each
 * task writes its results to CSPageDBOpenHelper and then rebinds the views for one page and
 * region.
 */
public class DetailsRFragmentExcluded extends BaseFragment {

    private OnDetailsRFragmentExcludedErrListener errListener;
    private String mPageName;
    TouchImageViewSingle imgvPicture;
    ProgressBar advwait;
    ProgressBar picwait;
    SwipeRefreshLayout swipeContainer;
    private CSPageDBOpenHelper db;
    public String pagename;
    CSDetailsPage detailspage = null;
    int region = 0;
    /**
     * Fetches the ad list through DetailsADSLoader. args must be page name, category name and
     * region as a decimal string; only InterruptedException is caught.
     */
    private class CallCSDetailsADSTask extends AsyncTask<String, Void, Object> {

        Context pasedcontextm;
        CSPageDBOpenHelper dbv;
        DetailsADSLoader dadsl;
        int mregion;
        public CallCSDetailsADSTask(CSPageDBOpenHelper dbv, Context pasedcontextm){
            this.pasedcontextm = pasedcontextm;
            dadsl = new DetailsADSLoader();
            this.dbv = dbv;
            // The marker is set at construction, before doInBackground polls, so the loop waits
            // for this loader's result. dadsrslt is static and shared with CallCHCSDetailsADSTask,
            // so only one of these tasks should run at a time.
            CSPageDBOpenHelper.dadsrslt = "START";
        }
        @Override
        protected Object doInBackground(String... args) {
            try {
                dadsl.pagename = args[0];
                dadsl.categoryname = args[1];
                mregion = Integer.parseInt(args[2]);
                dadsl.region = mregion;
                dadsl.join();
                dadsl.start();
            } catch (InterruptedException intexp) {
                return null;
            }
            // Polls every 5 ms until the loader replaces the START marker. An interrupt during
            // sleep sets the result to empty, which ends the loop.
            while(CSPageDBOpenHelper.dadsrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception exp) {
                    CSPageDBOpenHelper.dadsrslt = "";
                }
            }
            // onPostExecute casts this to SoapObject. A null or empty-string result throws there
            // and is swallowed, so the stored ads stay untouched.
            return CSPageDBOpenHelper.dadsrslt;
        }
        @Override
        protected void onPostExecute(Object objectDetails) {
            try {
                ArrayList<CSDetailsPageADS> detailsADSArrayListm = (ArrayList<CSDetailsPageADS>)
                        new Deserialization().SoapDeserializeArray(CSDetailsPageADS.class, (SoapObject) objectDetails);
                getContactBitmapFromURIs(detailsADSArrayListm, dbv, pasedcontextm, mregion);
            } catch (Exception exp) {
            }
        }
    }
    /**
     * Same flow as CallCSDetailsADSTask, but keyed by child category name; it shares the dadsrslt
     * slot.
     */
    private class CallCHCSDetailsADSTask extends AsyncTask<String, Void, Object> {
        Context pasedcontextm;
        CSPageDBOpenHelper dbv;
        CHDetailsADSLoader dadsl;
        int mregion;
        public CallCHCSDetailsADSTask(CSPageDBOpenHelper dbv, Context pasedcontextm){
            this.pasedcontextm = pasedcontextm;
            dadsl = new CHDetailsADSLoader();
            this.dbv = dbv;
            CSPageDBOpenHelper.dadsrslt = "START";
        }
        @Override
        protected Object doInBackground(String... args) {
            try {
                dadsl.pagename = args[0];
                dadsl.childcategoryname = args[1];
                mregion = Integer.parseInt(args[2]);
                dadsl.region = mregion;
                dadsl.join();
                dadsl.start();
            } catch (InterruptedException intexp) {
                return null;
            }
            while(CSPageDBOpenHelper.dadsrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception exp) {
                    CSPageDBOpenHelper.dadsrslt = "";
                }
            }
            return CSPageDBOpenHelper.dadsrslt;
        }
        @Override
        protected void onPostExecute(Object objectDetails) {
            try {
                ArrayList<CSDetailsPageADS> detailsADSArrayListm = (ArrayList<CSDetailsPageADS>)
                        new Deserialization().SoapDeserializeArray(CSDetailsPageADS.class, (SoapObject) objectDetails);
                getContactBitmapFromURIs(detailsADSArrayListm, dbv, pasedcontextm, mregion);
            } catch (Exception exp) {
            }
        }
    }
    /**
     * Downloads one bitmap per URL. urls[i], result index i and csdetailsadslistm index i must
     * refer to the same ad, and there must be one URL per ad; onPostExecute reads result.get(i)
     * for every ad in the list.
     */
    private class MyADSNetworkTask extends  AsyncTask<URL, Void, ArrayList<Bitmap>> {
        Context pasedcontextm;
        int mregion;
        ArrayList<CSDetailsPageADS> csdetailsadslistm;
        CSPageDBOpenHelper dbm;
        long[] bmpDownloadLength;
        public MyADSNetworkTask(ArrayList<CSDetailsPageADS> csdetailsadslistm, CSPageDBOpenHelper dbm, Context pasedcontextm, int mregion){
            this.mregion = mregion;
            this.csdetailsadslistm = csdetailsadslistm;
            this.dbm = dbm;
            this.pasedcontextm = pasedcontextm;
            // With a null list the length array stays null, so each download in doInBackground
            // fails inside the try and records null.
            if (csdetailsadslistm != null) {
                bmpDownloadLength = new long[csdetailsadslistm.size()];
            }
        }
        @Override
        protected ArrayList<Bitmap> doInBackground(URL... urls) {
            ArrayList<Bitmap> bmplstrslt = new ArrayList<Bitmap>();
            for (int i = 0; i < urls.length; i++) {
                try {
                    URLConnection urlConnection = urls[i].openConnection();
                    // getContentLengthLong exists only from API 24. The int version returns -1
                    // when the length is unknown or does not fit in an int.
                    if (Build.VERSION.SDK_INT >= 24) {
                        bmpDownloadLength[i] = urlConnection.getContentLengthLong();
                    } else {
                        bmpDownloadLength[i] = urlConnection.getContentLength();
                    }
                    // decodeStream returns null for data it cannot decode. That null is stored
                    // just like a failed download.
                    Bitmap bmprslt = BitmapFactory.decodeStream(urlConnection.getInputStream());
                    bmplstrslt.add(bmprslt);
                } catch (Exception exp){
                    bmplstrslt.add(null);
                }
            }
            return bmplstrslt;
        }
        @Override
        protected void onPostExecute(ArrayList<Bitmap> result) {
            File bitmapFile;
            Bitmap bmp;
            // Old images and rows for this page and region are removed before the new rows are
            // written, so ads from an earlier refresh do not remain.
            DeletePageADSImages(pasedcontextm, dbm, pagename, mregion);
            dbm.DeleteOldCSDetailsADS(pagename, mregion);
            for (int i = 0; i < csdetailsadslistm.size(); i++) {
                CSDetailsPageADS csadsm = csdetailsadslistm.get(i);
                bmp = result.get(i);
                if (bmp != null) {
                    bitmapFile = saveBitmapIntoSDCardImage(pasedcontextm, bmp, bmpDownloadLength[i]);
                    if (bitmapFile != null) {
                        csadsm.ADVImagePath = bitmapFile.getAbsolutePath();
                    } else {
                        // If no local file was written, the web link moves to ADVThumbImagePath.
                        // After this step ADVImagePath holds either a local absolute path or an
                        // empty string.
                        csadsm.ADVThumbImagePath = csadsm.ADVImagePath;
                        csadsm.ADVImagePath = "";
                    }
                } else {
                    csadsm.ADVThumbImagePath = csadsm.ADVImagePath;
                    csadsm.ADVImagePath = "";
                }
                // Every ad is stored even when its image failed, and such a row keeps its web link
                // in ADVThumbImagePath.
                dbm.UpdateCSDetailsADSTable(csadsm, mregion);
            }
            BindADSToADSDetailsObj(mPageName, db, pasedcontextm, mregion);
            advwait.setVisibility(View.GONE);
            // Stops the pull-to-refresh indicator only if a pull started this refresh.
            if (swipeContainer.isRefreshing()){
                swipeContainer.setRefreshing(false);
            }
        }
    }
    /**
     * Fetches WAG rows for a page. args are page name and region as a decimal string; the result
     * arrives in the static dwagrslt slot.
     */
    private class CallCSDetailsWAGTask extends AsyncTask<String, Void, Object> {
        Context pasedcontextm;
        CSPageDBOpenHelper dbv;
        DetailsWAGLoader dwagl;
        int mregion;
        public CallCSDetailsWAGTask(CSPageDBOpenHelper dbv, Context pasedcontextm){
            this.pasedcontextm = pasedcontextm;
            dwagl = new DetailsWAGLoader();
            this.dbv = dbv;
            CSPageDBOpenHelper.dwagrslt = "START";
        }
        @Override
        protected Object doInBackground(String... args) {
            try {
                dwagl.pagename = args[0];
                mregion = Integer.parseInt(args[1]);
                dwagl.region = mregion;
                dwagl.join();
                dwagl.start();
            } catch (InterruptedException intexp) {
                return null;
            }
            while(CSPageDBOpenHelper.dwagrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception exp) {
                    CSPageDBOpenHelper.dwagrslt = "";
                }
            }
            return CSPageDBOpenHelper.dwagrslt;
        }
        @Override
        protected void onPostExecute(Object objectDownloadedXML) {
            try {
                ArrayList<CSDetailsPageWAG> alcsdpwag = (ArrayList<CSDetailsPageWAG>)
                        new Deserialization().SoapDeserializeArray(CSDetailsPageWAG.class, (SoapObject) objectDownloadedXML);
                // Deserialization runs before this delete, so a bad response throws first and the
                // stored WAG rows are kept.
                dbv.DeleteOldCSDetailsWAGS(pagename, mregion);
                CSDetailsPageWAG csdpwag;
                for (int i = 0; i < alcsdpwag.size(); i++) {
                    csdpwag = alcsdpwag.get(i);
                    dbv.UpdateCSDetailsWAGTable(csdpwag, mregion);
                }
                BindWAGToWAGDetailsObj(mPageName, dbv, pasedcontextm, mregion);
            } catch (Exception exp){

            }
        }
    }

    /**
     * Downloads the page picture. With mpiconly true it shows the stored file or a refresh icon;
     * otherwise the page is rebound through BindPictureToDetailsObj.
     */
    private class MyNetworkTask extends  AsyncTask<URL, Void, Bitmap> {
        Context pasedcontextm;
        DetailsRFragmentExcluded detailsfragment;
        CSDetailsPage detailsPagenoi;
        CSPageDBOpenHelper dbm;
        boolean mpiconly;
        long bmpDownloadSize;
        public MyNetworkTask(Fragment detailsfragd, CSDetailsPage detailsPagenoiv, CSPageDBOpenHelper dbv, Context pasedcontextv, boolean mpiconlyv){
            detailsPagenoi = detailsPagenoiv;
            dbm = dbv;
            pasedcontextm = pasedcontextv;
            detailsfragment =
                    (DetailsRFragmentExcluded)detailsfragd;
            mpiconly = mpiconlyv;
            bmpDownloadSize = 0;
        }
        @Override
        protected Bitmap doInBackground(URL... urls) {
            Bitmap bmprslt = null;
            try {
                URLConnection urlConnection = urls[0].openConnection();
                // This is -1 when the server sends no length.
                bmpDownloadSize = urlConnection.getContentLength();
                bmprslt = BitmapFactory.decodeStream(urlConnection.getInputStream());
            } catch (Exception exp) {
                String expm = exp.getMessage();
                bmprslt = null;
            }
            return bmprslt;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            String mResultm = "";
            if (result != null) {
                // build bitmap and store it.
                File fileimg = saveBitmapIntoSDCardImage(pasedcontextm, result, bmpDownloadSize);
                if (fileimg != null) {
                    detailsPagenoi.PageImagePath = fileimg.getAbsolutePath();
                } else { // store the web link in db.
                    // On a full refresh, an http link that could not be saved locally moves to
                    // WPageImagePath, so PageImagePath keeps only local paths. In picture-only
                    // mode the link stays in PageImagePath.
                    if (!mpiconly && detailsPagenoi.PageImagePath != null) {
                        if (!detailsPagenoi.PageImagePath.isEmpty()) {
                            if (detailsPagenoi.PageImagePath.startsWith("http")) {
                                detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath;
                                detailsPagenoi.PageImagePath = "";
                            }
                        }
                    }
                }
            } else {
                if (!mpiconly && detailsPagenoi.PageImagePath != null) {
                    // Capture and store link if the regular link exist.
                    if (!detailsPagenoi.PageImagePath.isEmpty()) {
                        if (detailsPagenoi.PageImagePath.startsWith("http")) {
                            detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath;
                            detailsPagenoi.PageImagePath = "";
                        }
                    }
                }
            }
            DeleteDetailsPageImage(pasedcontextm, dbm, mPageName,
                    detailsPagenoi.Region);
            dbm.UpdateCSDetailsTable(detailsPagenoi);
            // Reload the page afterwards.
            detailspage = dbm.FrontCSDetails(mPageName, detailsPagenoi.Region);
            if (mpiconly) {
                // check the link if exist.
                if (detailspage.PageImagePath != null) {
                    mResultm = detailspage.PageImagePath;
                }
                // An empty stored path skips the file attempt and goes straight to the web-link
                // checks.
                if (!mResultm.isEmpty()) {
                    File imgFileCard = new File(mResultm);
                    try {
                        // Only a file that cannot be opened reaches the catch. A file that opens
                        // but does not decode yields a null bitmap.
                        Bitmap bmp = BitmapFactory.decodeStream(new FileInputStream(imgFileCard));
                        imgvPicture.setImageBitmap(bmp);
                        picwait.setVisibility(View.GONE);
                    } catch (Exception exp) {
                        if (detailspage.WPageImagePath != null) {
                            if (!detailspage.WPageImagePath.isEmpty()) {
                                // A web link is known, so a refresh icon is shown and a tap
                                // retries the download in picture-only mode.
                                getAvailableActivity(new IActivityEnabledListener() {
                                    @Override
                                    public void onActivityEnabled(FragmentActivity activity) {
                                        Resources rsrc = activity.getResources();
                                        Bitmap img = BitmapFactory.decodeResource(rsrc,
                                                R.drawable.refresh);
                                        // The icon is always scaled to 250 by 250 pixels, whatever
                                        // the resource density.
                                        Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                        imgvPicture.setImageBitmap(bmp);
                                        imgvPicture.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                URL myFileUrl = null;
                                                try {
                                                    // The link is read at tap time, so it reflects the
                                                    // latest reload of detailspage.
                                                    myFileUrl = new URL(detailspage.WPageImagePath);
                                                } catch (MalformedURLException e) {
                                                    errListener.onDetailsRFragmentExcludedErrListener(
                                                            view.getContext().getString(R.string.nopicyet));
                                                }
                                                if (myFileUrl != null) {
                                                    // With no connection the spinner is hidden and the
                                                    // no-argument listener call reports it.
                                                    if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                        picwait.setVisibility(View.GONE);
                                                        errListener.onDetailsRFragmentExcludedErrListener();
                                                    } else {
                                                        picwait.setVisibility(View.GONE);
                                                        MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, myFileUrl);
                                                    }
                                                } else {
                                                    errListener.onDetailsRFragmentExcludedErrListener(
                                                            view.getContext().getString(R.string.nopicyet));
                                                }
                                            }
                                        });
                                    }
                                });

                            } else {
                                // There is no usable link, so the whole-page refresh icon is
                                // shown, picturedatawrong is reported and no tap handler is set.
                                getAvailableActivity(new IActivityEnabledListener() {
                                    @Override
                                    public void onActivityEnabled(FragmentActivity activity) {
                                        Resources rsrc = activity.getResources();
                                        Bitmap img = BitmapFactory.decodeResource(rsrc,
                                                R.drawable.refreshwholepage);
                                        Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                        imgvPicture.setImageBitmap(bmp);
                                        errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                    }
                                });
                            }
                        } else {
                            // Finally couldn't refresh.
                            getAvailableActivity(new IActivityEnabledListener() {
                                @Override
                                public void onActivityEnabled(FragmentActivity activity) {
                                    Resources rsrc = activity.getResources();
                                    Bitmap img = BitmapFactory.decodeResource(rsrc,
                                            R.drawable.refreshwholepage);
                                    Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                    imgvPicture.setImageBitmap(bmp);
                                    errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                }
                            });
                        }
                    }
                } else {
                    if (detailspage.WPageImagePath != null) {
                        if (!detailspage.WPageImagePath.isEmpty()) {
                            getAvailableActivity(new IActivityEnabledListener() {
                                @Override
                                public void onActivityEnabled(FragmentActivity activity) {
                                    Resources rsrc = detailsfragment.getActivity().getResources();
                                    Bitmap img = BitmapFactory.decodeResource(rsrc,
                                            R.drawable.refresh);
                                    Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                    imgvPicture.setImageBitmap(bmp);
                                    imgvPicture.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            URL myFileUrl = null;
                                            try {
                                                myFileUrl = new URL(detailspage.WPageImagePath);
                                            } catch (MalformedURLException e) {
                                                errListener.onDetailsRFragmentExcludedErrListener(
                                                        view.getContext().getString(R.string.nopicyet));
                                            }
                                            if (myFileUrl != null) {
                                                if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                    picwait.setVisibility(View.GONE);
                                                    errListener.onDetailsRFragmentExcludedErrListener();
                                                } else {
                                                    picwait.setVisibility(View.GONE);
                                                    MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, myFileUrl);
                                                }
                                            } else {
                                                errListener.onDetailsRFragmentExcludedErrListener(
                                                        view.getContext().getString(R.string.nopicyet));
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            getAvailableActivity(new IActivityEnabledListener() {
                                @Override
                                public void onActivityEnabled(FragmentActivity activity) {
                                    Resources rsrc = detailsfragment.getActivity().getResources();
                                    Bitmap img = BitmapFactory.decodeResource(rsrc,
                                            R.drawable.refreshwholepage);
                                    Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                    imgvPicture.setImageBitmap(bmp);
                                    errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                }
                            });
                        }
                        picwait.setVisibility(View.GONE);
                    } else {
                        getAvailableActivity(new IActivityEnabledListener() {
                            @Override
                            public void onActivityEnabled(FragmentActivity activity) {
                                Resources rsrc = detailsfragment.getActivity().getResources();
                                Bitmap img = BitmapFactory.decodeResource(rsrc,
                                        R.drawable.refreshwholepage);
                                Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                imgvPicture.setImageBitmap(bmp);
                                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                            }
                        });
                    }
                    picwait.setVisibility(View.GONE);
                }
            } else {
                BindPictureToDetailsObj(detailspage, dbm, pasedcontextm);
            }
        }
    }

    /**
     * Refreshes a single ad by name. args are ad name and region; page and category come from the
     * constructor, and the context is captured when the task is created.
     */
    public class CallSingleADVTask extends AsyncTask<String, Void, Object> {

        Context pasedcontextm;
        DetailsADSSingleLoader dadssl;
        DetailsRFragmentExcluded detailsfragd;
        int mregion;
        String categorynamem;
        String pagenamem;
        public CallSingleADVTask(DetailsRFragmentExcluded detailsfragd, String pcategorynamem, String ppagenamem){
            this.pasedcontextm = detailsfragd.getContext();
            dadssl = new DetailsADSSingleLoader();
            this.detailsfragd = detailsfragd;
            // This uses its own static slot, dadssrslt, separate from the ad list tasks.
            CSPageDBOpenHelper.dadssrslt = "START";
            categorynamem = pcategorynamem;
            pagenamem = ppagenamem;
        }
        @Override
        protected Object doInBackground(String... args) {
            try {
                dadssl.advname = args[0];
                dadssl.pagename = pagenamem;
                dadssl.categoryname = categorynamem;
                // For a decimal region string this gives the same value as Integer.parseInt.
                mregion = Integer.valueOf(args[1]);
                dadssl.region = mregion;
                dadssl.join();
                dadssl.start();
            } catch (InterruptedException intexp) {
                return null;
            }
            while(CSPageDBOpenHelper.dadssrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception exp) {
                    CSPageDBOpenHelper.dadssrslt = "";
                }
            }
            return CSPageDBOpenHelper.dadssrslt;
        }
        @Override
        protected void onPostExecute(Object objectDetails) {
            try {
                CSDetailsPageADS detailsADSm = new CSDetailsPageADS();
                new Deserialization().SoapDeserialize(detailsADSm, (SoapObject) objectDetails);
                // The row is stored before the picture is fetched. If ADVImagePath is not a valid
                // URL, the method returns with the row saved, no picture task started and the
                // refresh indicator left as it is.
                detailsfragd.db.UpdateCSDetailsADSTable(detailsADSm, mregion);
                URL onlineurlv;
                try {
                    onlineurlv = new URL(detailsADSm.ADVImagePath);
                } catch (MalformedURLException mue) {
                    return;
                }
                CallUpdateSingleADVPicTaskReplace(detailsADSm, detailsfragd, mregion, onlineurlv);
            } catch(Exception exp) {
                // Any other failure stops the refresh indicator and, if a listener is set, reports
                // itemerror1.
                if (detailsfragd != null) {
                    detailsfragd.swipeContainer.setRefreshing(false);
                }
                if (errListener != null) {
                    // This is the fragment's getResources, which throws IllegalStateException if
                    // the fragment is no longer attached.
                    errListener.onDetailsRFragmentExcludedErrListener(getResources().
                            getString(R.string.itemerror1));
                }
            }
        }
    }
}

package net.selsatix.selsatix.net;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

/**
 * Fragment that shows a page's ad slider and refreshes ad records and images in the background.
 * Each background job posts its final step to the main thread through a Handler and keeps that
 * Runnable in a field, so onDestroy can cancel it.
 */
public class DetailsRFragmentExcluded extends BaseFragment {
    private OnDetailsRFragmentExcludedErrListener errListener;
    Timer adsslidetimer;
    private CSPageDBOpenHelper db;
    SelsatixADVPagerControl adsviewpager;
    ADVPagerAdapter mADVPagerAdapter;
    ProgressBar advwait;
    public String pagename;
    SwipeRefreshLayout swipeContainer;
    int region = 0;

    SelsatixRunnable CallCSDetailsTaskReplaceRunnable;
    Handler CallCSDetailsTaskReplaceHandler;
    boolean dontmakeCSDetailsTaskReplaceRunnable = false;

    SelsatixRunnable MyNetworkTaskReplaceRunnable;
    Handler MyNetworkTaskReplaceHandler;
    boolean dontmakeMyNetworkTaskReplaceRunnable = false;

    SelsatixRunnable CallCSDetailsWAGTaskReplaceRunnable;
    Handler CallCSDetailsWAGTaskReplaceHandler;
    boolean dontmakeCSDetailsWAGTaskReplaceRunnable = false;

    SelsatixRunnable CallCSDetailsADSTaskReplaceRunnable;
    Handler CallCSDetailsADSTaskReplaceHandler;
    boolean dontmakeCSDetailsADSTaskReplaceRunnable = false;

    SelsatixRunnable MyADSNetworkTaskReplaceRunnable;
    Handler MyADSNetworkTaskReplaceHandler;
    boolean dontmakeMyADSNetworkTaskReplaceRunnable = false;

    private class ADsSliderTimer extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the page change is moved to the UI
            // thread. getActivity() is null once the fragment is detached, which is why onDestroy
            // cancels the timer.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Advances one slide and wraps from the last slide to the first. With 3 ads
                    // the sequence is 0, 1, 2, 0.
                    if (adsviewpager.getCurrentItem() < mADVPagerAdapter.getCount() - 1) {
                        adsviewpager.setCurrentItem(adsviewpager.getCurrentItem() + 1);
                    } else {
                        adsviewpager.setCurrentItem(0);
                    }
                }
            });
        }

    }

    SelsatixRunnable CallCHCSDetailsADSTaskReplaceRunnable;
    Handler CallCHCSDetailsADSTaskReplaceHandler;
    boolean dontmakeCHCSDetailsADSTaskReplaceRunnable = false;
    int CallCHCSDetailsADSTaskmregion = 0;

    /**
     * Fetches the child-category ads for a page on a worker thread. It then deserializes them and
     * loads their pictures on the main thread.
     */
    private void CallCHCSDetailsADSTaskReplace(final CSPageDBOpenHelper dbv, final Context pasedcontextm, final String pagenamea, final String childcategorya, final String regionstra) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CallCHCSDetailsADSTaskReplaceHandler = new Handler(Looper.getMainLooper());

        //Background work here
        final CHDetailsADSLoader dadsl = new CHDetailsADSLoader();
        // The marker must be set before the loader thread starts. Otherwise the poll loop below
        // could read a result left by an earlier call and continue too soon.
        CSPageDBOpenHelper.dadsrslt = "START";
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dadsl.pagename = pagenamea;
                    dadsl.childcategoryname = childcategorya;
                    // regionstra must be a decimal integer. A NumberFormatException is not caught
                    // here, so it ends this worker run before anything is posted.
                    CallCHCSDetailsADSTaskmregion = Integer.parseInt(regionstra);
                    dadsl.region = CallCHCSDetailsADSTaskmregion;
                    // The loader hands back its result through CSPageDBOpenHelper.dadsrslt, not a
                    // return value. The loop below waits for that field.
                    dadsl.join();
                    dadsl.start();
                } catch (InterruptedException e) {
                    // An empty string ends the wait loop. It also fails the SoapObject cast in the
                    // posted runnable, so no ads are loaded.
                    CSPageDBOpenHelper.dadsrslt = "";
                }

                // Poll until the loader replaces the "START" marker with its result
                while(CSPageDBOpenHelper.dadsrslt == "START"){
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        CSPageDBOpenHelper.dadsrslt = "";
                    }
                }

                // Built on the worker thread but run on the main looper, so deserialization and
                // the bitmap step happen on the UI thread. It is kept in a field so onDestroy can
                // kill it.
                CallCHCSDetailsADSTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {
                            // A result that is not a SoapObject throws here, and the catch drops
                            // it silently. The ads then stay as they were.
                            SoapObject soapObject = (SoapObject) CSPageDBOpenHelper.dadsrslt;
                            Deserialization deserialization = new Deserialization();
                            ArrayList<CSDetailsPageADS> dummy = deserialization.SoapDeserializeArray(CSDetailsPageADS.class, soapObject);
                            getContactBitmapFromURIs(dummy, dbv, pasedcontextm, CallCHCSDetailsADSTaskmregion);
                        } catch (Exception e) {
                        }
                    }
                };

                CallCHCSDetailsADSTaskReplaceHandler.post(CallCHCSDetailsADSTaskReplaceRunnable);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adsslidetimer != null) {
            adsslidetimer.cancel();
        }

        if (CallCSDetailsTaskReplaceRunnable != null) {
            CallCSDetailsTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCSDetailsTaskReplaceRunnable = true;
        }
        if (CallCSDetailsTaskReplaceHandler != null) {
            CallCSDetailsTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (MyNetworkTaskReplaceRunnable != null) {
            MyNetworkTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeMyNetworkTaskReplaceRunnable = true;
        }
        if (MyNetworkTaskReplaceHandler != null) {
            MyNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCSDetailsWAGTaskReplaceRunnable != null) {
            CallCSDetailsWAGTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCSDetailsWAGTaskReplaceRunnable = true;
        }
        if (CallCSDetailsWAGTaskReplaceHandler != null) {
            CallCSDetailsWAGTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCSDetailsADSTaskReplaceRunnable != null) {
            CallCSDetailsADSTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCSDetailsADSTaskReplaceRunnable = true;
        }
        if (CallCSDetailsADSTaskReplaceHandler != null) {
            CallCSDetailsADSTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (MyADSNetworkTaskReplaceRunnable != null) {
            MyADSNetworkTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeMyADSNetworkTaskReplaceRunnable = true;
        }
        if (MyADSNetworkTaskReplaceHandler != null) {
            MyADSNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCHCSDetailsADSTaskReplaceRunnable != null) {
            CallCHCSDetailsADSTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCHCSDetailsADSTaskReplaceRunnable = true;
        }
        if (CallCHCSDetailsADSTaskReplaceHandler != null) {
            CallCHCSDetailsADSTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallUpdateSingleADVPicTaskReplaceRunnable != null) {
            CallUpdateSingleADVPicTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeUpdateSingleADVPicTaskReplaceRunnable = true;
        }
        if (CallUpdateSingleADVPicTaskReplaceHandler != null) {
            CallUpdateSingleADVPicTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCHUpdateSingleADVPicTaskReplaceRunnable != null) {
            CallCHUpdateSingleADVPicTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCHUpdateSingleADVPicTaskReplaceRunnable = true;
        }
        if (CallCHUpdateSingleADVPicTaskReplaceHandler != null) {
            CallCHUpdateSingleADVPicTaskReplaceHandler.removeCallbacksAndMessages(null);
        }
    }

    private void setMargins(View view, int left, int top, int right, int bottom) {
        // Margins are only applied when the current layout params support them. Otherwise the call
        // does nothing. requestLayout makes the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }


    SelsatixRunnable CallUpdateSingleADVPicTaskReplaceRunnable;
    Handler CallUpdateSingleADVPicTaskReplaceHandler;
    boolean dontmakeUpdateSingleADVPicTaskReplaceRunnable = false;
    Bitmap CallUpdateSingleADVPicTasknetworkBitmap = null;
    /**
     * Downloads one ad picture, stores it on the device and updates the ad's row for mregion. The
     * old stored image is deleted first.
     */
    public void CallUpdateSingleADVPicTaskReplace(final CSDetailsPageADS cssdads, final DetailsRFragmentExcluded detailsfrag, final int mregion, final URL onlineurlv) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CallUpdateSingleADVPicTaskReplaceHandler = new Handler(Looper.getMainLooper());

        //Background work here
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // This block runs on the worker thread, so the spinner has to be shown via the UI
                // thread.
                detailsfrag.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        advwait.setVisibility(View.VISIBLE);
                    }
                });
                try {
                    // Any failure (bad connection, undecodable data) leaves the bitmap null. The
                    // posted step then reports listpictureempty.
                    CallUpdateSingleADVPicTasknetworkBitmap = BitmapFactory.decodeStream(onlineurlv.openConnection().getInputStream());
                } catch (Exception e) {
                    CallUpdateSingleADVPicTasknetworkBitmap = null;
                }

                CallUpdateSingleADVPicTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        if (CallUpdateSingleADVPicTasknetworkBitmap != null) {
                            // ADVImagePath is replaced by the local file path before the table
                            // update, so the row stores the local copy. On failure the path keeps
                            // its previous value.
                            cssdads.ADVImagePath = saveBitmapIntoSDCardImage(detailsfrag.getContext(), CallUpdateSingleADVPicTasknetworkBitmap).getAbsolutePath();
                        } else {
                            errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.listpictureempty));
                        }
                        DeleteSinglePageADSImage(getContext(), db, cssdads.ADVName, mregion);
                        detailsfrag.db.UpdateCSDetailsADSTable(cssdads, mregion);
                        // This runnable already runs on the main looper, so runOnUiThread executes
                        // the hide immediately.
                        detailsfrag.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                advwait.setVisibility(View.GONE);
                            }
                        });
                        // The index is read before the refresh and set again afterwards, so the
                        // visible slide stays the same after notifyDataSetChanged.
                        int currentIndex = detailsfrag.adsviewpager.getCurrentItem();
                        detailsfrag.mADVPagerAdapter.notifyDataSetChanged();
                        detailsfrag.adsviewpager.setCurrentItem(currentIndex);
                    }
                };

                CallUpdateSingleADVPicTaskReplaceHandler.post(CallUpdateSingleADVPicTaskReplaceRunnable);
            }
        });
    }

    SelsatixRunnable CallCHUpdateSingleADVPicTaskReplaceRunnable;
    Handler CallCHUpdateSingleADVPicTaskReplaceHandler;
    boolean dontmakeCHUpdateSingleADVPicTaskReplaceRunnable = false;
    Bitmap CallCHUpdateSingleADVPicTasknetworkBitmap = null;
    /**
     * Child-category variant of CallUpdateSingleADVPicTaskReplace. It does not delete the
     * previously stored image.
     */
    public void CallCHUpdateSingleADVPicTaskReplace(final CSDetailsPageADS csdadsm, final DetailsRFragmentExcluded DetailsRFragmentExcludedm, final int mregion, final URL onlineurlv) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CallCHUpdateSingleADVPicTaskReplaceHandler = new Handler(Looper.getMainLooper());

        //Background work here
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                DetailsRFragmentExcludedm.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        advwait.setVisibility(View.VISIBLE);
                    }
                });

                try {
                    CallCHUpdateSingleADVPicTasknetworkBitmap = BitmapFactory.decodeStream(onlineurlv.openConnection().getInputStream());
                } catch (Exception e) {
                    CallCHUpdateSingleADVPicTasknetworkBitmap = null;
                }

                CallCHUpdateSingleADVPicTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        if (CallCHUpdateSingleADVPicTasknetworkBitmap != null) {
                            csdadsm.ADVImagePath = saveBitmapIntoSDCardImage(DetailsRFragmentExcludedm.getContext(), CallCHUpdateSingleADVPicTasknetworkBitmap).getAbsolutePath();
                        } else {
                            // After onDestroy has set this flag, a failed download is not reported
                            // to the host.
                            if (!dontmakeCHUpdateSingleADVPicTaskReplaceRunnable) {
                                errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.listadvpictureempty));
                            }
                        }
                        // When the download failed, the row is still updated. ADVImagePath then
                        // holds the remote URL it was downloaded from.
                        DetailsRFragmentExcludedm.db.UpdateCSDetailsADSTable(csdadsm, mregion);
                        DetailsRFragmentExcludedm.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                advwait.setVisibility(View.GONE);
                            }
                        });
                        int currentIndex = DetailsRFragmentExcludedm.adsviewpager.getCurrentItem();
                        DetailsRFragmentExcludedm.mADVPagerAdapter.notifyDataSetChanged();
                        DetailsRFragmentExcludedm.adsviewpager.setCurrentItem(currentIndex);
                    }
                };

                CallCHUpdateSingleADVPicTaskReplaceHandler.post(CallCHUpdateSingleADVPicTaskReplaceRunnable);
            }
        });
    }

    /**
     * Callbacks the host implements to receive events from this fragment.
     */
    public interface OnFragmentDeliveryListener {
        void onFragmentDeliveryListener(String menuname, String childcategory, String mpagename, String pagehighlights, int usebottomsheet);
    }

    public interface OnFragmentSMapListener {
        void onFragmentSMapListener(String pagename, String mapimagepath, String title, String faddress, int gotoservice);
    }

    public interface OnDetailsRFragmentExcludedErrListener {
        void onDetailsRFragmentExcludedErrListener();
        /**
         * The only variant used in this fragment. It receives a localized message from the string
         * resources.
         */
        void onDetailsRFragmentExcludedErrListener(String error);
    }

    public interface OnDetailsRFragmentExcludedZoomListener {
        void onDetailsRFragmentExcludedZoomListener(File imagepathfile);
    }

    /**
     * AsyncTask form of CallCHUpdateSingleADVPicTaskReplace. doInBackground runs off the UI thread
     * and onPostExecute runs on it.
     */
    public class CallCHUpdateSingleADVPicTask extends AsyncTask<URL, Void, Bitmap> {
        CSDetailsPageADS csdadsm;
        DetailsRFragmentExcluded DetailsRFragmentExcludedm;
        int mregion;

        public CallCHUpdateSingleADVPicTask(CSDetailsPageADS csdadsm, DetailsRFragmentExcluded DetailsRFragmentExcludedm, int mregion) {
            this.mregion = mregion;
            this.csdadsm = csdadsm;
            this.DetailsRFragmentExcludedm = DetailsRFragmentExcludedm;
        }
        @Override
        protected Bitmap doInBackground(URL... params) {
            DetailsRFragmentExcludedm.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    advwait.setVisibility(View.VISIBLE);
                }
            });

            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(params[0].openConnection().getInputStream());
            } catch (Exception e) {
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                csdadsm.ADVImagePath = saveBitmapIntoSDCardImage(DetailsRFragmentExcludedm.getContext(), result).getAbsolutePath();
            } else {
                errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.listadvpictureempty));
            }
            DetailsRFragmentExcludedm.db.UpdateCSDetailsADSTable(csdadsm, mregion);
            DetailsRFragmentExcludedm.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    advwait.setVisibility(View.GONE);
                }
            });
            int currentIndex = DetailsRFragmentExcludedm.adsviewpager.getCurrentItem();
            DetailsRFragmentExcludedm.mADVPagerAdapter.notifyDataSetChanged();
            DetailsRFragmentExcludedm.adsviewpager.setCurrentItem(currentIndex);
        }
    }

    /**
     * Loads a single child-category ad by name, saves its record, then downloads its picture.
     */
    public class CallCHSingleADVTask extends AsyncTask<String, Void, Object> {
        Context pasedcontextm;
        CHDetailsADSSingleLoader chdadssl;
        DetailsRFragmentExcluded detailsfragd;
        int mregion;
        String childcategorynamem;
        String pagenamem;

        public CallCHSingleADVTask(DetailsRFragmentExcluded detailsfragd, String childcategoryname, String pagename) {
            this.pasedcontextm = detailsfragd.getContext();
            this.chdadssl = new CHDetailsADSSingleLoader();
            this.detailsfragd = detailsfragd;
            // Set in the constructor so the marker is in place before execute() starts the loader.
            CSPageDBOpenHelper.dadssrslt = "START";
            this.childcategorynamem = childcategoryname;
            this.pagenamem = pagename;
        }

        protected Object doInBackground(String... dList) {
            try {
                // dList[0] is the ad name. dList[1] is the region as a decimal string.
                chdadssl.advname = dList[0];
                chdadssl.pagename = pagenamem;
                this.mregion = Integer.parseInt(dList[1]);
                chdadssl.region = mregion;
                chdadssl.childcategoryname = childcategorynamem;
                chdadssl.join();
                chdadssl.start();
            } catch (InterruptedException e) {
                // Returning null here makes onPostExecute fall into its error branch.
                return null;
            }

            // Poll until the loader replaces the "START" marker with its result
            while(CSPageDBOpenHelper.dadssrslt == "START"){
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    CSPageDBOpenHelper.dadssrslt = "";
                }
            }

            return CSPageDBOpenHelper.dadssrslt;
        }

        protected void onPostExecute(Object obj) {
            try {
                CSDetailsPageADS CSDetailsAdsPageDummy = new CSDetailsPageADS();
                SoapObject soapObject = (SoapObject) obj;
                Deserialization deserialization = new Deserialization();
                deserialization.SoapDeserialize(CSDetailsAdsPageDummy, soapObject);

                // The record is saved with its remote image path before the download starts. A
                // later download failure therefore still leaves a row.
                detailsfragd.db.UpdateCSDetailsADSTable(CSDetailsAdsPageDummy, mregion);
                URL imageurl;
                try {
                    imageurl = new URL(CSDetailsAdsPageDummy.ADVImagePath);
                } catch (MalformedURLException e) {
                    // A path that is not a valid URL ends here silently. The row is already saved
                    // and no picture is fetched.
                    return;
                }

                CallCHUpdateSingleADVPicTaskReplace(CSDetailsAdsPageDummy, detailsfragd, mregion, imageurl);
            } catch (Exception e) {
                // Any deserialization or cast failure stops the pull-to-refresh spinner and
                // reports itemerror1.
                if (detailsfragd != null) {
                    detailsfragd.swipeContainer.setRefreshing(false);
                }
                if (errListener != null) {
                    errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.itemerror1));
                }
            }
        }
    }

    /**
     * AsyncTask form of CallUpdateSingleADVPicTaskReplace, with the same save, delete and update
     * order.
     */
    public class CallUpdateSingleADVPicTask extends AsyncTask<URL, Void, Bitmap> {
        CSDetailsPageADS cssdads;
        DetailsRFragmentExcluded detailsfrag;
        int mregion;

        public CallUpdateSingleADVPicTask(CSDetailsPageADS cssdads, DetailsRFragmentExcluded detailsfrag, int mregion) {
            this.cssdads = cssdads;
            this.detailsfrag = detailsfrag;
            this.mregion = mregion;
        }
        @Override
        protected Bitmap doInBackground(URL... params) {
            detailsfrag.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    advwait.setVisibility(View.VISIBLE);
                }
            });

            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(params[0].openConnection().getInputStream());
            } catch (Exception e) {
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                cssdads.ADVImagePath = saveBitmapIntoSDCardImage(detailsfrag.getContext(), result).getAbsolutePath();
            } else {
                errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.listpictureempty));
            }
            // Runs even when the download failed. The row is then updated with the unchanged
            // ADVImagePath.
            DeleteSinglePageADSImage(getContext(), db, cssdads.ADVName, mregion);
            detailsfrag.db.UpdateCSDetailsADSTable(cssdads, mregion);
            detailsfrag.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    advwait.setVisibility(View.GONE);
                }
            });
            int currentIndex = detailsfrag.adsviewpager.getCurrentItem();
            detailsfrag.mADVPagerAdapter.notifyDataSetChanged();
            detailsfrag.adsviewpager.setCurrentItem(currentIndex);
        }
    }

}

package net.selsatix.selsatix.net;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a details page's picture and its page-view count. A picture fetched from the web is saved
 * to local storage and recorded in the database, and a refresh icon is offered when no picture can
 * be shown.
 */
public class DetailsRFragmentExcluded extends BaseFragment {
    private OnDetailsRFragmentExcludedErrListener errListener;
    ProgressBar picwait;
    private TextView tvPageviews;
    private TextView tvPageviewsDate;
    Handler MyNetworkTaskReplaceHandler;
    SelsatixRunnable MyNetworkTaskReplaceRunnable;
    TouchImageViewSingle imgvPicture;
    ImageView imgvPictureR;
    boolean dontmakeMyNetworkTaskReplaceRunnable = false;
    CSDetailsPage detailspage = null;
    int bmpDownloadSize = 0;
    Bitmap dnetworkBitmap = null;
    private String mPageName;
    /**
     * Downloads the picture at donLineURLv, stores it, updates the page record and refreshes the
     * display. With mpiconly true only the picture views change; otherwise the whole page is
     * rebound. Failures are reported through errListener.
     */
    private void MyNetworkTaskReplace(DetailsRFragmentExcluded detailsfragment,
                                      CSDetailsPage detailsPagenoi,
                                      CSPageDBOpenHelper dbm,
                                      Context pasedcontextm,
                                      boolean mpiconly,
                                      URL donLineURLv){
        // Each call makes a new single-thread executor so the download and decode stay off the
        // main thread, where Android refuses network access.
        ExecutorService executor = Executors.newSingleThreadExecutor();//The executor handles the network task off the main thread
        // The handler is bound to the main looper so the runnable below can touch views and the
        // database helper from the UI thread.
        MyNetworkTaskReplaceHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    URLConnection conn = donLineURLv.openConnection();
                    // getContentLength gives -1 when the server sends no length. That value is
                    // passed on to the save step as it is.
                    bmpDownloadSize = conn.getContentLength();
                    // decodeStream gives null for data it cannot decode, and the catch also leaves
                    // null, so both failures take the "could not be downloaded" branch below.
                    dnetworkBitmap = BitmapFactory.decodeStream(conn.getInputStream());
                }catch (Exception ex){
                    ex.getMessage();
                    dnetworkBitmap = null;
                }
                // The runnable is built on the worker thread but only runs once posted to the main
                // looper. It reads the bitmap and size fields that the worker set just before.
                MyNetworkTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        if(dnetworkBitmap!=null){
                            File smpfileret = saveBitmapIntoSDCardImage(pasedcontextm,dnetworkBitmap,bmpDownloadSize);
                            if(smpfileret!=null){
                                // The web address is copied into WPageImagePath before
                                // PageImagePath is overwritten with the local file path, so a
                                // later retry still has a URL to download from.
                                if (detailsPagenoi.PageImagePath.startsWith("http")){//if the PageImagePath is http url
                                    detailsPagenoi.WPageImagePath=detailsPagenoi.PageImagePath;//move the Http url to the WPageImagePath
                                }
                                detailsPagenoi.PageImagePath = smpfileret.getAbsolutePath();//Here PageImagePath becam path.
                            }else{//DiskBlowed or any reason you can't make the file sdcard
                                // In picture-only mode a failed save leaves both path fields as
                                // they were. Otherwise an http PageImagePath moves to
                                // WPageImagePath and is cleared, so the display code sees no local
                                // file but still has the web address.
                                if(!mpiconly){
                                    if (detailsPagenoi.PageImagePath!=null && !detailsPagenoi.PageImagePath.isEmpty()) {
                                        if(detailsPagenoi.PageImagePath.startsWith("http")){
                                            detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath;//If in DBQueryResult it was empty now we assign a www address to it
                                            detailsPagenoi.PageImagePath = "";//if we can't save the downloaded picture into the disk, then we only use the url
                                        }
                                    }
                                }
                            }
                        }else{//The picture could not be downloaded
                            if(!mpiconly){
                                if (detailsPagenoi.PageImagePath!=null && !detailsPagenoi.PageImagePath.isEmpty()) {
                                    if(detailsPagenoi.PageImagePath.startsWith("http")){
                                        detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath;//If in DBQueryResult it was empty now we assign a www address to it
                                        detailsPagenoi.PageImagePath = "";
                                    }
                                }
                            }
                        }
                        // Order matters here: the old image record is deleted, the updated page is
                        // written, and then the row is read back. The code below then works from
                        // what the database actually holds rather than from detailsPagenoi.
                        DeleteDetailsPageImage(pasedcontextm,
                                dbm,
                                mPageName,
                                detailsPagenoi.Region);
                        dbm.UpdateCSDetailsTable(detailsPagenoi);
                        detailspage = dbm.FrontCSDetails(mPageName,detailsPagenoi.Region);//To use the API.Now we have "detailspage" variable updated
                        // Picture-only mode updates just the two image views. Otherwise the whole
                        // page is bound from the refreshed record.
                        if(mpiconly){
                            if(detailspage.PageImagePath!=null &&
                                    !detailspage.PageImagePath.isEmpty()){
                                //First try to show the local picture
                                File filein = new File( (detailspage.PageImagePath!=null)?detailspage.PageImagePath:"");
                                try{
                                    imgvPicture.setVisibility(View.VISIBLE);
                                    imgvPictureR.setVisibility(View.GONE);
                                    // A missing or unreadable file throws here, which leads to the
                                    // web address fallback below.
                                    Bitmap bmp = BitmapFactory.decodeStream(new FileInputStream(filein));
                                    imgvPicture.setImageBitmap(bmp);
                                    picwait.setVisibility(View.GONE);
                                }catch (Exception error){
                                    //Something during your Disk or net data fetching, you've set the PageImagePath to "" or you can't download/find picture or text at all
                                    //your disk file is damaged
                                    //or something else
                                    if (detailspage.WPageImagePath!=null) {
                                        if(!detailspage.WPageImagePath.isEmpty()) {
                                            // The view changes wait for an available activity
                                            // because the icon is loaded from that activity's
                                            // resources.
                                            getAvailableActivity(new IActivityEnabledListener() {
                                                @Override
                                                public void onActivityEnabled(FragmentActivity activity) {
                                                    imgvPicture.setVisibility(View.GONE);
                                                    imgvPictureR.setVisibility(View.VISIBLE);
                                                    // The plain refresh icon marks a retryable picture
                                                    // because a web address exists. The whole-page
                                                    // refresh icon below is shown when there is no
                                                    // address, and no click listener is attached then.
                                                    Bitmap refereshIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refresh);
                                                    // The icon is always scaled to 250 x 250 pixels
                                                    // whatever the drawable's own size, with filtering
                                                    // on.
                                                    Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                    imgvPictureR.setImageBitmap(refereshIconFixed);
                                                    // Tapping the refresh icon runs this method again in
                                                    // picture-only mode with the stored web address.
                                                    // Each retry downloads, saves and rewrites the
                                                    // record the same way.
                                                    imgvPictureR.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            URL donLineURLv = null;
                                                            try {
                                                                donLineURLv = new URL(detailspage.WPageImagePath);
                                                            } catch (MalformedURLException ex) {
                                                                // Error callbacks are only raised while
                                                                // dontmakeMyNetworkTaskReplaceRunnable is false.
                                                                if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                                            }
                                                            if (donLineURLv != null) {
                                                                // Connectivity is checked before any download
                                                                // starts. With no connection, the no-argument error
                                                                // callback is used instead of the "no picture yet"
                                                                // message.
                                                                if (!DetectConnection.checkInternetConnection(v.getContext())) {
                                                                    picwait.setVisibility(View.GONE);
                                                                    if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener();
                                                                } else {
                                                                    picwait.setVisibility(View.GONE);
                                                                    MyNetworkTaskReplace(DetailsRFragmentExcluded.this,detailspage,dbm,pasedcontextm,true,donLineURLv);
                                                                }
                                                            }else{
                                                                if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }else{//cannot find a downloadable image on your server
                                            getAvailableActivity(new IActivityEnabledListener() {
                                                @Override
                                                public void onActivityEnabled(FragmentActivity activity) {
                                                    imgvPicture.setVisibility(View.GONE);
                                                    imgvPictureR.setVisibility(View.VISIBLE);
                                                    Bitmap refereshIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                                                    Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                    imgvPictureR.setImageBitmap(refereshIconFixed);
                                                    if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                                }
                                            });
                                        }
                                    }else{//cannot find a downloadable image on your server
                                        getAvailableActivity(new IActivityEnabledListener() {
                                            @Override
                                            public void onActivityEnabled(FragmentActivity activity) {
                                                imgvPicture.setVisibility(View.GONE);
                                                imgvPictureR.setVisibility(View.VISIBLE);
                                                Bitmap refereshIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                                                Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                imgvPictureR.setImageBitmap(refereshIconFixed);
                                                if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                            }
                                        });
                                    }
                                }
                            }else{//No local picture path: offer a retry with the web address if there is one
                                if (detailspage.WPageImagePath!=null){
                                    if(!detailspage.WPageImagePath.isEmpty()) {
                                        getAvailableActivity(new IActivityEnabledListener() {
                                            @Override
                                            public void onActivityEnabled(FragmentActivity activity) {
                                                imgvPicture.setVisibility(View.GONE);
                                                imgvPictureR.setVisibility(View.VISIBLE);
                                                Bitmap refereshIcon = BitmapFactory.decodeResource(detailsfragment.getActivity().getResources(), R.drawable.refresh);
                                                Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                imgvPictureR.setImageBitmap(refereshIconFixed);
                                                imgvPictureR.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        URL donLineURLv = null;
                                                        try {
                                                            donLineURLv = new URL(detailspage.WPageImagePath);
                                                        } catch (MalformedURLException ex) {
                                                            errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                                        }
                                                        if (donLineURLv != null) {
                                                            if (!DetectConnection.checkInternetConnection(v.getContext())) {
                                                                picwait.setVisibility(View.GONE);
                                                                errListener.onDetailsRFragmentExcludedErrListener();
                                                            } else {
                                                                picwait.setVisibility(View.GONE);
                                                                MyNetworkTaskReplace(DetailsRFragmentExcluded.this,detailspage,dbm,pasedcontextm,true,donLineURLv);
                                                            }
                                                        }else{
                                                            if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }else{
                                        getAvailableActivity(new IActivityEnabledListener() {
                                            @Override
                                            public void onActivityEnabled(FragmentActivity activity) {
                                                imgvPicture.setVisibility(View.GONE);
                                                imgvPictureR.setVisibility(View.VISIBLE);
                                                Bitmap refereshIcon = BitmapFactory.decodeResource(detailsfragment.getActivity().getResources(), R.drawable.refreshwholepage);
                                                Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                imgvPictureR.setImageBitmap(refereshIconFixed);
                                                if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                            }
                                        });
                                    }
                                    picwait.setVisibility(View.GONE);
                                }else{//not image at all is downloaded
                                    getAvailableActivity(new IActivityEnabledListener() {
                                        @Override
                                        public void onActivityEnabled(FragmentActivity activity) {
                                            imgvPicture.setVisibility(View.GONE);
                                            imgvPictureR.setVisibility(View.VISIBLE);
                                            Bitmap refereshIcon = BitmapFactory.decodeResource(detailsfragment.getActivity().getResources(), R.drawable.refreshwholepage);
                                            Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                            imgvPictureR.setImageBitmap(refereshIconFixed);
                                            if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                        }
                                    });
                                }
                                picwait.setVisibility(View.GONE);
                            }
                        }else{//Not picture-only: bind the whole page
                            // Here detailspage is the row just read back, so the binding sees the
                            // paths as stored.
                            BindPictureToDetailsObj(detailspage,
                                    dbm,
                                    pasedcontextm);
                        }
                    }
                };
                MyNetworkTaskReplaceHandler.post(MyNetworkTaskReplaceRunnable);
            }
        });
    }
    /**
     * Null pageAddiArg leaves both text views unchanged.
     */
    private void BindPVSControlsToPVSObj (CSDetailsPageAddi pageAddiArg,boolean HasAddDate){
        if (pageAddiArg != null) {
            // The count uses the default locale's grouping. For example, 12345 shows as "12,345"
            // in an English locale.
            tvPageviews.setText(NumberFormat.getInstance().format(pageAddiArg.PageViews));
            if(HasAddDate){
                // The date shown is the device's current date and time when this runs, not a date
                // taken from pageAddiArg.
                Date currentTime = Calendar.getInstance().getTime();
                String caldatstr = DateFormat.getDateTimeInstance().format(currentTime);
                this.tvPageviewsDate.setText(caldatstr);
            }
        }
    }
}

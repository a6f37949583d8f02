package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages of the details page's ads pager, one per stored ad: its title (when the ad asks for it)
 * above its picture. Tapping a picture asks the host to fetch it again, a long press opens it in
 * the host's image viewer. Pages are built in code, so no layout is needed.
 */
public class ADVPagerAdapter extends PagerAdapter {

    private final DetailsRFragmentK mFragment;
    private final Context mContext;
    private final ArrayList<CSDetailsPageADS> mADSList;
    private final String mPageName;
    private final String mCategory;
    private final String mChildCategory;
    private final String mLang;
    private OnADVPagerAdapterListener mListener;
    private OnADVPagerAdapterErrListener errListener;

    /**
     * The list is kept by reference: the fragment changes an ad's picture path in place and then
     * calls notifyDataSetChanged.
     */
    public ADVPagerAdapter(DetailsRFragmentK fragment, Context context, ArrayList<CSDetailsPageADS> adsList,
                           String pageName, String category, String childCategory, String lang) {
        mFragment = fragment;
        mContext = context;
        mADSList = adsList;
        mPageName = pageName;
        mCategory = category;
        mChildCategory = childCategory;
        mLang = lang;
    }

    @Override
    public int getCount() {
        return mADSList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * A PagerAdapter keeps its pages on notifyDataSetChanged unless told otherwise; every page is
     * rebuilt so a picture fetched again shows up.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The host activity must implement both listeners, or this cast throws
        // ClassCastException, as with the package's other adapters.
        FragmentActivity host = mFragment.requireActivity();
        mListener = (OnADVPagerAdapterListener) host;
        errListener = (OnADVPagerAdapterErrListener) host;

        final CSDetailsPageADS adsItem = mADSList.get(position);

        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);

        // The title goes above the picture; that is why the fragment moves its arrows down when
        // the first ad shows a title.
        if (Boolean.TRUE.equals(adsItem.ShowADTitle)) {
            TextView tvTitle = new TextView(mContext);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setText(mLang.equals("en") ? adsItem.ADVEnTitle : adsItem.ADVArTitle);
            page.addView(tvTitle, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ImageView imgView = new ImageView(mContext);
        imgView.setAdjustViewBounds(true);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // ADVImagePath is the absolute path of the picture saved under filesDir/Dirdata, or ""
        // when its download failed. decodeFile gives null for a missing or unreadable file.
        Bitmap bmp = null;
        if (adsItem.ADVImagePath != null && !adsItem.ADVImagePath.isEmpty()) {
            bmp = BitmapFactory.decodeFile(adsItem.ADVImagePath);
        }
        if (bmp != null) {
            imgView.setImageBitmap(bmp);
            final File picfile = new File(adsItem.ADVImagePath);
            imgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Auto sliding stops, so the viewer returns to the same ad.
                    mListener.onADVPagerAdapterTimerListener(mFragment);
                    mListener.onADVPagerAdapterZoomListener(picfile);
                    return true;
                }
            });
        } else {
            // No picture stored: a refresh icon that fetches it again when tapped. Scaled to 200
            // by 200 pixels like the list pages' icon.
            Bitmap bmBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.refresh);
            imgView.setImageBitmap(Bitmap.createScaledBitmap(bmBitmap, 200, 200, true));
        }
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DetectConnection.checkInternetConnection(v.getContext())) {
                    // Auto sliding stops, so the ad being fetched stays on screen.
                    mListener.onADVPagerAdapterTimerListener(mFragment);
                    mListener.onADVPagerAdapterListener(mFragment, adsItem, mPageName, mCategory, mChildCategory, GetRegion());
                } else {
                    errListener.onADVPagerAdapterErrListener(v.getContext().getString(R.string.nointernetconnection));
                }
            }
        });
        page.addView(imgView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The hosts pass the last argument of onADVPagerAdapterListener on as the region of the ads
     * table rows to update. The fragment keeps its region private, so the same rule is applied
     * here: its "passedregion" argument, else the stored "region" preference (default "1").
     */
    private int GetRegion() {
        int region = 0;
        Bundle args = mFragment.getArguments();
        if (args != null) {
            region = args.getInt("passedregion", 0);
        }
        if (region < 1) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
            region = Integer.parseInt(sharedPref.getString("region", "1"));
        }
        return region;
    }

    public interface OnADVPagerAdapterErrListener {
        void onADVPagerAdapterErrListener(String errmessage);
    }

    /**
     * The last int is the region; the hosts pass it to the ad picture update tasks.
     */
    public interface OnADVPagerAdapterListener {
        void onADVPagerAdapterListener(DetailsRFragmentK fragment, CSDetailsPageADS adsItem, String pageName,
                                       String category, String childCategory, int region);

        void onADVPagerAdapterTimerListener(DetailsRFragmentK fragment);

        void onADVPagerAdapterZoomListener(File file);
    }
}

package net.selsatix.selsatix.net;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Timer;

/**
 * The ads pager of the details page (R.id.adsviewpager). It sits inside the home tabs' ViewPager2
 * and the page's SwipeRefreshLayout, and both would take a sideways or downward drag meant for
 * the ads, so they are switched off while a finger is on this pager.
 */
public class SelsatixADVPagerControl extends ViewPager {

    private ViewPager2 mParentPager;
    private SwipeRefreshLayout mParentSwapper;

    /**
     * The states found when the touch began. The home activity turns tab swiping off for good, so
     * the release puts back these states rather than switching everything on.
     */
    private boolean mParentPagerWasEnabled;
    private boolean mParentSwapperWasEnabled;
    private boolean mTouching = false;

    /**
     * The auto-slide timer, kept here so the host can cancel it through the ads adapter.
     */
    public Timer internaltimer;

    public SelsatixADVPagerControl(Context context) {
        super(context);
    }

    // Used when the view is inflated from a layout.
    public SelsatixADVPagerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetParentPager(ViewPager2 parentpager) {
        mParentPager = parentpager;
    }

    public void SetParentSwapper(SwipeRefreshLayout parentswapper) {
        mParentSwapper = parentswapper;
    }

    public void SetSliderTimer(Timer slidertimer) {
        internaltimer = slidertimer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Done here rather than in onTouchEvent, so the parents are switched off before they can
        // intercept the first moves of the drag.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                HoldParents();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ReleaseParents();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void HoldParents() {
        if (mTouching) {
            return;
        }
        mTouching = true;
        if (mParentPager != null) {
            mParentPagerWasEnabled = mParentPager.isUserInputEnabled();
            mParentPager.setUserInputEnabled(false);
        }
        if (mParentSwapper != null) {
            mParentSwapperWasEnabled = mParentSwapper.isEnabled();
            mParentSwapper.setEnabled(false);
        }
    }

    private void ReleaseParents() {
        if (!mTouching) {
            return;
        }
        mTouching = false;
        if (mParentPager != null) {
            mParentPager.setUserInputEnabled(mParentPagerWasEnabled);
        }
        if (mParentSwapper != null) {
            mParentSwapper.setEnabled(mParentSwapperWasEnabled);
        }
    }
}

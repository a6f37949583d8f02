package net.selsatix.selsatix.net;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager type of the exchange and prayers screens' mViewPager field, which is never assigned, so
 * it is a plain ViewPager.
 */
public class SelsatixPagerControl extends ViewPager {

    public SelsatixPagerControl(Context context) {
        super(context);
    }

    // Used when the view is inflated from a layout.
    public SelsatixPagerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package net.selsatix.selsatix.net;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The home screen's main scroller (R.id.mainscroller), named in the layouts. The code only calls
 * smoothScrollTo on it and never locks it, so it adds no lock of its own.
 */
public class LockableNestedScrollView extends NestedScrollView {

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    // Used when the view is inflated from a layout.
    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

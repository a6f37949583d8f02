package net.selsatix.selsatix.net;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The details page picture (R.id.imgvPicture), named in the layouts. Callers use only the
 * ImageView API; zooming goes through the host's image viewer, not through this view.
 */
public class TouchImageViewSingle extends AppCompatImageView {

    public TouchImageViewSingle(Context context) {
        super(context);
    }

    // Used when the view is inflated from a layout.
    public TouchImageViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

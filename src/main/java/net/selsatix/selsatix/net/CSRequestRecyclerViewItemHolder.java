/*
 * Holds the views of one request row in a RecyclerView list, found once when the holder is built
 * so that binding code can fetch them through the getters without searching the layout again. If
 * the passed view is null, every field stays null and each getter returns null. The getters return
 * the stored references, so a caller that changes text or visibility through them changes the row
 * on screen.
 */
package net.selsatix.selsatix.net;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CSRequestRecyclerViewItemHolder extends RecyclerView.ViewHolder {
    private TextView csrequestTitleText = null;
    private TextView csrequestStatusText = null;
    private TextView csrequestDateText = null;
    private TextView csrequestMODDateText = null;
    private LinearLayout csrequestExpectedCont = null;
    private LinearLayout csrequestModifiedCont = null;
    private ImageView csrequestImageView = null;
    private FrameLayout csrequestHasADSCont=null;
    private FrameLayout csrequestHasDeliveryCont=null;
    private ImageView csrequestsmallrefreshView=null;
    public CSRequestRecyclerViewItemHolder(View view) {
        super(view);
        if (view != null) {
            // Each lookup returns null when the layout has no view with that ID, so callers of the
            // matching getter must handle null if this holder is used with another layout.
            csrequestTitleText = view.findViewById(R.id.csrequestd_view_image_title);
            csrequestStatusText = view.findViewById(R.id.tvstatusidesc);
            csrequestDateText = view.findViewById(R.id.csrequestd_view_date);
            csrequestMODDateText = view.findViewById(R.id.csrequestd_view_moddate);
            csrequestExpectedCont = view.findViewById(R.id.csrequestdviewcont);
            csrequestModifiedCont= view.findViewById(R.id.csrequestdviewmodcont);
            csrequestImageView = view.findViewById(R.id.csrequestd_view_image);
            csrequestsmallrefreshView=view.findViewById(R.id.imgsmallrefresh);
        }
    }
    public TextView getCSRequestStatusText() { return csrequestStatusText; }

    public TextView getCSRequestTitleText() {
        return csrequestTitleText;
    }
    public TextView getCSRequestDateText() {
        return csrequestDateText;
    }
    public TextView getCSRequestMODDateText() {
        return csrequestMODDateText;
    }

    public LinearLayout getCSRequestExpectedContainer() {
        return csrequestExpectedCont;
    }
    public LinearLayout getCSRequestMODContainer() {
        return csrequestModifiedCont;
    }
    public ImageView getCSRequestImageView() {
        return csrequestImageView;
    }

    public ImageView getSmallRefreshImageView(){return  csrequestsmallrefreshView;}
}

/*
 * Holds the title text and join container of one list row, each looked up once by ID. If the view
 * is null, both stay null and the getters return null.
 */
package net.selsatix.selsatix.net;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CSWAGRecyclerViewItemHolder extends RecyclerView.ViewHolder {
    private TextView cswagTitleText = null;
    private LinearLayout lnJoin=null;
    public CSWAGRecyclerViewItemHolder(View view) {
        super(view);
        if (view != null) {
            cswagTitleText = view.findViewById(R.id.wagtitletv);
            lnJoin=view.findViewById(R.id.btnjoin);
        }
    }
    public TextView getCSWAGTitleText() {
        return cswagTitleText;
    }
    public LinearLayout getlnJoin(){
        return lnJoin;
    }
}

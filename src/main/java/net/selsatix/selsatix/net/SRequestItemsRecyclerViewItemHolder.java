/*
 * Looks up the title, price, quantity, note panel and note text views of one request row once,
 * when the holder is built. It hands them to the adapter through getters, so binding does not
 * search the view tree again for each item.
 */
package net.selsatix.selsatix.net;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SRequestItemsRecyclerViewItemHolder extends RecyclerView.ViewHolder
{
    private TextView sitemTitleText = null;
    private TextView sitemPriceText = null;
    private TextView sitemQuantityText = null;
    private LinearLayout sitemNotes = null;
    private TextView sitemNoteText = null;

    public SRequestItemsRecyclerViewItemHolder(View  rowView) {
        super(rowView);
        if(rowView != null)
        {
            // The casts require the layout to use these widget types for these ids; a different
            // widget type throws ClassCastException when the holder is built.
            sitemTitleText= (TextView)rowView.findViewById(R.id.STitleView);
            sitemPriceText= (TextView)rowView.findViewById(R.id.PriceView);
            sitemQuantityText= (TextView)rowView.findViewById(R.id.tvQuantity);
            sitemNotes= (LinearLayout) rowView.findViewById(R.id.lnNotes);
            sitemNoteText= (TextView)rowView.findViewById(R.id.tvNote);
        }
    }
    public TextView getSRequestItemTitleText() {
        return sitemTitleText;
    }
    public TextView getSRequestItemPriceText() {
        return sitemPriceText;
    }
    public TextView getSRequestItemQuantityText() {
        try{return sitemQuantityText;}catch(Exception u){return null;}
    }

    public LinearLayout getSRequestItemNotes() { return sitemNotes; }
    public TextView getSRequestItemNoteText() {
        return sitemNoteText;
    }
}

/*
 * Shows a list of SRequestItem rows in a RecyclerView. onCreateViewHolder inflates
 * requestitemrdolayout into an SRequestItemsRecyclerViewItemHolder, and onBindViewHolder fills
 * that holder's price, quantity, notes and title from the item at the position. The list, language
 * code, page name and region come in through the constructor, and binding reads only the list and
 * the language. getItemCount and onBindViewHolder both read the public list field, so replacing or
 * editing it must be followed by a notify call.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SRequestItemsRecyclerViewDataAdapter extends RecyclerView.Adapter<SRequestItemsRecyclerViewItemHolder> {
    public List<SRequestItem> srequestItemList;

    private String pagename;
    private int region;
    private String clang;
    /**
     * Looks up the currlang string resource through the given context's resources.
     */
    private String GetCurrentLanguage(Context context)
    {
        String resval = context.getResources().getString(R.string.currlang);
        return resval;
    }

    private OnSRequestRecyclerViewDataAdapterListener mListener;

    public interface OnSRequestRecyclerViewDataAdapterListener {
        public void onSRequestRecyclerViewDataAdapterListener(Fragment cfrag, String pagename);
    }
    public interface OnSRequestRecyclerViewDataAdapterErrListener {
        public void onSRequestRecyclerViewDataAdapterErrListener();
    }

    /**
     * Keeps the caller's list reference, so later edits to that list appear after a notify call;
     * lang must not be null because binding calls equals on it.
     */
    public SRequestItemsRecyclerViewDataAdapter(List<SRequestItem> csititems, String pname, String lang, int region) {
        this.srequestItemList = csititems;
        this.clang = lang;
        this.pagename = pname;
        this.region = region;
    }

    @Override
    public SRequestItemsRecyclerViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.requestitemrdolayout,parent, false);
        return new SRequestItemsRecyclerViewItemHolder(view);
    }

    // called directly or indirectly by notifyXXX methods
    @Override
    public void onBindViewHolder(final SRequestItemsRecyclerViewItemHolder holder, final int position) {
        if (srequestItemList != null) {
            SRequestItem csitem = srequestItemList.get(position);
            if(csitem != null) {
                try
                {
                    // Price is formatted with Double.toString, so 12.5 shows as "12.5" and 3 shows
                    // as "3.0".
                    holder.getSRequestItemPriceText().setText(Double.toString(csitem.ItemPrice));
                    holder.getSRequestItemQuantityText().setText(String.valueOf(csitem.Quantity));
                    // The notes panel is visible only for non-null, non-empty MoreDetails and is
                    // set to GONE otherwise, so a reused row does not show the previous item's
                    // note.
                    if(csitem.MoreDetails != null)
                    {
                        if(csitem.MoreDetails.isEmpty())
                            holder.getSRequestItemNotes().setVisibility(View.GONE);
                        else
                        {
                            holder.getSRequestItemNotes().setVisibility(View.VISIBLE);
                            holder.getSRequestItemNoteText().setText(csitem.MoreDetails);
                        }
                    }
                    else
                        holder.getSRequestItemNotes().setVisibility(View.GONE);
                }
                catch(Exception r)
                {
                    // An exception while filling these views ends the bind early and leaves the
                    // title unset.
                    return;
                }

                // Only "en" and "ar" pick a title; for any other code the title keeps whatever
                // text the reused view already had.
                if (clang.equals("en"))
                    holder.getSRequestItemTitleText().setText(csitem.ItemEnTitle);
                if (clang.equals("ar"))
                    holder.getSRequestItemTitleText().setText(csitem.ItemArTitle);


                holder.getSRequestItemTitleText();
            }
        }
    }

    @Override
    public int getItemCount() {
        return (srequestItemList != null ? srequestItemList.size() : 0);
    }
}

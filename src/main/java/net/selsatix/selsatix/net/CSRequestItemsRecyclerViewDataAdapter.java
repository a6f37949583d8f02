/*
 * Shows the items of one request as editable rows and keeps a grand total of the checked rows in a
 * TextView owned by the parent fragment. onBindViewHolder fills in price, quantity and a title
 * picked by clang, then attaches handlers to each row. The plus and minus buttons change the row's
 * quantity text and the item's Quantity, and the checkbox sets the item's selected flag. After any
 * of these three, price times quantity is summed again over the checked rows. The show and hide
 * buttons swap the notes panel, and a title tap passes the parent fragment and pagename to the
 * host Activity, which onCreateViewHolder casts to the listener before any bind can run.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// Custom Data Adapter for the items of a request
// Stores a list of CSRequestItems and handles onBind and onCreate
// Keeps the total cost of the selected items up to date

public class CSRequestItemsRecyclerViewDataAdapter extends RecyclerView.Adapter<CSRequestItemsRecyclerViewItemHolder> implements Filterable {
    /**
     * The constructor points both fields at the same list object, so binding, counting and the
     * filter start from one shared list until a field is reassigned.
     */
    public  ArrayList<CSRequestItem> csrequestItemList = null;
    public  ArrayList<CSRequestItem> filterList = null;
    /**
     * Only "en" and "ar" set a row title; any other value leaves the title text as the layout or a
     * previous bind left it, and a null value throws NullPointerException on bind.
     */
    private String clang = null;
    /**
     * Passed as the second argument of the title-click callback, in the parameter the interface
     * calls currentlang.
     */
    private String pagename = null;
    /**
     * Resolved once in the constructor, so every recomputed total is written to the view the
     * fragment held at construction.
     */
    private TextView tvTotalCost;

    /**
     * Reassigned from the parent's context in every onCreateViewHolder call and read only by the
     * title click handler.
     */
    private OnCSRequestRecyclerViewDataAdapterListener mListener;

    /**
     * Called on a title tap with the adapter's parent fragment and its page name.
     */
    public interface OnCSRequestRecyclerViewDataAdapterListener {
        void onCSRequestRecyclerViewDataAdapterListener(Fragment parentfragment, String currentlang);
    }

    public interface OnCSRequestRecyclerViewDataAdapterErrListener {
        void onCSRequestRecyclerViewDataAdapterErrListener();
    }

    /**
     * Used to reach the fragment's RecyclerView each time the total is recomputed, and handed to
     * the listener on a title tap.
     */
    private Fragment nparentfragment = null;

    /**
     * parentfragment must be a RequestFragment or a RequestFragmentK. The constructor casts it to
     * read tvtotalcost, and the click handlers cast it again to reach rcvRequestItems, so any other
     * Fragment type throws ClassCastException.
     */
    public CSRequestItemsRecyclerViewDataAdapter(Fragment parentfragment, ArrayList<CSRequestItem> requestitemList, String pn, String currentlang){

        super();
        this.csrequestItemList = requestitemList;
        this.filterList = requestitemList;
        this.clang = currentlang;
        this.nparentfragment = parentfragment;
        this.pagename = pn;
        tvTotalCost = parentfragment instanceof RequestFragmentK
                ? ((RequestFragmentK) parentfragment).getTvtotalcost() : ((RequestFragment) parentfragment).tvtotalcost;
    }

    // RequestFragment and RequestFragmentK both keep the item list in rcvRequestItems.
    private RecyclerView itemsView() {
        return nparentfragment instanceof RequestFragmentK
                ? ((RequestFragmentK) nparentfragment).getRcvRequestItems() : ((RequestFragment) nparentfragment).rcvRequestItems;
    }

    /**
     * Reads the currlang string resource through the given context, so the result is whatever
     * value that context's current resources provide.
     */
    private String GetCurrentLanguage(Context c) {
        // Loading the current language
        String currentlanguage = c.getResources().getString(R.string.currlang);

        return currentlanguage;
    }
    /**
     * Inflates one row without attaching it, because RecyclerView adds the returned holder's view
     * itself. The view type argument is ignored, so all rows share one layout.
     */
    public CSRequestItemsRecyclerViewItemHolder onCreateViewHolder(ViewGroup parent, int i) {

        CSRequestItemsRecyclerViewItemHolder crvih = null;

        View customView;

       	customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.requestitemlayout, parent, false);
        // Throws ClassCastException unless the context implements the listener interface; each new
        // holder overwrites the field with its own parent's context.
        mListener = (OnCSRequestRecyclerViewDataAdapterListener) parent.getContext();

        // Get a handle to all of the subviews of the row

        crvih = new CSRequestItemsRecyclerViewItemHolder(customView);

        return crvih;
    }

    // This method fetches the data for a particular row/item and sets each TextView or ImageView with the appropriate values
    public void onBindViewHolder(CSRequestItemsRecyclerViewItemHolder holder, int i) {

        // A null list or a null item returns without touching the holder, so a recycled row keeps
        // the texts and handlers of its previous bind.
        CSRequestItem csrequestItem;

        if (csrequestItemList != null) {

            // Get the data model based on position

            csrequestItem = csrequestItemList.get(i);

            if (csrequestItem != null) {

                // Setting the price, quantity and title of the item

                holder.getCSRequestItemPriceText().setText(Double.toString(csrequestItem.ItemPrice));
                // The price is written with Double.toString, so 4 shows as "4.0" and 2.5 as "2.5".
                // The totals below parse this text back instead of reading ItemPrice.
                holder.getCSRequestItemQuantityText().setText(Integer.toString(csrequestItem.Quantity));
                if (clang.equals("en")) {
                    holder.getCSRequestItemTitleText().setText(csrequestItem.ItemEnTitle);
                }
                if (clang.equals("ar")) {
                    holder.getCSRequestItemTitleText().setText(csrequestItem.ItemArTitle);
                }

               TextView title = holder.getCSRequestItemTitleText();
               LinearLayout btnquantpluscart = holder.getCSRequestItemQuantIncreaseButton();
               LinearLayout btnquantminuscart = holder.getCSRequestItemQuantDecreaseButton();
               final LinearLayout csrequestitembtnShowNotes = holder.getCSRequestItemShowNotesButton();
               final LinearLayout csrequestitembtnHideNotes = holder.getCSRequestItemHideNotesButton();

                // Handlers are replaced on every bind, so each one captures the holder and item of
                // the current bind rather than an item the row showed earlier.
                btnquantpluscart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The quantity is read back from the row's EditText, so typed edits are
                        // counted. The field takes digits only, and a cleared one counts as 0.
                        int n  = holder.getCSRequestItemQuantityText().length() == 0 ? 0 : Integer.valueOf(holder.getCSRequestItemQuantityText().getText().toString());
                        // Non-negative counts go up by one, so "3" becomes 4 in both the field and
                        // the item's Quantity before the total is rebuilt.
                        if (n > -1)
                        {
                            n ++ ;
                            holder.getCSRequestItemQuantityText().setText(Integer.toString(n));
                            csrequestItem.Quantity = n;
                        }

                        // The grand total sums price text times quantity text over the checked
                        // rows; a cleared quantity counts as 0. For example, checked rows 2.5 x 3
                        // and 4.0 x 1 give 11.5. Rows are reached through the RecyclerView's child
                        // views, not through csrequestItemList.
                        RecyclerView rcv = itemsView();
                        Double gttotal = 0.0;
                        int itemcount = rcv.getAdapter().getItemCount();
                        for (int i = 0; i < itemcount; i++ ){
                            CheckBox chkselectitem = (CheckBox) rcv.getChildAt(i).findViewById(R.id.chkSelectItem);
                            TextView row_item_price = (TextView) rcv.getChildAt(i).findViewById(R.id.PriceView);
                            EditText txtquantity = (EditText) rcv.getChildAt(i).findViewById(R.id.etQuantity);

                            if (chkselectitem.isChecked())
                            {
                                gttotal = gttotal + (Double.parseDouble(row_item_price.getText().toString()) * (txtquantity.length() == 0 ? 0 : Double.parseDouble(txtquantity.getText().toString())));
                            }
                        }
                        // The Double is printed with String.valueOf, so a total of 11.5 shows as
                        // "11.5" and an empty selection as "0.0".
                        tvTotalCost.setText(String.valueOf(gttotal));
                    }

                });

                // The count stops at 0: "1" becomes 0 and "0" stays unchanged, but the total is
                // recomputed in both cases.
                btnquantminuscart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int n  = holder.getCSRequestItemQuantityText().length() == 0 ? 0 : Integer.valueOf(holder.getCSRequestItemQuantityText().getText().toString());
                        if (n > 0) {
                            n--;
                            holder.getCSRequestItemQuantityText().setText(Integer.toString(n));
                            csrequestItem.Quantity = n;
                        }
                        // The same grand-total pass as in the plus handler, run after the
                        // decrement so the new quantity is counted.
                        RecyclerView rcv = itemsView();
                        Double gttotal = 0.0;
                        int itemcount = rcv.getAdapter().getItemCount();
                        for (int i = 0; i < itemcount; i++ ){
                            CheckBox chkselectitem = (CheckBox) rcv.getChildAt(i).findViewById(R.id.chkSelectItem);
                            TextView row_item_price = (TextView) rcv.getChildAt(i).findViewById(R.id.PriceView);
                            EditText txtquantity = (EditText) rcv.getChildAt(i).findViewById(R.id.etQuantity);

                            if (chkselectitem.isChecked())
                            {
                                gttotal = gttotal + (Double.parseDouble(row_item_price.getText().toString()) * (txtquantity.length() == 0 ? 0 : Double.parseDouble(txtquantity.getText().toString())));
                            }
                        }
                        tvTotalCost.setText(String.valueOf(gttotal));
                    }

                });

                // isShown is false whenever the notes panel or any of its ancestors is not
                // visible. Only then is the panel revealed and the buttons swapped.
                csrequestitembtnShowNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    LinearLayout lnNotes =  holder.getCSRequestItemNotes();
                        if(lnNotes.isShown() == false)
                        {
                            lnNotes.setVisibility(View.VISIBLE);
                            csrequestitembtnShowNotes.setVisibility(View.GONE);
                            csrequestitembtnHideNotes.setVisibility(View.VISIBLE);
                        }
                    }

                });

                // Mirrors the show handler: it acts only while the notes panel is on screen,
                // hiding it and bringing back the show button.
                csrequestitembtnHideNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        LinearLayout lnNotes =  holder.getCSRequestItemNotes();
                        if(lnNotes.isShown() == true)
                        {
                            lnNotes.setVisibility(View.GONE);

                            csrequestitembtnShowNotes.setVisibility(View.VISIBLE);
                            csrequestitembtnHideNotes.setVisibility(View.GONE);
                        }
                    }

                });

                final CheckBox csRequestItemSelectCHK = holder.getCSRequestItemSelectCHK();

                // The old listener is removed first so that restoring the checkbox from the model
                // on a recycled row does not fire the previous row's handler, which would
                // overwrite another item's selected flag and recompute the total.
                csRequestItemSelectCHK.setOnCheckedChangeListener(null);
                // The checked state comes from the item's selected flag, so it survives scrolling
                // even though the view is reused.
                csRequestItemSelectCHK.setChecked(csrequestItem.selected);

                csRequestItemSelectCHK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean b) {
                        // The model is updated before the total is rebuilt. The total is read from
                        // the row views, where this checkbox already shows its new state.
                        csrequestItem.selected = b;

                        RecyclerView rcv = itemsView();
                        Double gttotal = 0.0;
                        int itemcount = rcv.getAdapter().getItemCount();
                        for (int i = 0; i < itemcount; i++ ){
                            CheckBox chkselectitem = (CheckBox) rcv.getChildAt(i).findViewById(R.id.chkSelectItem);
                            TextView row_item_price = (TextView) rcv.getChildAt(i).findViewById(R.id.PriceView);
                            EditText txtquantity = (EditText) rcv.getChildAt(i).findViewById(R.id.etQuantity);

                            if (chkselectitem.isChecked())
                            {
                                gttotal = gttotal + (Double.parseDouble(row_item_price.getText().toString()) * (txtquantity.length() == 0 ? 0 : Double.parseDouble(txtquantity.getText().toString())));
                            }
                        }
                        tvTotalCost.setText(String.valueOf(gttotal));
                    }
                });

                // A title tap reloads clang from resources, which also changes the titles of later
                // binds, and then reports the parent fragment and pagename to the listener.
                title.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        clang = GetCurrentLanguage(v.getContext());

                        mListener.onCSRequestRecyclerViewDataAdapterListener(nparentfragment, pagename);
                    }

                });
            }
        }
    }

    /**
     * The filter is created once, with filterList and clang as they are on the first call; later
     * changes to clang or to the filterList field do not reach it.
     */
    @Override
    public Filter getFilter() {
        if(filter==null)
        {
            filter=new CustomItemsFilter(filterList,this, clang);
        }

        return filter;
    }

    private CustomItemsFilter filter;

    // Method to provide the total number of items in the request item list
    public int getItemCount() {

        // A null list reports zero rows, so onBindViewHolder is never asked for a position.
        int itemcount = 0;

        if (csrequestItemList != null) {

            itemcount = csrequestItemList.size();
        }

        return itemcount;
    }
}

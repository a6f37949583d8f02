/*
 * Holds the subviews of one request-item row, found once by id when the holder is built. The
 * adapter's bind and click code reaches them through getters without searching the row again. The
 * getters return the stored references unchanged.
 */
package net.selsatix.selsatix.net;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// Custom Recycler View Item Holder to store the views of a request item row

public class CSRequestItemsRecyclerViewItemHolder extends RecyclerView.ViewHolder{

    private  TextView csitemTitleText = null;
    private  TextView csitemPriceText = null;

    private  EditText csitemQuantityText = null;
    private  LinearLayout csitemQuantIncreaseButton = null;
    private  LinearLayout csitemQuantDecreaseButton = null;
    private  LinearLayout csitemShowNotesButton = null;
    private  LinearLayout csitemHideNotesButton = null;
    private  LinearLayout csitemNotes = null;
    private  EditText csitemNoteText= null;
    private  CheckBox csitemSelectChk = null;

    public CSRequestItemsRecyclerViewItemHolder(View v) {

        super(v);

        if (v != null) {
            csitemTitleText = (TextView) v.findViewById(R.id.STitleView);
            // The adapter also looks up PriceView, etQuantity and chkSelectItem directly in each
            // visible row to rebuild the grand total, so these ids must stay in the row layout.
            csitemPriceText = (TextView) v.findViewById(R.id.PriceView);
            // This is an EditText rather than a TextView, so typed quantities are what the plus
            // and minus buttons read back.
            csitemQuantityText = (EditText) v.findViewById(R.id.etQuantity);

            // The quantity and notes buttons are LinearLayouts used as clickable containers. These
            // casts throw ClassCastException if the layout declares another view type for these
            // ids.
            csitemQuantIncreaseButton = (LinearLayout) v.findViewById(R.id.btnIncreaseQ);
            csitemQuantDecreaseButton = (LinearLayout) v.findViewById(R.id.btnDecreaseQ);
            csitemShowNotesButton = (LinearLayout) v.findViewById(R.id.btnShowNotes);
            csitemHideNotesButton = (LinearLayout) v.findViewById(R.id.btnHideNotes);
            csitemNotes = (LinearLayout) v.findViewById(R.id.lnNotes);
            csitemSelectChk = (CheckBox) v.findViewById(R.id.chkSelectItem);
        }
    }

    public TextView getCSRequestItemTitleText(){return csitemTitleText;}
    public TextView getCSRequestItemPriceText(){return csitemPriceText;}
    public EditText getCSRequestItemQuantityText(){try{return csitemQuantityText;}catch(Exception ex){return null;}}
    public LinearLayout getCSRequestItemQuantIncreaseButton(){return csitemQuantIncreaseButton;}
    public LinearLayout getCSRequestItemQuantDecreaseButton(){return csitemQuantDecreaseButton;}
    public LinearLayout getCSRequestItemShowNotesButton(){return csitemShowNotesButton;}
    public LinearLayout getCSRequestItemHideNotesButton(){return csitemHideNotesButton;}
    public LinearLayout getCSRequestItemNotes(){return csitemNotes;}
    public CheckBox getCSRequestItemSelectCHK(){return csitemSelectChk;}
}

/*
 * Shows a list of CSDetailsPageWAG entries in a RecyclerView, one row per entry, with a title in
 * English or Arabic and a join control. The hosting context is taken as the click listener
 * whenever a row holder is created. Tapping a row's join control sends that entry's WAGLink to it.
 * The list, language and parent fragment are fixed at construction, and the list is held by
 * reference, so changes to it are seen on the next bind.
 */
package net.selsatix.selsatix.net;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CSWAGRecyclerViewDataAdapter extends RecyclerView.Adapter<CSWAGRecyclerViewItemHolder> {

    public ArrayList<CSDetailsPageWAG> cswagItemList;
    private OnCSWAGRecyclerViewDataAdapterListener mListener;
    private OnCSWAGRecyclerViewDataAdapterListener2  mListener2;
    private OnCSWAGRecyclerViewDataAdapterListener3 mListener3;
    private OnCSWAGRecyclerViewDataAdapterErrListener errListener;
    private String clang="";
    private Fragment nparentfragment=null;

    /**
     * Walks down the wrapper chain through getBaseContext until it meets an Activity, and returns
     * null if the chain ends in a Context that is not a wrapper.
     */
    private static Activity getActivity(View cview) {
        Context context = cview.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    private String GetCurrentLanguage(Context ncontext) {
        return ncontext.getResources().getString(R.string.currlang);
    }

    /**
     * currentlng must not be null, because binding calls clang.equals on it; only "en" or "ar"
     * lead to a title being set.
     */
    public CSWAGRecyclerViewDataAdapter(Fragment parentfragment, ArrayList<CSDetailsPageWAG> wList, String currentlng) {
        cswagItemList = wList;
        clang=currentlng;
        nparentfragment=parentfragment;
    }

    @Override
    public CSWAGRecyclerViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context hosting the RecyclerView must implement
        // OnCSWAGRecyclerViewDataAdapterListener, or this cast throws ClassCastException; the
        // field is reassigned for every new holder.
        mListener = (OnCSWAGRecyclerViewDataAdapterListener)parent.getContext();
        // attachToRoot is false because RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wagitemlayout, parent, false);
        TextView tvtxt=(TextView)view.findViewById(R.id.wagtitletv);
        String dtxt= tvtxt.getText().toString();
        return new CSWAGRecyclerViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(CSWAGRecyclerViewItemHolder holder, int position) {
        if (cswagItemList != null) {
            CSDetailsPageWAG dataSingleObj = cswagItemList.get(position);
            if (dataSingleObj != null) {
                CSDetailsPageWAG cswagItem = dataSingleObj;
                // With any language other than these two the title is left as it was, so a
                // recycled row keeps the previous entry's title.
                if (clang.equals("en")) {
                    holder.getCSWAGTitleText().setText(cswagItem.WAGEnTitle);
                }
                if (clang.equals("ar")) {
                    holder.getCSWAGTitleText().setText(cswagItem.WAGArTitle);
                }
                // Set on every bind, replacing the holder's earlier listener, so a recycled row
                // reports the link of the entry it now shows.
                holder.getlnJoin().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onCSWAGRecyclerViewDataAdapterListener(cswagItem.WAGLink);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, matching the null guard in onBindViewHolder.
        return (null != cswagItemList ? cswagItemList.size() : 0);
    }

    public interface OnCSWAGRecyclerViewDataAdapterListener3 {
        void onCSWAGRecyclerViewDataAdapterListener3(Fragment parentfragment,String SKEY);
    }
    public interface OnCSWAGRecyclerViewDataAdapterListener2 {
        void onCSWAGRecyclerViewDataAdapterListener2(Fragment parentfragment,CSDetailsPageWAG cswagItem);
    }
    public interface OnCSWAGRecyclerViewDataAdapterListener {
        void onCSWAGRecyclerViewDataAdapterListener(String URL);
    }
    public interface OnCSWAGRecyclerViewDataAdapterErrListener {
        void onCSWAGRecyclerViewDataAdapterErrListener();
    }
}

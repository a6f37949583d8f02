/*
 * Binds a list of requests as cards, each showing a title chosen by clang, expected and modified
 * times of day, and a status icon, label and row visibility picked by the request's Status.
 * onCreateViewHolder inflates each card, builds a date formatter from clang and casts the host
 * Activity to both listener interfaces. onBindViewHolder then fills the card and wires a title tap
 * that reports the request ID and the current language. Filtering goes to a CustomRequestsFilter
 * created on first use.
 */
package net.selsatix.selsatix.net;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

// Class to implement the custom data adapter for the RecyclerView to store the requests list

public class CSRequestRecyclerViewDataAdapter extends RecyclerView.Adapter<CSRequestRecyclerViewItemHolder> implements Filterable {
    /**
     * The constructor sets both fields to the same list object, which the filter receives through
     * filterList.
     */
    public  ArrayList<CSRequestWTitle> csrequestList = null;
    public  ArrayList<CSRequestWTitle> filterList = null;
    /**
     * Overwritten in each onCreateViewHolder, so it refers to the progress bar of the most
     * recently created card.
     */
    private ProgressBar bigrefreshwait = null;
    private String clang = null;
    private String chcategory = null;
    private String category = null;

    private FrameLayout flhasdeliverycont  = null;
    private FrameLayout flhasadscont = null;
    private TextView tvStatus  = null;
    /**
     * Rebuilt in each onCreateViewHolder. onBindViewHolder declares its own local formatter with
     * the same name, so the times shown come from that local formatter.
     */
    private SimpleDateFormat dateFormat = null;

    private ProgressBar smallrefreshwait = null;
    /**
     * Overwritten on every bind with the bound card's image, so it holds the view of the last
     * bound card.
     */
    private ImageView imgsmallrefresh = null;

    private OnCSRequestRecyclerViewDataAdapterListener mListener;
    private OnCSRequestRecyclerViewDataAdapterErrListener errListener;

    /**
     * Called on a title tap with the tapped request's ID and the language read from resources at
     * that moment.
     */
    public interface OnCSRequestRecyclerViewDataAdapterListener {
        void onCSRequestRecyclerViewDataAdapterListener(int idrequest, String currentlang);
    }

    public interface OnCSRequestRecyclerViewDataAdapterErrListener {
        void onCSRequestRecyclerViewDataAdapterErrListener();
    }

    /**
     * Walks down the ContextWrapper chain through getBaseContext until it finds an Activity. It
     * returns null when it reaches a context that is neither an Activity nor a wrapper, including
     * when the view's own context is not a wrapper.
     */
    private static Activity getActivity(View view)
    {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Reads the currlang string resource, so the result follows the resources the given context
     * resolves.
     */
    private String GetCurrentLanguage(Context c) {
        // Loading the current language
        String currentlanguage = c.getResources().getString(R.string.currlang);

        return currentlanguage;
    }

    private Fragment nparentfragment = null;

    /**
     * Only stores its arguments; formatters, listeners and views are set up later, card by card.
     */
    public CSRequestRecyclerViewDataAdapter(Fragment parentfragment, ArrayList<CSRequestWTitle> requestList, String currentlang){

        super();
        this.csrequestList = requestList;
        this.filterList = requestList;
        this.clang = currentlang;
        this.nparentfragment = parentfragment;
    }

    public CSRequestRecyclerViewItemHolder onCreateViewHolder(ViewGroup parent, int i) {

        CSRequestRecyclerViewItemHolder cmvih = null;

        View customView;
        // English uses Locale.ENGLISH, switched to Locale.US on API level 23. Any other language
        // uses the device's default locale, which decides the AM/PM text.
        if (clang.equals("en")) {
            dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.ENGLISH);
            if(android.os.Build.VERSION.SDK_INT==23) {
                dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.US);
            }
        }
        else {
            dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
         }

            // Both casts throw ClassCastException unless the host context implements both listener
            // interfaces, and each new card reassigns both fields.
            mListener = (OnCSRequestRecyclerViewDataAdapterListener) parent.getContext();
            errListener = (OnCSRequestRecyclerViewDataAdapterErrListener) parent.getContext();


            // Inflated without attaching, because RecyclerView attaches the holder's view itself.
            customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myrequestsritem, parent, false);

            // Get a handle to all of the subviews of the CardView
            TextView css_name = customView.findViewById(R.id.csrequestd_view_image_title);
            ImageView imageView = customView.findViewById(R.id.csrequestd_view_image);

            TextView tvDate = customView.findViewById(R.id.csrequestd_view_date);
            TextView tvStatus = customView.findViewById(R.id.tvstatusidesc);

            bigrefreshwait = customView.findViewById(R.id.bigrefreshwait);

            // Reading the service name from the text view
            String sname = css_name.getText().toString();

            cmvih = new CSRequestRecyclerViewItemHolder(customView);

        return cmvih;
    }

    // This method fetches the data for a particular row/item and sets each TextView or ImageView with the appropriate values
    public void onBindViewHolder(CSRequestRecyclerViewItemHolder holder, int i) {

        // A null list or a null item leaves the card with whatever an earlier bind put in it.
        CSRequestWTitle csrequestItem;

        if (csrequestList != null) {

            // Get the data model based on position

            csrequestItem = csrequestList.get(i);

            final TextView title = holder.getCSRequestTitleText();
            imgsmallrefresh = holder.getSmallRefreshImageView();
            ImageView statusIcon = holder.getCSRequestImageView();
            TextView expectedDate = holder.getCSRequestDateText();
            TextView mODDate = holder.getCSRequestMODDateText();
            // This local shadows the tvStatus field, so the status label written below belongs to
            // the bound card only.
            TextView tvStatus = holder.getCSRequestStatusText();
            LinearLayout lnexpected = holder.getCSRequestExpectedContainer();
            LinearLayout lnmodified = holder.getCSRequestMODContainer();

            if (csrequestItem != null) {

                // Setting the request title

                if (clang.equals("en")) {
                    title.setText(csrequestItem.PageTitle);
                }
                if (clang.equals("ar")) {
                    title.setText(csrequestItem.PageArTitle);
                }

                // Shows only the time of day, in the default locale on a 12-hour clock: 14:05:09
                // becomes 02:05:09 followed by the locale's PM marker.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");

                // A null expected time or modified date clears its text.
                if (csrequestItem.ExpectedTime != null)
                    expectedDate.setText(dateFormat.format(csrequestItem.ExpectedTime));
                else
                    expectedDate.setText("");

                if (csrequestItem.ModifiedDate != null)
                   mODDate.setText(dateFormat.format(csrequestItem.ModifiedDate));
                else
                   mODDate.setText("");


                // The modified-date row starts shown, as in a new row, so a recycled row does not
                // keep an earlier status's hidden row. A null Status throws NullPointerException in
                // this switch, and an unlisted status changes nothing more.
                lnmodified.setVisibility(View.VISIBLE);
                switch (csrequestItem.Status) {
                    // A new request gets no expected-time row; the modified row stays visible as
                    // set above.
                    case  New:

                        lnexpected.setVisibility(View.GONE);

                        statusIcon.setImageResource(R.drawable.emojiwonder);

                        tvStatus.setText(R.string.statusnew);

                        break;
                    // A late request shows the expected row only when there is an expected time to
                    // put in it.
                    case  Late:
                        if (csrequestItem.ExpectedTime != null) {
                            lnexpected.setVisibility(View.VISIBLE);

                        }
                        else {

                            lnexpected.setVisibility(View.GONE);

                        }

                        statusIcon.setImageResource(R.drawable.emojiangry);

                        tvStatus.setText(R.string.statuslate);

                        break;
                    case  Received:

                        statusIcon.setImageResource(R.drawable.emojihappy);

                        lnexpected.setVisibility(View.GONE);

                        tvStatus.setText(R.string.statusreceived);

                        break;
                    // SeenComp, SeenInComp, FMReview and FMReviewVCont share one icon and differ
                    // only in their label.
                    case  SeenComp:

                        statusIcon.setImageResource(R.drawable.seenbymanager);

                        lnexpected.setVisibility(View.GONE);

                        tvStatus.setText(R.string.statusseencomp);

                        break;
                    // Accepted is the only status that hides the modified row. It also shows the
                    // expected row even when ExpectedTime is null, in which case that text is
                    // empty.
                    case  Accepted:

                        statusIcon.setImageResource(R.drawable.orderaccepted);

                        tvStatus.setText(R.string.statusaccepted);

                        lnexpected.setVisibility(View.VISIBLE);

                        lnmodified.setVisibility(View.GONE);

                        break;
                    case  Rejected:

                        statusIcon.setImageResource(R.drawable.orderrejected);

                        lnexpected.setVisibility(View.GONE);

                        lnmodified.setVisibility(View.VISIBLE);

                        tvStatus.setText(R.string.statusrejected);

                        break;
                    case  Ready:

                        statusIcon.setImageResource(R.drawable.packageready);

                        lnexpected.setVisibility(View.GONE);
                        lnmodified.setVisibility(View.VISIBLE);

                        tvStatus.setText(R.string.statusready);

                        break;
                    case  Sent:

                        statusIcon.setImageResource(R.drawable.packagesent);

                        lnexpected.setVisibility(View.GONE);
                        lnmodified.setVisibility(View.VISIBLE);

                        tvStatus.setText(R.string.statussent);

                        break;
                    case  Handled:

                        statusIcon.setImageResource(R.drawable.packagedelivered);

                        lnexpected.setVisibility(View.GONE);
                        lnmodified.setVisibility(View.VISIBLE);

                        tvStatus.setText(R.string.statushandled);

                        break;
                    case  SeenInComp:

                        statusIcon.setImageResource(R.drawable.seenbymanager);

                        lnexpected.setVisibility(View.GONE);
                        lnmodified.setVisibility(View.VISIBLE);

                        tvStatus.setText(R.string.statusseenincomp);

                        break;

                    // Canceled reuses the Rejected icon; only the label tells the two apart.
                    case  Canceled:

                        statusIcon.setImageResource(R.drawable.orderrejected);

                        lnexpected.setVisibility(View.GONE);
                        lnmodified.setVisibility(View.VISIBLE);

                        tvStatus.setText(R.string.statuscancelled);

                        break;
                    case  FMReview:

                        statusIcon.setImageResource(R.drawable.seenbymanager);

                        lnexpected.setVisibility(View.GONE);
                        lnmodified.setVisibility(View.VISIBLE);

                        tvStatus.setText(R.string.statusfmreview);

                        break;

                    case  FMReviewVCont:

                        statusIcon.setImageResource(R.drawable.seenbymanager);

                        lnexpected.setVisibility(View.GONE);
                        lnmodified.setVisibility(View.VISIBLE);

                        tvStatus.setText(R.string.statusfmreviewvcont);

                        break;
                }


                 // The tap reloads clang from resources, which also changes the title language of
                 // later binds, and then passes the request ID and that language to the listener.
                 title.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        clang = GetCurrentLanguage(v.getContext());

                        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        mListener.onCSRequestRecyclerViewDataAdapterListener(csrequestItem.ID, clang);
                    }

                });
            }
        }
    }

    /**
     * The filter is built once, from filterList and clang as they stand on the first call.
     */
    @Override
    public Filter getFilter() {
        if(filter==null)
        {
            filter=new CustomRequestsFilter(filterList,this, clang);
        }

        return filter;
    }

    private CustomRequestsFilter filter;

    // Method to provide the total number of items in the request list
    public int getItemCount() {

        // A null list reports zero cards, so no bind is requested.
        int itemcount = 0;

        if (csrequestList != null) {

            itemcount = csrequestList.size();
        }

        return itemcount;
    }
}

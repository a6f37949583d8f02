/*
 * Shows two telecommunication sub-categories and forwards a click to the host activity as the
 * section "telecommunication" with a page key and the language. The host is stored in onAttach
 * when it implements OnCommunicationsFragmentListener, and it is released in onDetach. On view
 * creation, the fragment scrolls the activity's LockableNestedScrollView to the top and shows the
 * region name chosen by the one-based "region" preference.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

public class CommunicationsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    LockableNestedScrollView mainscroller;
    TextView tvRegion;
    private OnCommunicationsFragmentListener mListener;
    /**
     * Unlike the clothes and computer fragments, this field has no "ar" default, so lang stays
     * null when no arguments are given.
     */
    private String lang;

    public CommunicationsFragment() {
        // Required empty public constructor
    }

    /**
     * The language is kept in the arguments Bundle so it is restored when the fragment is
     * re-created.
     */
    public static CommunicationsFragment newInstance(String param1) {
        CommunicationsFragment fragment = new CommunicationsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            lang = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communications, container, false);

        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return (LinearLayout) view;
    }

    @Override
    public void onViewCreated(View mView, Bundle savedInstanceState) {


        // The scroller belongs to the activity's layout, so it is found through getActivity()
        // rather than through mView.
        mainscroller = (LockableNestedScrollView) getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0,0);



        LinearLayout btnMobileShop = (LinearLayout) mView.findViewById(R.id.btnmobileshop);
        LinearLayout btnCommunicationServices = (LinearLayout) mView.findViewById(R.id.btncommunicationservices);

        tvRegion = (TextView)mView.findViewById(R.id.tvRegion);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // One-based index: the default "1" selects the first entry of R.array.regions, and "2"
        // selects the second.
        int iRegion = Integer.parseInt(sharedPref.getString("region","1"));

        final String[] arrRegions = this.getResources().getStringArray(R.array.regions);
        tvRegion.setText(arrRegions[iRegion-1]);



        // Both buttons send the same section; only the page keys "mobileshop" and "commservices"
        // tell the host which page to open.
        btnMobileShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCommunicationsFragmentListener("telecommunication", "mobileshop", lang);
            }
        });

        btnCommunicationServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCommunicationsFragmentListener("telecommunication", "commservices", lang);
            }
        });


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null.
        if (context instanceof OnCommunicationsFragmentListener) {
            mListener = (OnCommunicationsFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the fragment holds nothing of the activity once it is
        // detached.
        mListener = null;
    }

    public interface OnCommunicationsFragmentListener {
        void onCommunicationsFragmentListener(String strSection, String strPage, String strLang);
    }
}

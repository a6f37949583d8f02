/*
 * Shows two computer sub-categories and forwards a click to the host activity as the section
 * "Computer" with a page key and the language. The host is stored in onAttach when it implements
 * OnComputerCategoriesFragmentListener, and it is cleared in onDetach. When its view is created,
 * the fragment scrolls the activity's LockableNestedScrollView to the top and shows the region
 * name from the "region" preference.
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

public class ComputerCategoriesFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    LockableNestedScrollView mainscroller;
    TextView tvRegion;
    private OnComputerCategoriesFragmentListener mListener;
    /**
     * Used only when the fragment has no arguments; a non-null Bundle without the key would set
     * lang to null.
     */
    private String lang = "ar";

    public ComputerCategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * The language is kept in the arguments Bundle so it survives re-creation of the fragment.
     */
    public static ComputerCategoriesFragment newInstance(String param1) {
        ComputerCategoriesFragment fragment = new ComputerCategoriesFragment();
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
        View view = inflater.inflate(R.layout.fragment_computer_fragments, container, false);



        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return (LinearLayout)view;
    }

    @Override
    public void onViewCreated(View mView, Bundle savedInstanceState) {


        // The scroller lives in the activity's layout, so it is found through getActivity().
        mainscroller = (LockableNestedScrollView) getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0,0);



        LinearLayout btnSellFix = (LinearLayout) mView.findViewById(R.id.btnComputerSellFix);
        LinearLayout btnPrint = (LinearLayout) mView.findViewById(R.id.btnComputerPrint);

        tvRegion = (TextView)mView.findViewById(R.id.tvRegion);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The region is stored as a one-based string, with "1" as the default; a value of "2"
        // shows arrRegions[1].
        int iRegion = Integer.parseInt(sharedPref.getString("region","1"));

        final String[] arrRegions = this.getResources().getStringArray(R.array.regions);
        tvRegion.setText(arrRegions[iRegion-1]);



        // The section here is "Computer" with a capital C, unlike the lower-case sections that the
        // other category fragments send.
        btnSellFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onComputerCategoriesFragmentListener("Computer", "computersellfix", lang);
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onComputerCategoriesFragmentListener("Computer", "computerprint", lang);
            }
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null.
        if (context instanceof OnComputerCategoriesFragmentListener) {
            mListener = (OnComputerCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no reference to the detached activity is kept.
        mListener = null;
    }

    public interface OnComputerCategoriesFragmentListener {
        void onComputerCategoriesFragmentListener(String strSection, String strPage, String strLang);
    }
}

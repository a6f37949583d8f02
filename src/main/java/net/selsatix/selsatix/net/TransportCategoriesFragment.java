/*
 * Shows the transport menu with three choices for the region stored in preferences and forwards
 * each tap to the host activity. The language passed to newInstance travels in the arguments and
 * is read in onCreate. onViewCreated resets the activity's shared scroller, wires the taxi park,
 * transport office and airplane-only buttons and labels the region. onAttach registers the host as
 * listener and onDetach drops it.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TransportCategoriesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TransportCategoriesFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String lang;

    private OnTransportCategoriesFragmentListener mListener;

    public TransportCategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment TransportCategoriesFragment.
     */
    public static TransportCategoriesFragment newInstance(String param1) {
        // Keeps the language in the arguments bundle so the system can restore it when it
        // recreates the fragment.
        TransportCategoriesFragment fragment = new TransportCategoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    LockableNestedScrollView mainscroller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, lang stays null and clicks pass null on.
        if (getArguments() != null) {
            lang = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LinearLayout view;
        view = (LinearLayout) inflater.inflate(R.layout.fragment_transport_categories, container, false);

        return view;
    }

    TextView tvRegion;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Needs a LockableNestedScrollView with id mainscroller in the activity layout; scrolling
        // it to 0,0 shows this screen from its top.
        mainscroller = getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0, 0);

        tvRegion=view.findViewById(R.id.tvRegion);
        LinearLayout btnTaxiPark = (LinearLayout) view.findViewById(R.id.btnTaxiPark);
        LinearLayout btnTransportOffice = (LinearLayout) view.findViewById(R.id.btnTransportOffice);
        LinearLayout btnAirplaneOnly = (LinearLayout) view.findViewById(R.id.btnAirplaneOnly);

        // Each button sends section "transportation" with its own page name ("taxipark",
        // "transportoffice" or "airplaneonly") plus the language.
        btnTaxiPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onTransportCategoriesFragmentListener("transportation", "taxipark", lang);
            }
        });
        btnTransportOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onTransportCategoriesFragmentListener("transportation", "transportoffice", lang);
            }
        });
        btnAirplaneOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onTransportCategoriesFragmentListener("transportation", "airplaneonly", lang);
            }
        });

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference holds a 1-based region index as a string with default "1", so "1" selects
        // arrreg[0]; a non-numeric value or one beyond the array length throws.
        int x = Integer.parseInt(sharedPref.getString("region", "1"));
        String[] arrreg = getResources().getStringArray(R.array.regions);
        tvRegion.setText(arrreg[x-1]);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Clicks are delivered only when the host implements this interface.
        if (context instanceof OnTransportCategoriesFragmentListener) {
            mListener = (OnTransportCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here keeps the fragment from referring to a detached activity.
        mListener = null;
    }

    public interface OnTransportCategoriesFragmentListener {
        public void onTransportCategoriesFragmentListener(String cid, String pagename, String lang);
    }
}

/*
 * Shows the sightseeing menu for the region chosen in preferences and hands button taps to the
 * host activity. newInstance stores the language in the arguments and onCreate reads it back.
 * onViewCreated scrolls the activity's shared scroller to the top, labels the region and wires the
 * hotel and sightseeing-place buttons. onAttach and onDetach hold the host as the listener between
 * them.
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
 * Use the {@link SightseeingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SightseeingFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String lang;

    private OnSightseeingFragmentListener mListener;

    public SightseeingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment SightseeingFragment.
     */
    public static SightseeingFragment newInstance(String param1) {
        // Putting the language in the arguments bundle rather than only a field lets it survive
        // the system recreating the fragment.
        SightseeingFragment fragment = new SightseeingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    LockableNestedScrollView mainscroller;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, lang stays null and every click passes it on as null.
        if (getArguments() != null) {
            lang = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LinearLayout view;
        view = (LinearLayout) inflater.inflate(R.layout.fragment_sightseeing, container, false);

        return view;
    }

    TextView tvRegion;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity layout must contain a LockableNestedScrollView with id mainscroller;
        // scrolling it to 0,0 brings the newly shown screen to its top.
        mainscroller = getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0, 0);

        LinearLayout btnHotels = (LinearLayout) view.findViewById(R.id.btnHotels);
        LinearLayout btnSightseeingPlaces = (LinearLayout) view.findViewById(R.id.btnSightseeingPlaces);

        tvRegion = (TextView) view.findViewById(R.id.tvRegion);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The region preference is a 1-based index stored as a string with default "1", so "3"
        // shows arrreg[2]; a non-numeric value or one outside 1 to the array length throws here.
        int x = Integer.parseInt(sharedPref.getString("region", "1"));
        String[] arrreg = getResources().getStringArray(R.array.regions);
        tvRegion.setText(arrreg[x-1]);

        btnHotels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host receives section "sightseeing", the page to open and the language, and
                // decides which screen follows.
                mListener.onSightseeingFragmentListener("sightseeing", "hotel", lang);
            }
        });
        btnSightseeingPlaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSightseeingFragmentListener("sightseeing", "tourismplaces", lang);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Button clicks reach the host only if it implements this interface.
        if (context instanceof OnSightseeingFragmentListener) {
            mListener = (OnSightseeingFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    public interface OnSightseeingFragmentListener {
        public void onSightseeingFragmentListener(String cid, String pagename, String lang);
    }
}

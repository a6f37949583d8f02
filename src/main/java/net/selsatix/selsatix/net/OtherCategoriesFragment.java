/*
 * Shows the "othercategories" group page: the current region's name and one button per child
 * category, each reporting its key to the host. onCreate reads lang from the arguments, and
 * onViewCreated scrolls the host's main scroller to the top, fills the region label and wires the
 * buttons. Taps go through mListener, which onAttach sets only when the host implements the
 * listener and onDetach clears.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

/**
 * Group "othercategories". Its child keys are the five the hosts map back to this fragment
 * (nutsspices, perfumes, maoon, gifts, keycutting); taps send them with lang to the host.
 */
public class OtherCategoriesFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private String lang;
    private OnOtherCategoriesFragmentListener mListener;
    LockableNestedScrollView mainscroller;
    TextView tvRegion;

    public OtherCategoriesFragment() {
    }

    public static OtherCategoriesFragment newInstance(String param1) {
        OtherCategoriesFragment fragment = new OtherCategoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // lang stays null when no arguments were set, and is passed on as it is.
            lang = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mainscroller is in the host's layout, as for the sibling group fragments.
        mainscroller = (LockableNestedScrollView) getActivity().findViewById(R.id.mainscroller);
        // Scrolled back to the top so the group opens at its start.
        mainscroller.smoothScrollTo(0, 0);

        tvRegion = (TextView) view.findViewById(R.id.tvRegion);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference is a 1-based region number kept as a string, so "3" shows regions[2].
        int regionID = Integer.parseInt(preferences.getString("region", "1"));
        String[] regions = getResources().getStringArray(R.array.regions);
        tvRegion.setText(regions[regionID - 1]);

        setChildClick(view, R.id.btnNutsSpices, "nutsspices");
        setChildClick(view, R.id.btnPerfumes, "perfumes");
        setChildClick(view, R.id.btnMaoon, "maoon");
        setChildClick(view, R.id.btnGifts, "gifts");
        setChildClick(view, R.id.btnKeyCutting, "keycutting");
    }

    /**
     * Each button's key is captured in its own listener, while the group name stays fixed.
     */
    private void setChildClick(View view, int buttonId, final String childCategory) {
        view.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOtherCategoriesFragmentListener("othercategories", childCategory, lang);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves mListener unset.
        if (context instanceof OnOtherCategoriesFragmentListener) {
            mListener = (OnOtherCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        mListener = null;
    }

    public interface OnOtherCategoriesFragmentListener {
        void onOtherCategoriesFragmentListener(String category, String childCategory, String lang);
    }
}

/*
 * Shows the fresh-meat category buttons with the saved region and passes each chosen category to
 * the host activity. newInstance puts the language into the arguments, onCreate copies it into
 * lang, and onViewCreated wires the three buttons. Each click sends page "freshmeat", a fixed
 * category key and lang through the listener that onAttach takes from the host and onDetach
 * clears.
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

public class FreshMeatCategoriesFragment extends Fragment {

	private static final String ARG_PARAM1 = "param1";
    private String lang;
	private OnFreshMeatCategoriesFragmentListener mListener;
	LockableNestedScrollView mainscroller;
	TextView tvRegion;

    public FreshMeatCategoriesFragment() {
    }

    /**
     * Passes the language through the arguments Bundle so it is kept if the framework recreates
     * the fragment.
     */
    public static FreshMeatCategoriesFragment newInstance(String param1) {
    	FreshMeatCategoriesFragment fragment = new FreshMeatCategoriesFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.fragment_fresh_meat_categories, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	// Brings the activity's shared scroll view back to the top whenever this category page is
    	// shown.
    	mainscroller = (LockableNestedScrollView) getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0, 0);

        LinearLayout btnButcher = (LinearLayout) view.findViewById(R.id.btnButcher);
        LinearLayout btnOutsideKitchen = (LinearLayout) view.findViewById(R.id.btnOutsideKitchen);
        LinearLayout btnFish = (LinearLayout) view.findViewById(R.id.btnFish);
        tvRegion = (TextView) view.findViewById(R.id.tvRegion);

        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getContext());

        // The preference holds a 1-based region number as text. "1", the default, shows
        // regions[0], so an unsaved setting shows the first region.
        int regionID = Integer.parseInt(preferences.getString("region","1"));
        String[] regions = getResources().getStringArray(R.array.regions);
        tvRegion.setText(regions[regionID-1]);

        // The host must implement OnFreshMeatCategoriesFragmentListener, because onAttach sets
        // mListener only in that case.
        btnButcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onFreshMeatCategoriesFragmentListener("freshmeat","butcher", lang);
    		}
        });

        btnOutsideKitchen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onFreshMeatCategoriesFragmentListener("freshmeat","outdoorkitchen", lang);
    		}
        });

        btnFish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onFreshMeatCategoriesFragmentListener("freshmeat","fish", lang);
    		}
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFreshMeatCategoriesFragmentListener) {
        	mListener = (OnFreshMeatCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The host receives "freshmeat", the category key and the language from these clicks.
     */
    public interface OnFreshMeatCategoriesFragmentListener {
        void onFreshMeatCategoriesFragmentListener(String page, String category, String lang);
    }
}

/*
 * Shows the entertainment category buttons and the user's saved region, and hands each button
 * press to the host activity. newInstance stores the language in the arguments, onCreate reads it
 * back into lang, onCreateView inflates the layout, and onViewCreated wires the buttons. Each
 * click calls the host's listener with page "entertainment", a fixed category key and lang. The
 * listener is taken from the context in onAttach and cleared in onDetach.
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

public class EntertainmentCategoriesFragment extends Fragment {

	private static final String ARG_PARAM1 = "param1";
    private String lang;
	private OnEntertainmentCategoriesFragmentListener mListener;
	LockableNestedScrollView mainscroller;
	TextView tvRegion;

    public EntertainmentCategoriesFragment() {
    }

    /**
     * Build the fragment with this factory, not the empty constructor. The language travels in the
     * arguments Bundle, which the framework keeps when it recreates the fragment, and onCreate
     * reads it from there.
     */
    public static EntertainmentCategoriesFragment newInstance(String param1) {
    	EntertainmentCategoriesFragment fragment = new EntertainmentCategoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, lang stays null and every click passes null on.
            lang = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.fragment_entertainment_categories, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    	// The scroll view belongs to the host activity's layout, not this fragment's. It is
    	// scrolled to the top each time this view is created.
    	mainscroller = (LockableNestedScrollView) getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0, 0);

        LinearLayout btnPrivatePark = (LinearLayout) view.findViewById(R.id.btnPrivatePark);
        LinearLayout btnPublicPark = (LinearLayout) view.findViewById(R.id.btnPublicPark);
        LinearLayout btnInternetCafe = (LinearLayout) view.findViewById(R.id.btnInternetCafe);
        LinearLayout btnSportsClub = (LinearLayout) view.findViewById(R.id.btnSportsClub);
        LinearLayout btnFBGround = (LinearLayout) view.findViewById(R.id.btnFBGround);
        tvRegion = (TextView) view.findViewById(R.id.tvRegion);

        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getContext());

        // The region preference is stored as a 1-based string, so "3" shows regions[2]. With
        // nothing saved it defaults to "1", the first entry.
        int regionID = Integer.parseInt(preferences.getString("region","1"));
        String[] regions = getResources().getStringArray(R.array.regions);
        tvRegion.setText(regions[regionID - 1]);


        // mListener is set only in onAttach and only when the host implements
        // OnEntertainmentCategoriesFragmentListener, so the host must implement it for these
        // clicks to work.
        btnPrivatePark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onEntertainmentCategoriesFragmentListener("entertainment","privatepark", lang);
    		}
        });

        btnPublicPark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onEntertainmentCategoriesFragmentListener("entertainment","publicpark", lang);
    		}
        });

        btnInternetCafe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onEntertainmentCategoriesFragmentListener("entertainment","internetcenter", lang);
    		}
        });

        btnSportsClub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onEntertainmentCategoriesFragmentListener("entertainment","sportscenter", lang);
    		}
        });

        btnFBGround.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onEntertainmentCategoriesFragmentListener("entertainment","fbground", lang);
    		}
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEntertainmentCategoriesFragmentListener) {
        	mListener = (OnEntertainmentCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity to receive the page, category key and language chosen here.
     */
    public interface OnEntertainmentCategoriesFragmentListener {
        void onEntertainmentCategoriesFragmentListener(String page, String category, String lang);
    }
}

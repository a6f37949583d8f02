/*
 * Shows five car-repair subcategory buttons with the user's saved region and passes a tapped
 * subcategory to the host activity. The language arrives through newInstance arguments and is read
 * in onCreate. onAttach takes the host as listener and onDetach drops it. onViewCreated scrolls
 * the activity's scroller to the top, fills the region label from preferences and wires each
 * button to send category "carrepair", its own subcategory key and the stored language.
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

public class RepairCarsCategoriesFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the language and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Stays null when the fragment was created without arguments, and is then passed on as null in
     * every click.
     */
    private String lang;
    /**
     * Set only when the host context implements the listener interface, and cleared again in
     * onDetach.
     */
    private OnRepairCarsCategoriesFragmentListener mListener;
    LockableNestedScrollView mainscroller;
    TextView tvRegion;

    /**
     * The framework recreates fragments through this no-argument constructor, so the language has
     * to travel in the arguments bundle rather than a constructor parameter.
     */
    public RepairCarsCategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the language in the arguments bundle so that it is still there when the framework
     * restores the fragment.
     */
    public static RepairCarsCategoriesFragment newInstance(String language) {
        RepairCarsCategoriesFragment fragment = new RepairCarsCategoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, language);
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

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return (LinearLayout)inflater.inflate(R.layout.fragment_repair_cars_categories,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The scroller belongs to the activity layout, not this fragment's view, and is reset to
        // the top so the category list opens at its start.
        mainscroller = (LockableNestedScrollView)getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0, 0);
        LinearLayout btnCarSpareParts = (LinearLayout)view.findViewById(R.id.btnCarSpareParts);
        LinearLayout btnWheelsBatteries = (LinearLayout)view.findViewById(R.id.btnWheelsBatteries);
        LinearLayout btnCarWorkshop = (LinearLayout)view.findViewById(R.id.btnCarWorkshop);
        LinearLayout btnPuncture = (LinearLayout)view.findViewById(R.id.btnPuncture);
        LinearLayout btnCarAccessory = (LinearLayout)view.findViewById(R.id.btnCarAccessory);
        tvRegion = (TextView)view.findViewById(R.id.tvRegion);
        int sregion;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RepairCarsCategoriesFragment.this.getContext());
        // The preference holds a 1-based region number as text, so "3" selects regions[2]; with no
        // saved value the default "1" shows the first entry.
        sregion = Integer.parseInt(sharedPref.getString("region", "1"));
        String[] regions = getResources().getStringArray(R.array.regions);
        tvRegion.setText(regions[sregion - 1]);
        // All five handlers share the "carrepair" category and differ only in the subcategory key
        // they send.
        btnCarSpareParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRepairCarsCategoriesFragmentListener("carrepair", "carspareparts", lang);
            }
        });
        btnWheelsBatteries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRepairCarsCategoriesFragmentListener("carrepair", "tyresbatteries", lang);
            }
        });
        btnCarWorkshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRepairCarsCategoriesFragmentListener("carrepair", "carworkshop", lang);
            }
        });
        btnPuncture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRepairCarsCategoriesFragmentListener("carrepair", "punctureshop", lang);
            }
        });
        btnCarAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRepairCarsCategoriesFragmentListener("carrepair", "caraccessory", lang);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null.
        if (context instanceof OnRepairCarsCategoriesFragmentListener) {
            mListener = (OnRepairCarsCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnRepairCarsCategoriesFragmentListener {
        void onRepairCarsCategoriesFragmentListener(String category, String subcategory, String language);
    }
}

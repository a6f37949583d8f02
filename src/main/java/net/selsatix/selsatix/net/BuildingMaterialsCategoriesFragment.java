/*
 * Shows the building-materials category menu and reports the chosen category to the host activity.
 * newInstance stores the language in the arguments and onCreate reads it back. onViewCreated
 * scrolls the activity's main scroller to the top, shows the saved region's name and wires five
 * buttons. Each button passes "buildingmaterials", its own category key and the language to the
 * listener captured in onAttach.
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

public class BuildingMaterialsCategoriesFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the language that every selection passes on.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Looked up in the activity rather than in the fragment's layout, so the activity's layout
     * must contain R.id.mainscroller.
     */
    LockableNestedScrollView mainscroller;
    private String lang;
    /**
     * Set only when the host implements the interface and cleared in onDetach. The click handlers
     * call it without a null check.
     */
    private OnBuildingMaterialsCategoriesFragmentListener mListener;
    TextView tvRegion;

    public BuildingMaterialsCategoriesFragment() {
    }

    public static BuildingMaterialsCategoriesFragment newInstance(String param1) {
        BuildingMaterialsCategoriesFragment fragment = new BuildingMaterialsCategoriesFragment();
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
        // Inflate the layout for this fragment
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.fragment_building_materials_categories, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scrolling to 0,0 shows the menu from its top each time this view is created.
        mainscroller = (LockableNestedScrollView) getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0, 0);
        LinearLayout btnAluminiumWorkshop, btnWoodWorkshop, btnMetalWorkshop, btnGypsWorkshop, btnBuildingMaterials;
        btnAluminiumWorkshop = (LinearLayout)  view.findViewById(R.id.btnAluminiumWorkshop);
        btnWoodWorkshop = (LinearLayout)  view.findViewById(R.id.btnWoodWorkshop);
        btnMetalWorkshop = (LinearLayout)  view.findViewById(R.id.btnMetalWorkshop);
        btnBuildingMaterials = (LinearLayout)  view.findViewById(R.id.btnBuildingMaterials);
        btnGypsWorkshop = (LinearLayout) view.findViewById(R.id.btnGypsWorkshop);
        tvRegion = view.findViewById(R.id.tvRegion);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The region preference is a string holding a 1-based index, so "1" selects strArray[0]. A
        // value outside the array's range throws here.
        int region = Integer.parseInt(prefs.getString("region", "1"));
        String[] strArray = getResources().getStringArray(R.array.regions);
        tvRegion.setText(strArray[region-1]);

        // The category keys sent are "aluminiumw", "woodworkshop", "metalworkshop", "bmseller" and
        // "gypsumworkshop", one per button.
        btnAluminiumWorkshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBuildingMaterialsCategoriesFragmentListener("buildingmaterials", "aluminiumw", lang);
            }
        });

        btnWoodWorkshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBuildingMaterialsCategoriesFragmentListener("buildingmaterials", "woodworkshop", lang);
            }
        });

        btnMetalWorkshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBuildingMaterialsCategoriesFragmentListener("buildingmaterials", "metalworkshop", lang);
            }
        });

        btnBuildingMaterials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBuildingMaterialsCategoriesFragmentListener("buildingmaterials", "bmseller", lang);
            }
        });

        btnGypsWorkshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBuildingMaterialsCategoriesFragmentListener("buildingmaterials", "gypsumworkshop", lang);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, mListener stays null.
        if (context instanceof OnBuildingMaterialsCategoriesFragmentListener) {
            mListener = (OnBuildingMaterialsCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnBuildingMaterialsCategoriesFragmentListener {
        /**
         * catType is always "buildingmaterials" from this fragment, and catName is the key of the
         * pressed button.
         */
        void onBuildingMaterialsCategoriesFragmentListener(String catType, String catName, String lang);
    }
}

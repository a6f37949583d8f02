/*
 * Shows the equipment category buttons with the saved region and forwards the chosen category to
 * the host activity. The language comes in through newInstance's arguments and is read in
 * onCreate. Each of the three buttons sends page "equipment", its own category key and that
 * language to the listener attached in onAttach. onDetach drops the listener again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

public class EquipmentCategoriesFragment extends Fragment {

	private static final String ARG_PARAM1 = "param1";
    private String lang;
	private OnEquipmentCategoriesFragmentListener mListener;
	LockableNestedScrollView mainscroller;
	TextView tvRegion;

    public EquipmentCategoriesFragment() {
    }

    /**
     * The language is kept in the arguments Bundle, so it is still there when the framework
     * recreates the fragment.
     */
    public static EquipmentCategoriesFragment newInstance(String param1) {
    	EquipmentCategoriesFragment fragment = new EquipmentCategoriesFragment();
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

	/**
	 * Declared before onCreateView, but the framework calls it after onCreateView returns, so view
	 * is the inflated equipment layout. mainscroller is looked up in the activity, not in view.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    	mainscroller = (LockableNestedScrollView) getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0, 0);

        LinearLayout btnIndustrialFarming = (LinearLayout) view.findViewById(R.id.btnIndustrialFarming);
        LinearLayout btnMedicalequipments = (LinearLayout) view.findViewById(R.id.btnMedicalequipments);
		LinearLayout btndesalinationequipment = (LinearLayout) view.findViewById(R.id.btndesalinationequipment);
		tvRegion = (TextView) view.findViewById(R.id.tvRegion);

		SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getContext());

		// A saved region of "2" shows regions[1]. The default "1" shows the first name, and the
		// stored value must lie between 1 and the array's length.
		int regionID = Integer.parseInt(preferences.getString("region","1"));
		String[] regions = getResources().getStringArray(R.array.regions);
		tvRegion.setText(regions[regionID - 1]);

        // Each button's key, such as "industrialequipments", is a fixed string the host receives
        // unchanged. mListener must be set, so the host has to implement the listener interface.
        btnIndustrialFarming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onEquipmentCategoriesFragmentListener("equipment","industrialequipments", lang);
    		}
        });

        btnMedicalequipments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onEquipmentCategoriesFragmentListener("equipment","medicalequipment", lang);
    		}
        });
		btndesalinationequipment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onEquipmentCategoriesFragmentListener("equipment","desalination", lang);
			}
		});
    }

    @Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.fragment_equipment_categories, container, false);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null.
        if (context instanceof OnEquipmentCategoriesFragmentListener) {
        	mListener = (OnEquipmentCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnEquipmentCategoriesFragmentListener {
        void onEquipmentCategoriesFragmentListener(String page, String category, String lang);
    }
}

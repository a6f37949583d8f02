/*
 * Shows four medical category buttons under the name of the saved region and reports each tap to
 * the host activity. newInstance stores the language in the arguments bundle, onCreate reads it
 * into lang, and onAttach keeps the host as the listener only when it implements
 * OnMedicalCategoriesFragmentListener. onViewCreated scrolls the activity's shared scroll view to
 * the top, fills the region label and wires the buttons. Each button sends the module
 * "medicalstructures", its own option key and lang. onDetach drops the host reference.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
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

public class MedicalCategoriesFragment extends Fragment {
    /**
     * Language code from the factory argument, passed unchanged with every tap; null when the
     * fragment was built without arguments.
     */
    private String lang;
    private OnMedicalCategoriesFragmentListener mListener;
    LockableNestedScrollView mainscroller;
    TextView tvRegion;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    public MedicalCategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Lang.
     * @return A new instance of fragment MedicalCategoriesFragment.
     */

    public static MedicalCategoriesFragment newInstance(String param1) {
        MedicalCategoriesFragment fragment = new MedicalCategoriesFragment();
        Bundle args = new Bundle();
        // Keeping the value in the arguments bundle lets it survive the framework recreating the
        // fragment through the empty constructor.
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.fragment_medical_categories, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Wire event handlers.
        mainscroller = getActivity().findViewById(R.id.mainscroller);
        // The scroll view belongs to the activity, not this layout, so the host layout must
        // contain R.id.mainscroller; scrolling to 0,0 starts the newly shown list at its top.
        mainscroller.smoothScrollTo(0, 0);
        LinearLayout btnHospital = view.findViewById(R.id.btnHospital);
        LinearLayout btnLaboratory = view.findViewById(R.id.btnLaboratory);
        LinearLayout btnMedicalCompound = view.findViewById(R.id.btnMedicalCompound);
        LinearLayout btnClinic = view.findViewById(R.id.btnClinic);
        tvRegion = view.findViewById(R.id.tvRegion);
        // The region preference is a 1-based number stored as text, defaulting to "1"; for example
        // "3" selects Regions[2], the third name in R.array.regions. A non-numeric value or one
        // outside 1 to the array length throws here.
        int selectedRegion = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"));
        String[] Regions = getResources().getStringArray(R.array.regions);
        tvRegion.setText(Regions[selectedRegion - 1]);
        // Each option key below reaches the host as OptionName, paired with the module
        // "medicalstructures".
        btnHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMedicalCategoriesFragmentListener("medicalstructures", "hospital", lang);
            }
        });
        btnLaboratory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMedicalCategoriesFragmentListener("medicalstructures", "laboratories", lang);
            }
        });
        btnMedicalCompound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMedicalCategoriesFragmentListener("medicalstructures", "medicalcentercomplex", lang);
            }
        });
        btnClinic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMedicalCategoriesFragmentListener("medicalstructures", "clinic", lang);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        //Check if the Main Activity Context
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener unset.
        if (context instanceof OnMedicalCategoriesFragmentListener)
            mListener = (OnMedicalCategoriesFragmentListener) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity it has left.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this fragment.
     */
    public interface OnMedicalCategoriesFragmentListener {
        void onMedicalCategoriesFragmentListener(String module,String OptionName, String lang);
    }
}

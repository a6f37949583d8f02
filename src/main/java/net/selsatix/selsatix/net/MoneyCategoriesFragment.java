/*
 * Shows the exchange office and bank buttons under the saved region's name and reports a tap to
 * the host activity with the module "money", an option key and the language given to newInstance.
 * The language travels through the arguments bundle into onCreate, the host becomes the listener
 * in onAttach only if it implements OnMoneyCategoriesFragmentListener, and onDetach clears it.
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

public class MoneyCategoriesFragment extends Fragment {
    /**
     * Language code read from the arguments in onCreate and sent with each tap; stays null if no
     * arguments were set.
     */
    private String lang;
    private OnMoneyCategoriesFragmentListener mListener;
    LockableNestedScrollView mainscroller;
    TextView tvRegion;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    public MoneyCategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Lang.
     * @return A new instance of fragment MoneyCategoriesFragment.
     */

    public static MoneyCategoriesFragment newInstance(String param1) {
        MoneyCategoriesFragment fragment = new MoneyCategoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // Arguments survive the framework recreating the fragment with the empty constructor,
        // which a plain field would not.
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
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.fragment_money_categories, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Wire event handlers.
        mainscroller = getActivity().findViewById(R.id.mainscroller);
        // Scrolls the activity's scroll view, found in the host layout rather than this one, back
        // to the top when this list appears.
        mainscroller.smoothScrollTo(0, 0);
        LinearLayout btnExchangeOffice = view.findViewById(R.id.btnExchangeOffice);
        LinearLayout btnBank = view.findViewById(R.id.btnBank);
        tvRegion = view.findViewById(R.id.tvRegion);
        // Same 1-based region lookup as the medical category screen: the stored text "1" maps to
        // Regions[0]; a non-numeric or out-of-range value throws.
        int selectedRegion = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"));
        String[] Regions = getResources().getStringArray(R.array.regions);
        tvRegion.setText(Regions[selectedRegion - 1]);
        btnExchangeOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option keys "exchangeshop" and "bank" reach the host as OptionName.
                mListener.onMoneyCategoriesFragmentListener("money", "exchangeshop", lang);
            }
        });
        btnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMoneyCategoriesFragmentListener("money", "bank", lang);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        //Check if the Main Activity Context
        super.onAttach(context);
        if (context instanceof OnMoneyCategoriesFragmentListener)
            mListener = (OnMoneyCategoriesFragmentListener) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this fragment.
     */
    public interface OnMoneyCategoriesFragmentListener {
        void onMoneyCategoriesFragmentListener(String module,String OptionName, String lang);
    }
}

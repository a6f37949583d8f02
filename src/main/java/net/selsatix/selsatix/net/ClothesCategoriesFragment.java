/*
 * Shows the clothing sub-categories as buttons, each reporting a section, a page key and the
 * current language to the host activity. The host is stored in onAttach only if it implements
 * OnClothesCategoriesFragmentListener, and it is dropped in onDetach. When the view is created,
 * the fragment scrolls the activity's shared LockableNestedScrollView to the top and fills
 * tvRegion from the "region" preference. The language comes in through the newInstance arguments
 * and defaults to "ar" when the fragment has no arguments.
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

public class ClothesCategoriesFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate for the language code.
     */
    private static final String ARG_PARAM1 = "param1";
    LockableNestedScrollView mainscroller;
    TextView tvRegion;
    private OnClothesCategoriesFragmentListener mListener;
    /**
     * Used only when the fragment has no arguments; a non-null Bundle without this key would set
     * lang to null.
     */
    private String lang = "ar";

    public ClothesCategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * The language travels in the arguments Bundle, which the system restores when it re-creates
     * the fragment, unlike a constructor parameter.
     */
    public static ClothesCategoriesFragment newInstance(String param1) {
        ClothesCategoriesFragment fragment = new ClothesCategoriesFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clothes_categories, container, false);

        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return (LinearLayout)view;
    }

    @Override
    public void onViewCreated(View mView, Bundle savedInstanceState) {


        // Looks the scroller up in the host activity rather than in this fragment's view, and
        // resets it so each category page opens at the top.
        mainscroller = (LockableNestedScrollView) getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0,0);



        LinearLayout btnWomen = (LinearLayout) mView.findViewById(R.id.btnWomenClothes);
        LinearLayout btnMen = (LinearLayout) mView.findViewById(R.id.btnMenClothes);
        LinearLayout btnShoes = (LinearLayout) mView.findViewById(R.id.btnShoes);
        LinearLayout btnSports = (LinearLayout) mView.findViewById(R.id.btnSportClothes);
        LinearLayout btnBabies = (LinearLayout) mView.findViewById(R.id.btnBabies);
        LinearLayout btnGlasses = (LinearLayout) mView.findViewById(R.id.btnGlasses);
        LinearLayout btnSewing = (LinearLayout) mView.findViewById(R.id.btnSewing);

        tvRegion = (TextView)mView.findViewById(R.id.tvRegion);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The region preference is a one-based number stored as a string, and "1" is used when it
        // is unset. For example, "3" shows arrRegions[2].
        int iRegion = Integer.parseInt(sharedPref.getString("region","1"));

        final String[] arrRegions = this.getResources().getStringArray(R.array.regions);
        tvRegion.setText(arrRegions[iRegion-1]);

        // Every button sends the section "clothes" and differs only in its page key; the glasses
        // and sewing keys have no "clothes" prefix.
        btnBabies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClothesCategoriesFragmentListener("clothes", "clothesbabies", lang);
            }
        });

        btnWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClothesCategoriesFragmentListener("clothes", "clotheswomen", lang);
            }
        });

        btnMen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClothesCategoriesFragmentListener("clothes", "clothesmen", lang);
            }
        });

        btnShoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClothesCategoriesFragmentListener("clothes", "clothesshoes", lang);
            }
        });

        btnSports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClothesCategoriesFragmentListener("clothes", "clothessports", lang);
            }
        });

        btnGlasses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClothesCategoriesFragmentListener("clothes", "glasses", lang);
            }
        });

        btnSewing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClothesCategoriesFragmentListener("clothes", "sewing", lang);
            }
        });


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null.
        if (context instanceof OnClothesCategoriesFragmentListener) {
            mListener = (OnClothesCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after it detaches.
        mListener = null;
    }

    /**
     * Implemented by the host activity, which receives the section, the page key and the language.
     */
    public interface OnClothesCategoriesFragmentListener {
        void onClothesCategoriesFragmentListener(String strSection, String strPage, String strLang);
    }
}

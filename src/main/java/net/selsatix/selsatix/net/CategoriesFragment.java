/*
 * Shows a grid of category buttons with the current region's name and reports the tapped category
 * to the host activity. onCreate reads the language that newInstance put into the arguments.
 * onViewCreated then looks up every button, shows the region chosen in settings, writes the
 * language and an empty category name to the "lang" preferences file, and gives each button a
 * fixed category key to send. Keys reach the host through the OnCategoriesFragmentListener it
 * implements; onAttach picks that listener up and onDetach clears it, so taps are delivered only
 * while the fragment is attached to such a host.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CategoriesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategoriesFragment extends Fragment {

    /**
     * This is the Bundle key under which newInstance stores the language and onCreate reads it
     * back.
     */
    private static final String ARG_PARAM1 = "Lang";
    /**
     * Holds the language from the arguments. It stays null when the fragment has no arguments, and
     * putString with a null value removes the preference key instead of storing a value.
     */
    private String lang;
    TextView tvRegion;
    /**
     * Handle to the "lang" preferences file, opened in onViewCreated. mEditor is its editor, and
     * the same editor is reused for both writes.
     */
    public SharedPreferences mPrefs;
    public SharedPreferences.Editor mEditor;

    /**
     * The host activity acting as listener. It is set in onAttach only when the context implements
     * the interface and is set back to null in onDetach.
     */
    private OnCategoriesFragmentListener mListener;

    /**
     * The framework recreates fragments through this constructor, which is why the language
     * travels in the arguments Bundle rather than as a constructor parameter.
     */
    public CategoriesFragment() {
        // Constructors default is required! no argument constructor
    }

    /**
     * Puts param1 under "Lang" in a new Bundle. Arguments are kept across recreation, so onCreate
     * can read the language again after a configuration change.
     */
    public static CategoriesFragment newInstance(String param1) {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are missing when the fragment is built with the bare constructor, and lang
        // then keeps its null default.
        if (getArguments() != null) {
            lang = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view is the fragment_categories layout inflated in onCreateView. Each cast below
        // assumes that layout holds a LinearLayout with the given id.
        tvRegion = (TextView)view.findViewById(R.id.tvRegion);
        LinearLayout btnMosques = (LinearLayout)view.findViewById(R.id.btnMosques);
        LinearLayout btnGovernment = (LinearLayout)view.findViewById(R.id.btnGovernment);
        LinearLayout btnHospital = (LinearLayout)view.findViewById(R.id.btnHospital);
        LinearLayout btnFuel = (LinearLayout)view.findViewById(R.id.btnFuel);
        LinearLayout btnClothes= (LinearLayout)view.findViewById(R.id.btnClothes);
        LinearLayout btnComputer = (LinearLayout)view.findViewById(R.id.btnComputer);
        LinearLayout btnBarber = (LinearLayout)view.findViewById(R.id.btnBarber);
        LinearLayout btnElectronics = (LinearLayout)view.findViewById(R.id.btnElectronics);

        LinearLayout btnEectricals = (LinearLayout)view.findViewById(R.id.btnEectricals);
        LinearLayout btnBikeRepair = (LinearLayout)view.findViewById(R.id.btnBikeRepair);
        LinearLayout btnBikes = (LinearLayout)view.findViewById(R.id.btnBikes);
        LinearLayout btnCarRepair= (LinearLayout)view.findViewById(R.id.btnCarRepair);
        LinearLayout btnEntertainment = (LinearLayout) view.findViewById(R.id.btnEntertainment);
        LinearLayout btnEquipments = (LinearLayout)view.findViewById(R.id.btnEquipments);
        LinearLayout btnFurniture = (LinearLayout)view.findViewById(R.id.btnFurniture);
        LinearLayout btngreengrocer = (LinearLayout)view.findViewById(R.id.btngreengrocer);

        LinearLayout btnHoney = (LinearLayout)view.findViewById(R.id.btnHoney);
        LinearLayout btnJunkyard = (LinearLayout)view.findViewById(R.id.btnJunkyard);
        LinearLayout btnFreshmeat = (LinearLayout)view.findViewById(R.id.btnFreshmeat);
        LinearLayout btnSchool= (LinearLayout)view.findViewById(R.id.btnSchool);
        LinearLayout btnFrozenFood = (LinearLayout)view.findViewById(R.id.btnFrozenFood);
        LinearLayout btnMedicalStructures = (LinearLayout)view.findViewById(R.id.btnMedicalStructures);
        LinearLayout btnMarket = (LinearLayout)view.findViewById(R.id.btnMarket);
        LinearLayout btnResturant = (LinearLayout)view.findViewById(R.id.btnResturant);

        LinearLayout btnPharmacy = (LinearLayout)view.findViewById(R.id.btnPharmacy);
        LinearLayout btnLibrary = (LinearLayout)view.findViewById(R.id.btnLibrary);
        LinearLayout btnTransportation = (LinearLayout)view.findViewById(R.id.btnTransportation);
        LinearLayout btnMotorshow = (LinearLayout)view.findViewById(R.id.btnMotorshow);
        LinearLayout btnMoney = (LinearLayout) view.findViewById(R.id.btnMoney);
        LinearLayout btnSightseeing = (LinearLayout)view.findViewById(R.id.btnSightseeing);
        LinearLayout btnTelecommunication = (LinearLayout)view.findViewById(R.id.btnTelecommunication);
        LinearLayout btnBuildingMaterials = (LinearLayout)view.findViewById(R.id.btnBuildingMaterials);

        LinearLayout btnOtherCategories = (LinearLayout) view.findViewById(R.id.btnOtherCategories);
        LinearLayout btnWeddingSupplies = (LinearLayout)view.findViewById(R.id.btnWeddingSupplies);
        LinearLayout btnRealEstate = (LinearLayout)view.findViewById(R.id.btnRealEstate);
        LinearLayout btninstitute = (LinearLayout)view.findViewById(R.id.btninstitute);

        // get region from settings.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The region is stored as a string and defaults to "1" when nothing has been saved.
        // parseInt throws NumberFormatException if the value isn't numeric.
        String regionNumber =  sharedPreferences.getString("region", "1");
        int regin = Integer.parseInt(regionNumber);
        String[] regionNames = getResources().getStringArray(R.array.regions);
        // Regions are numbered from 1 and the array from 0, so region "1" shows regionNames[0] and
        // region "3" shows regionNames[2]. A value below 1 or above the array length throws
        // ArrayIndexOutOfBoundsException.
        tvRegion.setText( regionNames[regin-1] );

        // Mode 0 is Context.MODE_PRIVATE. This opens a separate file named "lang", not the default
        // preferences read above.
        mPrefs = getContext().getSharedPreferences("lang", 0);
        mEditor = mPrefs.edit();
        // categoryname is reset to empty every time the grid's view is created, so it holds no
        // category until one is chosen elsewhere. commit() writes synchronously and is called once
        // per key.
        mEditor.putString("categoryname", "").commit();
        // Records the language this fragment was created with under the key currentfragmentlang,
        // in the same "lang" file.
        mEditor.putString("currentfragmentlang", lang).commit();

        // Each listener below passes a fixed lowercase key to the host. The host receives the key,
        // not the button id, so changing a key changes what the host is asked to show.
        btnMosques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("mosques");
            }});

        btnElectronics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("electronics");
            }});

        btnGovernment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("government");
            }});

        btnFuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("fuel");
            }});

        btnClothes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("clothes");
            }});

        btnComputer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("computer");
            }});

        btnBarber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("barber");
            }});

        // The key sent is "electricals", and it is independent of the view id btnEectricals.
        btnEectricals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("electricals");
            }});

        btnBikeRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("bikerepair");
            }});

        btnBikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("bikes");
            }});

        btnCarRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("carrepair");
            }});

        btnEntertainment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("entertainment");
            }});

        btnEquipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is the singular "equipment", while the view is btnEquipments.
                mListener.onCategoriesFragmentListener("equipment");
            }});

        btnFurniture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("furniture");
            }});

        btngreengrocer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("greengrocer");
            }});

        btnHoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("honey");
            }});

        // The key is the plural "junkyards". Some keys are plural (junkyards, schools, pharmacies)
        // and others are singular, so each must be kept exactly as written.
        btnJunkyard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("junkyards");
            }});

        btnFreshmeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("freshmeat");
            }});

        btnSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plural key "schools" is sent for btnSchool.
                mListener.onCategoriesFragmentListener("schools");
            }});

        btnFrozenFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("frozenfood");
            }});

        btnMedicalStructures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("medicalstructures");
            }});

        btnMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("market");
            }});

        btnResturant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is sent exactly as spelled here, "resturant", matching the view id.
                mListener.onCategoriesFragmentListener("resturant");
            }});

        btnPharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plural key "pharmacies" is sent for btnPharmacy.
                mListener.onCategoriesFragmentListener("pharmacies");
            }});

        btnLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("library");
            }});

        btnTransportation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("transportation");
            }});

        btnMotorshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("motorshow");
            }});

        btnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("money");
            }});

        btnSightseeing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("sightseeing");
            }});

        btnTelecommunication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("telecommunication");
            }});

        btnBuildingMaterials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("buildingmaterials");
            }});

        btnOtherCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "othercategories" is sent like every other key, and this fragment gives it no
                // special handling.
                mListener.onCategoriesFragmentListener("othercategories");
            }});

        btnWeddingSupplies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("weddingsupplies");
            }});

        btnRealEstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCategoriesFragmentListener("realestate");
            }});

        btninstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the last of the listeners. They are all attached in the same
                // onViewCreated pass, so each one works only after this method has run for the
                // current view.
                mListener.onCategoriesFragmentListener("institute");
            }});
    }

    @Override
    public void onPause(){
        // Only calls through to Fragment. Nothing needs saving on pause, because onViewCreated has
        // already committed the preferences.
        super.onPause();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            return inflater.inflate(R.layout.fragment_categories, container, false);
        } catch (Exception ex) {Log.d("localguide.example", " Error in creating Categories Main Page " + ex.getMessage()); getActivity().recreate(); }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface is accepted without complaint, and mListener
        // then stays null.
        if (context instanceof OnCategoriesFragmentListener) {
            mListener = (OnCategoriesFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Setting the listener to null drops the reference to the activity once the fragment is
        // detached.
        mListener = null;
    }

    // Implemented by the host activity to receive the chosen category.
    public interface OnCategoriesFragmentListener {
        void onCategoriesFragmentListener(String categoryToShow);
    }
}

/*
 * Shows a page's location for a region as a title, the region's name and a hybrid map with one
 * marker. newInstance packs page name, language, categories and region into the arguments, and
 * onCreate reads them back. onCreateView checks connectivity, resolves the region, looks up the
 * page's stored coordinates and titles in the database and attaches a map child fragment. The map
 * callback places the marker once the map is ready, and onViewCreated scrolls the host's main
 * scroller to the top.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SMapFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SMapFragment extends Fragment {
    /**
     * Filled in onCreateView from the database row and read only later, when the map-ready
     * callback runs.
     */
    private double longitudev, latitudev;
    GoogleMap gmapinner;
    String GMapPath;
    public String pagenamev, categoryv, childcategoryv;
    FragmentManager gmfm;
    public int regionv;
    TextView tvmtitle, tvRegion;
    RelativeLayout smapContainer;
    SupportMapFragment mapFragment ;
    LockableNestedScrollView mainscroller;
    public  SharedPreferences mPrefs;
    public SharedPreferences.Editor mEditor;
    private String titlev;
    private String langv;
    /**
     * Set in onAttach only when the host implements OnSMapFragmentErrListener, and cleared in
     * onDetach.
     */
    private OnSMapFragmentErrListener errListener;
    CSPageDBOpenHelper db;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * ARG_PARAM1 to ARG_PARAM5 carry, in order, the page name, language, category, child category
     * and region.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    public SMapFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pagename the parameters.
     * @param lang the parameters.
     * @return A new instance of fragment SMapFragment.
     */
    public static SMapFragment newInstance(String pagename, String lang, String category, String childcategory, int region) {
        SMapFragment fragment = new SMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pagename);
        args.putString(ARG_PARAM2, lang);
        args.putString(ARG_PARAM3, category);
        args.putString(ARG_PARAM4, childcategory);
        args.putInt(ARG_PARAM5, region);

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pagenamev = getArguments().getString(ARG_PARAM1);
            langv = getArguments().getString(ARG_PARAM2);
            categoryv = getArguments().getString(ARG_PARAM3);
            childcategoryv = getArguments().getString(ARG_PARAM4);
            // getInt yields 0 when the region key is missing, which onCreateView treats as no
            // region chosen.
            regionv = getArguments().getInt(ARG_PARAM5);

        }




    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_smap, container, false);
        ((RHomeActivityK)getActivity()).progresslayout.setVisibility(view.GONE);
        // Without a connection the host is told and the bare layout is returned, so no lookup or
        // map setup happens.
        if(!DetectConnection.checkInternetConnection(getContext())) {
            errListener.onSMapFragmentErrListener();
            return view;
        }
        smapContainer = (RelativeLayout) view.findViewById(R.id.smapContainer);
        tvmtitle = (TextView) view.findViewById(R.id.tvmtitle);
        tvRegion = (TextView) view.findViewById(R.id.tvRegion);
        db=new CSPageDBOpenHelper(getContext());
        // A region below 1 falls back to the stored "region" preference, parsed as an integer;
        // with nothing stored it is "1", so region 1 is used.
        if (regionv<1) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            final String mregion = prefs.getString("region", "1");
            regionv = Integer.parseInt(mregion);
        }
        String[] regions = getResources().getStringArray(R.array.regions);
        // Regions are numbered from 1 while the array starts at 0, so region 3 shows regions[2].
        tvRegion.setText(regions[regionv-1] );
        CSGPSMap gpsmap= db.FrontCSGPSMap(pagenamev, regionv);
        longitudev=gpsmap.longitude;
        latitudev=gpsmap.latitude;
        // Only "en" picks the English title; every other language shows the Arabic one.
        if (langv.equals("en")) {
            titlev= gpsmap.entitle;
        }
        else
        {
            titlev = gpsmap.artitle;
        }
        tvmtitle.setText(titlev);
        // Built only on the first view of this fragment instance; later views reuse it, so the map
        // callback and the preference writes below run once.
        if (mapFragment == null) {
            mapFragment = WorkaroundMapFragment.newInstance();
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The marker and the camera use the coordinates stored before the map became
                    // ready, at zoom level 15.
                    LatLng sydney = new LatLng(latitudev, longitudev);
                    gmapinner = googleMap;
                    gmapinner.addMarker(new MarkerOptions().position(sydney).title(titlev));
                    gmapinner.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    gmapinner.getUiSettings().setZoomControlsEnabled(true);
                    gmapinner.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney, 15));
                    ((WorkaroundMapFragment) mapFragment).setListener(new WorkaroundMapFragment.OnTouchListener() {
                        @Override
                        public void onTouch() {
                            // On a touch of the map, the enclosing scrollns view is asked not to
                            // intercept touch events, so a drag moves the map instead of the page.
                            final NestedScrollView mScrollView = (NestedScrollView) SMapFragment.this.getView().findViewById(R.id.scrollns);
                            mScrollView.requestDisallowInterceptTouchEvent(true);
                        }
                    });

                }
            });
            // Records the language and page name of the fragment now shown in the "lang"
            // preferences, committing each put at once.
            mPrefs = getContext().getSharedPreferences("lang", Context.MODE_PRIVATE);
            mEditor = mPrefs.edit();
            mEditor.putString("currentfragmentlang",langv).commit();
            mEditor.putString("pagename",pagenamev).commit();

        }

        // Runs on every view creation, placing the one map fragment into the map container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map, mapFragment).commit();



        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSMapFragmentErrListener) {
            errListener = (OnSMapFragmentErrListener) context;
        }
    }
    @Override
    public void onDetach() {

        super.onDetach();
        errListener = null;
    }

    public interface OnSMapFragmentErrListener {
        void onSMapFragmentErrListener();
    }
    @Override
    public void onViewCreated(View containerView, Bundle savedInstanceState) {
        // Runs after onCreateView, also when a missing connection cut it short, and returns the
        // host's scroller to the top.
        mainscroller =getActivity().findViewById(R.id.mainscroller);
        mainscroller.smoothScrollTo(0,0);

    }
}

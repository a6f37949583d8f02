package net.selsatix.selsatix.net;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;

/**
 * Details screen for a single page. It shows localized text, phone and mobile actions, and a map
 * tile. The tile is either a cached map snapshot file or a live SupportMapFragment that is hidden
 * once its snapshot has been taken.
 */
public class DetailsRFragmentExcluded extends BaseFragment {
    public String mLang;

    private CSPageDBOpenHelper db;

    /**
     * The map record last looked up or created for this page. Several callbacks overwrite it, so
     * its value depends on which one ran last.
     */
    CSGPSMap gmaps1;

    public String mCategory;

    public String mChildCategory;

    private String mPageName;

    ProgressBar gmapwait;

    TextView tvTitle;

    TextView tvDesc;

    TextView tvOpenHours;

    ImageView whatsappicon;

    ImageView phonecallicon1;

    ImageView phonecallicon;

    LinearLayout phonecallcontainer;

    LinearLayout mobilecontainer;

    TextView tvPhone;

    LinearLayout openhourscont, addresscont;

    TextView tvAddress;

    TextView tvMobile;

    /**
     * Set during binding and read later by the map-ready callbacks to place the marker and camera.
     */
    private double longitudev, latitudev;

    private CardView btndeliverycontainer;

    private OnFragmentSMapListener maplistener;

    private OnDetailsRFragmentExcludedErrListener errListener;

    SwipeRefreshLayout swipeContainer;

    /**
     * Set to a message when a map snapshot comes back null.
     */
    String checksnapshotbitmap;

    /**
     * The child fragment manager that hosts the map fragment. It is null until assigned, and the
     * tap handlers assign it before attaching a map.
     */
    FragmentManager gmfm;

    /**
     * The most recently created map fragment. Each load replaces it in R.id.map.
     */
    SupportMapFragment mapFragment;

    /**
     * The last GoogleMap delivered to a ready callback. It is null until a map has been delivered,
     * and the placeholder tap handlers check for that.
     */
    GoogleMap gmapinner;

    ImageView imgvGMapTile;

    /**
     * Rebuilt on every bind, and attached only when the page has no stored map record.
     */
    private OnMapReadyCallback onmapreadycallbacko;




    /**
     * Binds a details page to the views and sets up the map tile. gmaps is the stored map record
     * for the page, or null when none exists. ldb is used only to create that record.
     * item_selectedRegion below 1 makes the snapshot handlers fall back to the "region"
     * preference. Every step touches views, so this must run on the main thread. The listeners it
     * installs capture pobj, llang and item_selectedRegion.
     */
    private void BindControlsToDetailsObj(CSDetailsPage pobj, CSGPSMap gmaps, CSPageDBOpenHelper ldb, Context lcontext, int item_selectedRegion) {
        // Only "en" selects the En fields. Every other language value uses the Ar fields for
        // title, hours, address and description.
        String llang = GetCurrentLanguage();
        if (llang.equals("en")) {
            // Delivery visibility is set the same way in both language branches.
            if (pobj.HasDelivery)
                btndeliverycontainer.setVisibility(View.VISIBLE);
            else
                btndeliverycontainer.setVisibility(View.GONE);
            tvTitle.setText(pobj.PageEnTitle);
            String localopenhours = pobj.EnOpenHours;
            // An empty value hides the whole container. isEmpty is called directly on these page
            // fields, so they must not be null.
            if (localopenhours.isEmpty()) {
                openhourscont.setVisibility(View.GONE);
            } else {
                tvOpenHours.setText(localopenhours);
            }
            String localenaddress = pobj.EnAddress;
            if (localenaddress.isEmpty()) {
                addresscont.setVisibility(View.GONE);
            } else {
                tvAddress.setText(localenaddress);
            }
            String localartdesc = pobj.EnDescription;
            if (localartdesc.isEmpty()) {
                tvDesc.setVisibility(View.GONE);
            } else {
                // tvDesc is set back to VISIBLE here because the empty case sets it to GONE.
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(localartdesc);
            }
        } else {
            if (pobj.HasDelivery)
                btndeliverycontainer.setVisibility(View.VISIBLE);
            else
                btndeliverycontainer.setVisibility(View.GONE);
            tvTitle.setText(pobj.PageArTitle);


            String localopenhours = pobj.ArOpenHours;
            if (localopenhours.isEmpty()) {
                openhourscont.setVisibility(View.GONE);
            } else {
                tvOpenHours.setText(localopenhours);
            }
            String localaraddress = pobj.ArAddress;
            if (localaraddress.isEmpty()) {
                addresscont.setVisibility(View.GONE);
            } else {
                tvAddress.setText(localaraddress);
            }
            String localartdesc = pobj.ArDescription;
            if (localartdesc.isEmpty()) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(localartdesc);
            }
        }

        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null. Neither is caught, so a bad coordinate stops the rest of
        // the binding, including the phone and mobile setup and the final refresh-state reset.
        // Both values are stored in fields because the map callbacks read them later.
        longitudev = Double.parseDouble(pobj.Longitude);
        latitudev = Double.parseDouble(pobj.Latitude);
        imgvGMapTile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An offline tap stops the swipe indicator and reports through errListener. An
                // online tap passes the page name, language, categories and region to maplistener.
                if (!DetectConnection.checkInternetConnection(view.getContext())) {
                    swipeContainer.setRefreshing(false);
                    errListener.onDetailsRFragmentExcludedErrListener();
                } else
                    maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);

            }
        });
        // Once the map is loaded, a snapshot of it is cached and shown as the map tile
        onmapreadycallbacko=new OnMapReadyCallback() {
            public void onMapReady(GoogleMap gmap) {
                // Both coordinates must be strictly positive before a marker is placed. For
                // example, latitude 15.35 with longitude 44.2 passes. Zero or any negative value,
                // such as latitude -33.9, shows the refresh placeholder instead.
                if (latitudev > 0 && longitudev > 0) {

                    LatLng location = new LatLng(latitudev, longitudev);
                    // The record is re-read on each ready callback, so the marker title reflects
                    // what is stored for pobj.Region at that moment.
                    if (db != null)
                        gmaps1 = db.FrontCSGPSMap(mPageName, pobj.Region);
                    String markerTitle = "";
                    // With no stored record, the marker title stays empty. mLang equal to "en"
                    // selects entitle, and any other value selects artitle.
                    if (gmaps1 != null) {
                        if (mLang.equals("en")) {
                            markerTitle = gmaps1.entitle;
                        } else
                            markerTitle = gmaps1.artitle;
                    }
                    gmapinner = gmap;

                    gmapinner.addMarker(new MarkerOptions().position(location).title(markerTitle));
                    // The camera is centred on the page's coordinates at zoom 14, on the same
                    // point as the marker.
                    gmapinner.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14f));
                    // If registering the load callback throws, the tile falls back to the refresh
                    // placeholder. Tapping it then snapshots whatever map gmapinner holds at that
                    // moment.
                    try {
                        gmapinner.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                    Bitmap mbitmap;

                                    @Override
                                    public void onSnapshotReady(Bitmap snapshotc) {
                                        mbitmap = snapshotc;
                                        // gmfm cannot be null here. This callback runs only after
                                        // the replace at the end of the method has attached
                                        // mapFragment, and that replace is guarded by gmfm !=
                                        // null. Hiding the live map leaves the snapshot in
                                        // imgvGMapTile as the visible map. The commit is applied
                                        // asynchronously, not before the next line runs.
                                        gmfm.beginTransaction().hide(mapFragment).commit();

                                        // A null snapshot leaves the tile image, its click handler
                                        // and the stored record untouched. Only
                                        // checksnapshotbitmap records the outcome. The live map
                                        // has already been hidden above.
                                        if (mbitmap == null) {
                                            checksnapshotbitmap = "Snapshot bitmap is null";
                                        } else {
                                            File file = null;
                                            try {
                                                // A failure to write the file is swallowed. The tile
                                                // still shows the snapshot, but the stored record
                                                // keeps its earlier file name. The next bind
                                                // therefore does not find a cached image from this
                                                // attempt.
                                                file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                            } catch (Exception exp) {
                                            }
                                            // The stored path is updated only when the file was
                                            // written and a record is found for the page. If db is
                                            // null, gmaps1 keeps whatever an earlier lookup left
                                            // in it.
                                            if (file != null) {
                                                if (db != null)
                                                    gmaps1 = db.FrontCSGPSMap(mPageName, pobj.Region);
                                                if (gmaps1 != null) {
                                                    gmaps1.setGPSFileName(file.getAbsolutePath());
                                                    // DeletePageMapImage gets this page and region
                                                    // before UpdateCSDetailsGPSTable stores the new
                                                    // absolute path, so it runs while the table still
                                                    // holds the record as it was before this snapshot.
                                                    DeletePageMapImage(getContext(), db, mPageName, pobj.Region);
                                                    db.UpdateCSDetailsGPSTable(gmaps1, pobj.Region);
                                                }
                                            }
                                            // The placeholder path sizes the tile from a 250×250
                                            // bitmap, and MATCH_PARENT makes the snapshot fill its
                                            // container instead. FrameLayout.LayoutParams requires
                                            // imgvGMapTile's parent to be a FrameLayout.
                                            imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                            imgvGMapTile.setImageBitmap(mbitmap);
                                            // This replaces the placeholder's click handler. Once
                                            // a snapshot is shown, a tap opens the map through
                                            // maplistener instead of taking another snapshot.
                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                        swipeContainer.setRefreshing(false);
                                                        errListener.onDetailsRFragmentExcludedErrListener();
                                                    } else
                                                        maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                }
                                            });
                                            gmapwait.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        });
                        // The progress bar is hidden as soon as the load callback is registered,
                        // before any snapshot exists.
                        gmapwait.setVisibility(View.GONE);
                    } catch (Exception exc) {
                        Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                        // The placeholder is always scaled to 250×250 pixels, whatever the
                        // drawable's own size.
                        imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                        imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!DetectConnection.checkInternetConnection(view.getContext()))
                                    errListener.onDetailsRFragmentExcludedErrListener();
                                else {
                                    gmapwait.setVisibility(View.VISIBLE);
                                    // gmapinner stays null until some map has been delivered.
                                    // Tapping the placeholder before then reports detailserror1
                                    // instead of taking a snapshot.
                                    if (gmapinner == null) {
                                        errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                        gmapwait.setVisibility(View.GONE);
                                    } else {
                                        gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                            Bitmap mbitmap;

                                            @Override
                                            public void onSnapshotReady(Bitmap snapshotc) {
                                                int lregion;
                                                // A region below 1 means none was passed in, so the
                                                // "region" preference is used instead, defaulting to
                                                // "1". Integer.parseInt throws NumberFormatException
                                                // if the stored text is not a whole number.
                                                if (item_selectedRegion < 1) {
                                                    SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                    String region = dp.getString("region", "1");
                                                    lregion = Integer.parseInt(region);
                                                } else
                                                    lregion = item_selectedRegion;
                                                mbitmap = snapshotc;
                                                gmfm.beginTransaction().hide(mapFragment).commit();

                                                if (mbitmap == null) {
                                                    checksnapshotbitmap = "Snapshot bitmap is null";
                                                } else {
                                                    File file = null;
                                                    try {
                                                        file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                    } catch (Exception exp) {
                                                    }
                                                    if (file != null) {
                                                        if (db != null)
                                                            gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                        if (gmaps1 != null) {
                                                            gmaps1.setGPSFileName(file.getAbsolutePath());
                                                            DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                            db.UpdateCSDetailsGPSTable(gmaps1, pobj.Region);
                                                        }
                                                    }
                                                    imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                    imgvGMapTile.setImageBitmap(mbitmap);
                                                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                swipeContainer.setRefreshing(false);
                                                                errListener.onDetailsRFragmentExcludedErrListener();
                                                            } else
                                                                maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                        }
                                                    });
                                                    gmapwait.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                } else {
                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!DetectConnection.checkInternetConnection(view.getContext()))
                                errListener.onDetailsRFragmentExcludedErrListener();
                            else {
                                gmapwait.setVisibility(View.VISIBLE);
                                if (gmapinner == null) {
                                    errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                    gmapwait.setVisibility(View.GONE);
                                } else {
                                    gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                        Bitmap mbitmap;

                                        @Override
                                        public void onSnapshotReady(Bitmap snapshotc) {
                                            int lregion;
                                            if (item_selectedRegion < 1) {
                                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                String region = dp.getString("region", "1");
                                                lregion = Integer.parseInt(region);
                                            } else
                                                lregion = item_selectedRegion;
                                            mbitmap = snapshotc;
                                            gmfm.beginTransaction().hide(mapFragment).commit();

                                            if (mbitmap == null) {
                                                checksnapshotbitmap = "Snapshot bitmap is null";
                                            } else {
                                                File file = null;
                                                try {
                                                    file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                } catch (Exception exp) {
                                                }
                                                if (file != null) {
                                                    if (db != null)
                                                        gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                    if (gmaps1 != null) {
                                                        gmaps1.setGPSFileName(file.getAbsolutePath());
                                                        DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                        db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                    }
                                                }
                                                imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                imgvGMapTile.setImageBitmap(mbitmap);
                                                imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                            swipeContainer.setRefreshing(false);
                                                            errListener.onDetailsRFragmentExcludedErrListener();
                                                        } else
                                                            maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                    }
                                                });
                                                gmapwait.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        };
        // There are three cases. With no map record, one is created and the live map loads now.
        // With a record whose file name is empty, a placeholder is shown and the map loads only on
        // tap. With a cached file, the file is shown, or the tap-to-load placeholder if it cannot
        // be decoded.
        if (null != gmaps) {
            if (gmaps.GPSFileName.isEmpty()) {
                // When mapFragment already exists, neither the tile image nor its click handler is
                // changed in this branch.
                if (mapFragment == null) {
                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int lregion;
                            if (item_selectedRegion < 1) {
                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                                String region = dp.getString("region", "1");
                                lregion = Integer.parseInt(region);
                            } else
                                lregion = item_selectedRegion;
                            if (!DetectConnection.checkInternetConnection(view.getContext()))
                                errListener.onDetailsRFragmentExcludedErrListener();
                            else {
                                gmapwait.setVisibility(View.VISIBLE);
                                // Each online tap builds a new SupportMapFragment. The replace at
                                // the end of this handler removes the previous one from R.id.map,
                                // and mapFragment always refers to the newest.
                                mapFragment = SupportMapFragment.newInstance();
                                // This is registered before the fragment is attached. The callback
                                // can run only after the replace commit at the end of this
                                // handler.
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    public void onMapReady(GoogleMap gmap) {
                                        if (latitudev > 0 && longitudev > 0) {
                                            LatLng location = new LatLng(latitudev, longitudev);
                                            if (db != null)
                                                gmaps1 = db.FrontCSGPSMap(mPageName, item_selectedRegion);
                                            String markerTitle = "";
                                            if (gmaps1 != null) {
                                                if (mLang.equals("en")) {
                                                    markerTitle = gmaps1.entitle;
                                                } else
                                                    markerTitle = gmaps1.artitle;
                                            }
                                            gmapinner = gmap;
                                            // A null GoogleMap is reported as detailserror1 and
                                            // the progress bar is hidden. No marker or camera move
                                            // is applied.
                                            if (gmapinner == null) {
                                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                                gmapwait.setVisibility(View.GONE);
                                            } else {
                                                gmapinner.addMarker(new MarkerOptions().position(location).title(markerTitle));
                                                // Maps opened from a tap use zoom 16, while the
                                                // automatic load in onmapreadycallbacko uses 14.
                                                gmapinner.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));

                                                try {
                                                    gmapinner.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                                        @Override
                                                        public void onMapLoaded() {
                                                            gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                                Bitmap mbitmap;

                                                                @Override
                                                                public void onSnapshotReady(Bitmap snapshotc) {
                                                                    int lregion;
                                                                    if (item_selectedRegion < 1) {
                                                                        SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                        // This path reads "region" as an int, defaulting to
                                                                        // 1. SharedPreferences.getInt throws
                                                                        // ClassCastException when the key holds a value of
                                                                        // another type, such as a String.
                                                                        lregion = dp.getInt("region", 1);

                                                                    } else
                                                                        lregion = item_selectedRegion;
                                                                    mbitmap = snapshotc;
                                                                    // gmfm was assigned by the enclosing tap handler
                                                                    // before the replace commit, so it is set by the
                                                                    // time the map has loaded and produced a snapshot.
                                                                    gmfm.beginTransaction().hide(mapFragment).commit();

                                                                    if (mbitmap == null) {
                                                                        checksnapshotbitmap = "Snapshot bitmap is null";
                                                                    } else {
                                                                        File file = null;
                                                                        try {
                                                                            file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                        } catch (Exception exp) {
                                                                        }
                                                                        if (file != null) {
                                                                            if (db != null)
                                                                                gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                            if (gmaps1 != null) {
                                                                                gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                                DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                                db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                            }
                                                                        }
                                                                        imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                        imgvGMapTile.setImageBitmap(mbitmap);
                                                                        // This raises the tile above the map container in
                                                                        // their shared parent, so the snapshot covers the
                                                                        // area where the hidden map was.
                                                                        imgvGMapTile.bringToFront();
                                                                        imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                                    swipeContainer.setRefreshing(false);
                                                                                    errListener.onDetailsRFragmentExcludedErrListener();
                                                                                } else
                                                                                    maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                            }
                                                                        });
                                                                        gmapwait.setVisibility(View.GONE);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                } catch (Exception exc) {
                                                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                                                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                                                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (gmapinner == null) {
                                                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                                                gmapwait.setVisibility(View.GONE);
                                                            } else {
                                                                gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                                    Bitmap mbitmap;

                                                                    @Override
                                                                    public void onSnapshotReady(Bitmap snapshotc) {
                                                                        int lregion;
                                                                        // Same int-typed region fallback as the
                                                                        // load-callback path above.
                                                                        if (item_selectedRegion < 1) {
                                                                            SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                            lregion = dp.getInt("region", 1);

                                                                        } else
                                                                            lregion = item_selectedRegion;
                                                                        mbitmap = snapshotc;
                                                                        gmfm.beginTransaction().hide(mapFragment).commit();

                                                                        if (mbitmap == null) {
                                                                            checksnapshotbitmap = "Snapshot bitmap is null";
                                                                        } else {
                                                                            File file = null;
                                                                            try {
                                                                                file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                            } catch (Exception exp) {
                                                                            }
                                                                            if (file != null) {
                                                                                if (db != null)
                                                                                    gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                                if (gmaps1 != null) {
                                                                                    gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                                    DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                                    db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                                }
                                                                            }
                                                                            imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                            imgvGMapTile.setImageBitmap(mbitmap);
                                                                            imgvGMapTile.bringToFront();
                                                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View view) {
                                                                                    if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                                        swipeContainer.setRefreshing(false);
                                                                                        errListener.onDetailsRFragmentExcludedErrListener();
                                                                                    } else
                                                                                        maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                                }
                                                                            });
                                                                            gmapwait.setVisibility(View.GONE);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            // With zero or negative coordinates no marker is
                                            // added. Tapping this placeholder snapshots the map
                                            // held in gmapinner as it is.
                                            Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                                            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                        Bitmap mbitmap;

                                                        @Override
                                                        public void onSnapshotReady(Bitmap snapshotc) {
                                                            int lregion;
                                                            if (item_selectedRegion < 1) {
                                                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                lregion = dp.getInt("region", 1);

                                                            } else
                                                                lregion = item_selectedRegion;
                                                            mbitmap = snapshotc;
                                                            // gmfm is fetched here if it is still unset, before
                                                            // the live map is hidden.
                                                            if (gmfm == null)
                                                                gmfm = getChildFragmentManager();
                                                            gmfm.beginTransaction().hide(mapFragment).commit();

                                                            if (mbitmap == null) {
                                                                checksnapshotbitmap = "Snapshot bitmap is null";
                                                            } else {
                                                                File file = null;
                                                                try {
                                                                    file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                } catch (Exception exp) {
                                                                }
                                                                if (file != null) {
                                                                    if (db != null)
                                                                        gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                    if (gmaps1 != null) {
                                                                        gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                        DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                        db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                    }
                                                                }
                                                                imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                imgvGMapTile.setImageBitmap(mbitmap);
                                                                imgvGMapTile.bringToFront();
                                                                imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                            swipeContainer.setRefreshing(false);
                                                                            errListener.onDetailsRFragmentExcludedErrListener();
                                                                        } else
                                                                            maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                    }
                                                                });
                                                                gmapwait.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                });
                                // gmfm is fetched lazily from getChildFragmentManager and kept.
                                // Assigning it here, before the commit, is what lets the snapshot
                                // callbacks above use it without a null check.
                                if (gmfm == null)
                                    gmfm = getChildFragmentManager();

                                if (gmfm != null) {
                                    gmfm.beginTransaction().replace(R.id.map, mapFragment).commit();
                                }
                            }
                        }
                    });
                }
            } else {
                // decodeFile returns null when the file is missing or cannot be decoded. That case
                // lands in the placeholder branch below, which loads the map again on tap.
                Bitmap bitmap = BitmapFactory.decodeFile(gmaps.GPSFileName);
                if (bitmap != null) {

                    // The cached image fills the container, the same as a fresh snapshot.
                    imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    imgvGMapTile.setImageBitmap(bitmap);
                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                swipeContainer.setRefreshing(false);
                                errListener.onDetailsRFragmentExcludedErrListener();
                            } else {
                                maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                            }
                        }
                    });

                } else {
                    // Same tap-to-load behaviour as the empty-file-name case above, including the
                    // region fallback and connectivity check.
                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int lregion;
                            if (item_selectedRegion < 1) {
                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                                String region = dp.getString("region", "1");
                                lregion = Integer.parseInt(region);
                            } else
                                lregion = item_selectedRegion;
                            if (!DetectConnection.checkInternetConnection(view.getContext()))
                                errListener.onDetailsRFragmentExcludedErrListener();
                            else {
                                gmapwait.setVisibility(View.VISIBLE);
                                // As in the empty-file-name case, each tap creates a new map
                                // fragment that replaces the previous one.
                                mapFragment = SupportMapFragment.newInstance();
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    public void onMapReady(GoogleMap gmap) {
                                        if (latitudev > 0 && longitudev > 0) {
                                            LatLng location = new LatLng(latitudev, longitudev);
                                            if (db != null)
                                                gmaps1 = db.FrontCSGPSMap(mPageName, item_selectedRegion);
                                            String markerTitle = "";
                                            if (gmaps1 != null) {
                                                if (mLang.equals("en")) {
                                                    markerTitle = gmaps1.entitle;
                                                } else
                                                    markerTitle = gmaps1.artitle;
                                            }
                                            gmapinner = gmap;
                                            if (gmapinner == null) {
                                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                                gmapwait.setVisibility(View.GONE);
                                            } else {

                                                gmapinner.addMarker(new MarkerOptions().position(location).title(markerTitle));
                                                gmapinner.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));
                                                try {
                                                    gmapinner.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                                        @Override
                                                        public void onMapLoaded() {
                                                            gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                                Bitmap mbitmap;

                                                                @Override
                                                                public void onSnapshotReady(Bitmap snapshotc) {
                                                                    int lregion;
                                                                    if (item_selectedRegion < 1) {
                                                                        SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                        lregion = dp.getInt("region", 1);

                                                                    } else
                                                                        lregion = item_selectedRegion;
                                                                    mbitmap = snapshotc;
                                                                    // gmfm is already set here. The tap handler assigned
                                                                    // it before committing the replace that attached
                                                                    // this map fragment, and this snapshot cannot exist
                                                                    // before that.
                                                                    gmfm.beginTransaction().hide(mapFragment).commit();

                                                                    if (mbitmap == null) {
                                                                        checksnapshotbitmap = "Snapshot bitmap is null";
                                                                    } else {
                                                                        File file = null;
                                                                        try {
                                                                            file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                        } catch (Exception exp) {
                                                                        }
                                                                        if (file != null) {
                                                                            if (db != null)
                                                                                gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                            if (gmaps1 != null) {
                                                                                gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                                DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                                db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                            }
                                                                        }
                                                                        imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                        imgvGMapTile.setImageBitmap(mbitmap);
                                                                        imgvGMapTile.bringToFront();
                                                                        imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                                    swipeContainer.setRefreshing(false);
                                                                                    errListener.onDetailsRFragmentExcludedErrListener();
                                                                                } else
                                                                                    maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                            }
                                                                        });
                                                                        gmapwait.setVisibility(View.GONE);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                } catch (Exception exc) {
                                                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                                                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                                                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (gmapinner == null) {
                                                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                                                gmapwait.setVisibility(View.GONE);
                                                            } else {
                                                                gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                                    Bitmap mbitmap;

                                                                    @Override
                                                                    public void onSnapshotReady(Bitmap snapshotc) {
                                                                        int lregion;
                                                                        if (item_selectedRegion < 1) {
                                                                            SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                            lregion = dp.getInt("region", 1);

                                                                        } else
                                                                            lregion = item_selectedRegion;
                                                                        mbitmap = snapshotc;
                                                                        gmfm.beginTransaction().hide(mapFragment).commit();

                                                                        if (mbitmap == null) {
                                                                            checksnapshotbitmap = "Snapshot bitmap is null";
                                                                        } else {
                                                                            File file = null;
                                                                            try {
                                                                                file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                            } catch (Exception exp) {
                                                                            }
                                                                            if (file != null) {
                                                                                if (db != null)
                                                                                    gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                                if (gmaps1 != null) {
                                                                                    gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                                    DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                                    db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                                }
                                                                            }
                                                                            imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                            imgvGMapTile.setImageBitmap(mbitmap);
                                                                            imgvGMapTile.bringToFront();
                                                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View view) {
                                                                                    if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                                        swipeContainer.setRefreshing(false);
                                                                                        errListener.onDetailsRFragmentExcludedErrListener();
                                                                                    } else
                                                                                        maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                                }
                                                                            });
                                                                            gmapwait.setVisibility(View.GONE);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                                            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                        Bitmap mbitmap;

                                                        @Override
                                                        public void onSnapshotReady(Bitmap snapshotc) {
                                                            int lregion;
                                                            if (item_selectedRegion < 1) {
                                                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                lregion = dp.getInt("region", 1);

                                                            } else
                                                                lregion = item_selectedRegion;
                                                            mbitmap = snapshotc;
                                                            if (gmfm == null)
                                                                gmfm = getChildFragmentManager();
                                                            gmfm.beginTransaction().hide(mapFragment).commit();

                                                            if (mbitmap == null) {
                                                                checksnapshotbitmap = "Snapshot bitmap is null";
                                                            } else {
                                                                File file = null;
                                                                try {
                                                                    file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                } catch (Exception exp) {
                                                                }
                                                                if (file != null) {
                                                                    if (db != null)
                                                                        gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                    if (gmaps1 != null) {
                                                                        gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                        DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                        db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                    }
                                                                }
                                                                imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                imgvGMapTile.setImageBitmap(mbitmap);
                                                                imgvGMapTile.bringToFront();
                                                                imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                            swipeContainer.setRefreshing(false);
                                                                            errListener.onDetailsRFragmentExcludedErrListener();
                                                                        } else
                                                                            maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                    }
                                                                });
                                                                gmapwait.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                });
                                if (gmfm == null)
                                    gmfm = getChildFragmentManager();

                                if (gmfm != null) {
                                    gmfm.beginTransaction().replace(R.id.map, mapFragment).commit();
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // The placeholder goes up first so the tile shows something while the live map loads.
            // A successful snapshot later replaces it.
            Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no map delivered yet, the progress bar is hidden and detailserror1 is
                    // reported instead of taking a snapshot.
                    if (gmapinner == null) {
                        gmapwait.setVisibility(View.GONE);
                        errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                    } else {

                        gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                            Bitmap mbitmap;

                            @Override
                            public void onSnapshotReady(Bitmap snapshotc) {
                                int lregion;
                                if (item_selectedRegion < 1) {
                                    // This uses the same region fallback as the other snapshot
                                    // handlers, with the preference read as a String and parsed.
                                    SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                    String region = dp.getString("region", "1");
                                    lregion = Integer.parseInt(region);

                                } else
                                    lregion = item_selectedRegion;
                                mbitmap = snapshotc;
                                // gmfm may still be unset on this path, so it is fetched before
                                // hiding the map.
                                if (gmfm == null)
                                    gmfm = getChildFragmentManager();
                                gmfm.beginTransaction().hide(mapFragment).commit();

                                if (mbitmap == null) {
                                    checksnapshotbitmap = "Snapshot bitmap is null";
                                } else {
                                    File file = null;
                                    try {
                                        file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                    } catch (Exception exp) {
                                    }
                                    if (file != null) {
                                        if (db != null)
                                            gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                        if (gmaps1 != null) {
                                            gmaps1.setGPSFileName(file.getAbsolutePath());
                                            DeletePageMapImage(getContext(), db, mPageName, lregion);
                                            db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                        }
                                    }
                                    imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                    imgvGMapTile.setImageBitmap(mbitmap);
                                    imgvGMapTile.bringToFront();
                                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                swipeContainer.setRefreshing(false);
                                                errListener.onDetailsRFragmentExcludedErrListener();
                                            } else
                                                maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                        }
                                    });
                                    gmapwait.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
            // The new record stores an empty file name. Until a snapshot is saved, later binds
            // take the empty-file-name path. The constructor receives longitude before latitude.
            gmaps1 = new CSGPSMap(mPageName, pobj.PageArTitle, pobj.PageEnTitle, longitudev, latitudev, "");
            DeletePageMapImage(getContext(), ldb, mPageName, item_selectedRegion);
            // The record is written through ldb. The snapshot callbacks read and update through
            // the db field instead, and they skip the update when db is null.
            ldb.UpdateCSDetailsGPSTable(gmaps1, item_selectedRegion);
            // A fresh map fragment is created on every bind that reaches this branch. The replace
            // below swaps out any fragment already in R.id.map.
            mapFragment = SupportMapFragment.newInstance();

            // The ready callback is registered before the fragment is attached. It fires only once
            // the fragment has been added and its map is ready.
            mapFragment.getMapAsync(onmapreadycallbacko);
            // Only an already-set gmfm is used here. If it is still null, the fragment is not
            // attached, onmapreadycallbacko does not run, and the placeholder stays in place.
            if (gmfm != null) {
                gmfm.beginTransaction().replace(R.id.map, mapFragment).commit();
            }
        }

        // An empty phone number hides the container, the number and the icon. A non-empty one
        // shows them and places the call on tap.
        final String detailsphone = pobj.Phone;
        if (!detailsphone.isEmpty()) {
            phonecallcontainer.setVisibility(View.VISIBLE);
            tvPhone.setText(detailsphone);
            phonecallicon1.setVisibility(View.VISIBLE);
            phonecallicon1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // ACTION_CALL dials directly, so it needs the CALL_PHONE runtime permission.
                    // The number is appended after "tel:" exactly as stored.
                    Intent phoneCallforphone = new Intent(Intent.ACTION_CALL);
                    phoneCallforphone.setData(Uri.parse("tel:" + detailsphone));

                    // Without the permission, the request is launched and no call is placed on
                    // this tap.
                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        getPermissionForCallPhone.launch(Manifest.permission.CALL_PHONE);
                    } else {
                        try {
                            // A SecurityException can still occur if the permission is withdrawn
                            // between the check and the start. It is reported as itemerror1.
                            startActivity(phoneCallforphone);
                        } catch (SecurityException exp) {
                            errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.itemerror1));
                        }
                    }
                }
            });
        } else {
            phonecallcontainer.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            phonecallicon1.setVisibility(View.GONE);
        }
        final String detailsMobile = pobj.Mobile;
        if (!detailsMobile.isEmpty()) {
            // This copy is only for display. detailsMobile itself stays unchanged for the call and
            // the chat intent.
            String localmobile = detailsMobile;
            mobilecontainer.setVisibility(View.VISIBLE);
            // A number starting with "00" is shown with its first five characters dropped. For
            // example, "00967771234567" displays as "771234567". A "00" number shorter than five
            // characters makes substring throw StringIndexOutOfBoundsException.
            if (localmobile.startsWith("00"))
                localmobile = localmobile.substring(5);
            tvMobile.setText(localmobile);
            whatsappicon.setVisibility(View.VISIBLE);
            phonecallicon.setVisibility(View.VISIBLE);
            phonecallicon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent phoneCallformobile = new Intent(Intent.ACTION_CALL);
                    phoneCallformobile.setData(Uri.parse("tel:" + detailsMobile));
                    // This uses the same permission gate as the phone button, but with its own
                    // launcher.
                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        getPermissionForCallMobile.launch(Manifest.permission.CALL_PHONE);
                    } else {
                        try {
                            startActivity(phoneCallformobile);
                        } catch (SecurityException exp) {
                            errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.itemerror1));
                        }
                    }
                }
            });
            whatsappicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        String localdetailsmobile = detailsMobile;
                        String formattedNumber = localdetailsmobile;
                        // A number without a "967" or "00967" prefix gets "967" prepended, so
                        // "771234567" becomes "967771234567". A number starting with "00967" is
                        // rewritten below, so "00967771234567" also becomes "967771234567".
                        if (!localdetailsmobile.startsWith("967") && !localdetailsmobile.startsWith("00967")) {
                            formattedNumber = "967" + localdetailsmobile;
                        }
                        if (localdetailsmobile.startsWith("00967")) {
                            formattedNumber = localdetailsmobile.replace("00967", "967");
                        }
                        // Spaces and plus signs are removed only after the prefix checks, so they
                        // do not influence which branch was taken.
                        formattedNumber = formattedNumber.replace(" ", "");
                        formattedNumber = formattedNumber.replace("+", "");
                        Intent sendIntent = new Intent("android.intent.action.MAIN");
                        // stripSeparators drops any remaining separators, and the chat id is the
                        // resulting digits followed by "@s.whatsapp.net".
                        sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(formattedNumber) + "@s.whatsapp.net");
                        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                        // Any failure, including an ActivityNotFoundException when the
                        // com.whatsapp package is absent, is swallowed and the tap does nothing.
                        view.getContext().startActivity(sendIntent);
                    } catch (Exception ex1) {
                    }
                }
            });
        } else {
            mobilecontainer.setVisibility(View.GONE);
        }
        // This is reached only if no step above threw. After an exception, the swipe indicator is
        // not stopped here.
        swipeContainer.setRefreshing(false);
    }
}

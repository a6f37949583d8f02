package net.selsatix.selsatix.net;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows a single marker at the coordinates passed in the intent.
 */
public class SMapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private double longitudev,latitudev;
    String markertitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smaps);

        Intent incomeIntent=getIntent();
        // A missing extra defaults to 0, which places the marker at latitude 0, longitude 0.
        longitudev=incomeIntent.getDoubleExtra("longitude",0);
        latitudev=incomeIntent.getDoubleExtra("latitude",0);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map loads asynchronously, and onMapReady runs once it is available.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker at the location passed in the intent and moves the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the given location and move the camera

        LatLng selsatix = new LatLng(latitudev, longitudev);
        markertitle = "Marker in Selsatix" ;

        mMap.addMarker(new MarkerOptions().position(selsatix).title(markertitle));
        // The camera jumps at zoom 16 without animation.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selsatix, 16));
    }
}

package net.selsatix.selsatix.net;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * Qibla compass on page 1, opened from the prayers page after its calibration dialog. The arrow
 * points from the app's place (the prayer times' latitude 15.9433, longitude 48.7933) towards the
 * Kaaba; without a rotation sensor only the bearing is shown and the host is told.
 */
public class QiblaFragment extends Fragment implements SensorEventListener {

    private static final String ARG_PARAM1 = "param1";
    private OnQiblaFragmentListener mListener;
    private SensorManager mSensorManager;
    private Sensor mRotationSensor;
    private TextView tvQiblaArrow;
    private final float[] mRotation = new float[9];
    private final float[] mOrientation = new float[3];
    // Initial great-circle bearing from true north: atan2(sin dL cos p2, cos p1 sin p2 - sin p1 cos p2 cos dL).
    private final double mQibla = bearing(15.9433, 48.7933, 21.4225, 39.8262);

    public QiblaFragment() {
    }

    public static QiblaFragment newInstance(String param1) {
        QiblaFragment fragment = new QiblaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
        double b = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
        return (b + 360) % 360;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qibla, container, false);
        tvQiblaArrow = view.findViewById(R.id.tvQiblaArrow);
        TextView tvQiblaDegrees = view.findViewById(R.id.tvQiblaDegrees);
        tvQiblaDegrees.setText(String.format(Locale.US, "%s: %.0f°", getString(R.string.lbl_qibla), mQibla));
        mSensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        mRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (mRotationSensor == null && mListener != null) {
            mListener.onQiblaFragmentErrListener(getString(R.string.qiblanocompass));
        }
        return view;
    }

    // The sensor is only listened to while the page is shown, to spare the battery.
    @Override
    public void onResume() {
        super.onResume();
        if (mRotationSensor != null) {
            mSensorManager.registerListener(this, mRotationSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(mRotation, event.values);
        SensorManager.getOrientation(mRotation, mOrientation);
        // mOrientation[0] is the phone's azimuth; turning the arrow back by it keeps it on the Qibla.
        tvQiblaArrow.setRotation((float) (mQibla - Math.toDegrees(mOrientation[0])));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnQiblaFragmentListener) {
            mListener = (OnQiblaFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnQiblaFragmentListener {
        void onQiblaFragmentErrListener(String message);
    }
}

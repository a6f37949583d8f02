/*
 * Adds a full-size transparent child on top of the map fragment's view that calls a listener on
 * each touch-down and touch-up. Each event is then passed on through normal dispatch, so the host
 * can react to the user touching the map while the map still receives the gesture.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {

    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The addView call requires the base fragment's view to be a ViewGroup.
        View originalContentView = super.onCreateView(inflater, parent, savedInstanceState);
        TouchableWrapper touchView = new TouchableWrapper(getActivity());
        touchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Transparent overlay that reports touches on the map to the listener
        ((ViewGroup) originalContentView).addView(touchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return originalContentView;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // setListener must be called before the first touch, since mListener is used
                    // here without a null check.
                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }

            // Returning super's result keeps normal dispatch, so the event continues on to the map
            // view beneath.
            return super.dispatchTouchEvent(event);
        }

    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public static WorkaroundMapFragment newInstance() {
        return new WorkaroundMapFragment();
    }

    public interface OnTouchListener {
        public abstract void onTouch();
    }

}

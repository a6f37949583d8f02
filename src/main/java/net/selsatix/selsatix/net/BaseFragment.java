package net.selsatix.selsatix.net;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Base of the details fragments. Their network callbacks can finish while the fragment is
 * detached (getActivity() is null then), so work that needs the activity goes through
 * getAvailableActivity and waits for the next attach instead of failing.
 */
public class BaseFragment extends Fragment {

    /**
     * Work asked for while no activity was attached. Kept as plain fields with no getters, since
     * the Kotlin subclass's public properties already own the getX/setX JVM names.
     */
    private final ArrayList<IActivityEnabledListener> mPendingListeners = new ArrayList<>();

    public interface IActivityEnabledListener {
        void onActivityEnabled(FragmentActivity activity);
    }

    /**
     * Runs the listener at once when an activity is attached, otherwise on the next onAttach.
     */
    protected void getAvailableActivity(IActivityEnabledListener listener) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            listener.onActivityEnabled(activity);
        } else {
            mPendingListeners.add(listener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Each waiting listener runs once; the list is emptied so a later attach does not
            // repeat them.
            for (IActivityEnabledListener listener : mPendingListeners) {
                listener.onActivityEnabled(activity);
            }
            mPendingListeners.clear();
        }
    }
}

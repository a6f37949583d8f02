package net.selsatix.selsatix.net;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The "Contact us" page the options menu and the exchange shop links put on page 0. It only shows
 * the contact text; the hosts tell it apart by its class name.
 */
public class ContactusFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    public ContactusFragment() {
    }

    // lang travels in the arguments like the other pages'; the texts follow the activity's locale.
    public static ContactusFragment newInstance(String param1) {
        ContactusFragment fragment = new ContactusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contactus, container, false);
    }
}

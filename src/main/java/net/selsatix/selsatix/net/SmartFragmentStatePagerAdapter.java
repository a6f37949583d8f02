package net.selsatix.selsatix.net;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Base class for ViewPager2 adapters. Subclasses supply createFragment and getItemCount.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStateAdapter {

    public SmartFragmentStatePagerAdapter(FragmentActivity fragmentActivity) {
       super(fragmentActivity);
    }


}

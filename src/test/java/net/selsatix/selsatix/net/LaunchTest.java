/*
 * Drives the language chooser and the home screen through Robolectric, checking the Intent the
 * chooser starts, the preference it writes and the tab count of the home it leads to. The first
 * test builds the home from the very Intent the chooser started, so the language extra reaches it
 * as a real launch would pass it. The second test stores a start language first and then expects
 * the chooser to finish without any click. The home controller is kept in a field so tearDown can
 * destroy it.
 */
package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J1/J2: the language chooser on the first start, the home screen with its four tabs after it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Set only by the first test; null means there is no home to destroy.
     */
    private ActivityController<RHomeActivityK> mHome;

    // The home screen's pager keeps its fragments in a static slot: a home left alive would take the next test's.
    @After
    public void tearDown() {
        if (mHome != null) {
            // Walks the lifecycle in the real order, pause then stop then destroy, rather than
            // jumping straight to destroy.
            mHome.pause().stop().destroy();
        }
    }

    @Test
    public void firstStartChoosesEnglishAndOpensTheFourTabHome() {
        ChooseLangActivity chooser = Robolectric.buildActivity(ChooseLangActivity.class).setup().get();
        assertTrue(chooser.findViewById(R.id.btnEnglish).isShown());

        chooser.findViewById(R.id.btnEnglish).performClick();

        // getNextStartedActivity removes the Intent from the queue, so the later checks all use
        // this one reference.
        Intent home = shadowOf(chooser).getNextStartedActivity();
        assertEquals(RHomeActivityK.class.getName(), home.getComponent().getClassName());
        assertEquals("en", home.getStringExtra("startlang"));
        // The default of "" makes the check fail, rather than pass, if the key was never written.
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(chooser).getString("firstlang", ""));
        assertTrue(chooser.isFinishing());

        mHome = Robolectric.buildActivity(RHomeActivityK.class, home).setup();
        // Runs whatever setup posted to the main looper before the adapter and tabs are counted.
        ShadowLooper.idleMainLooper();
        RHomeActivityK activity = mHome.get();
        assertEquals(4, ((ViewPager2) activity.findViewById(R.id.pager)).getAdapter().getItemCount());
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabCount());
    }

    @Test
    public void laterStartsSkipTheChooser() {
        // This goes to the "lang" file, not the default preferences the first test reads, and
        // commit() writes it before the chooser is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("lang", 0).edit().putString("startlang", "ar").commit();

        ChooseLangActivity chooser = Robolectric.buildActivity(ChooseLangActivity.class).setup().get();

        // No button is clicked, so the chooser must finish and start the home during its own
        // setup.
        assertTrue(chooser.isFinishing());
        assertEquals(RHomeActivityK.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }
}

package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** What a user sees of a page of the home screen, which lies under the header in its main scroller. */
final class HomePage {
    private HomePage() {
    }

    /**
     * Material keeps one snackbar queue a process. A bar that an earlier test left showing, on a
     * screen now gone, would keep the next bars queued behind it, so a test starts with none.
     */
    static void forgetSnackbars() throws ClassNotFoundException {
        Object queue = ReflectionHelpers.callStaticMethod(
                Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance");
        ReflectionHelpers.setField(queue, "currentSnackbar", null);
        ReflectionHelpers.setField(queue, "nextSnackbar", null);
    }

    /**
     * With the news panel showing, scrolls the main scroller down to the pager as a swipe does, then
     * checks that the page has a height and that the view is drawn inside the scroller.
     */
    static void assertShownUnderTheHeader(RHomeActivityK home, View view) throws InterruptedException {
        View news = home.findViewById(R.id.lnlastnews);
        for (int i = 0; i < 1000 && news.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, news.getVisibility());
        View pager = home.findViewById(R.id.pager);
        home.mainscroller.scrollTo(0, pager.getTop());
        ShadowLooper.idleMainLooper();

        assertTrue(pager.getHeight() > 0);
        Rect shown = new Rect();
        assertTrue("not drawn inside the scroller", view.getGlobalVisibleRect(shown) && shown.height() > 0);
        Rect scroller = new Rect();
        home.mainscroller.getGlobalVisibleRect(scroller);
        assertTrue(scroller.contains(shown));
    }
}

/*
 * Walks the first launch as a user sees it: the consent dialog on SplashActivity, then Home filled
 * from the stub server, saving a picture of each screen with AppTestBase's saveScreen. The test
 * checks consent through the stored allowPrivate flag and the Intent the splash started, then
 * reuses that Intent to build Home the way it starts after consent.
 */
package com.talbevio.news;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talbevio.news.view.activity.HomeActivity;
import com.talbevio.news.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as a user sees it: `mvn -B test -Dtest=StartTest` also leaves a picture of each screen
 * it reaches in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAsksConsentThenOpensHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog has its own window, so its decor view is drawn instead of the activity's.
        saveScreen(dialog.getWindow().getDecorView(), "1-privacy-dialog");
        dialog.findViewById(R.id.dialog_right_button).performClick();
        assertEquals(Boolean.TRUE, PrefsHelper.getValue(splash, "allowPrivate", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(4, home.rgTab.getChildCount());
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Home's pages and list arrive asynchronously, so waitFor polls until the pager has three
        // pages and the list more than ten items before the picture is taken.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        RecyclerView list = home.findViewById(R.id.rv_detail);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        saveScreen(home.getWindow().getDecorView(), "2-home");
    }
}

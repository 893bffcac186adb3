/*
 * Drives Home's Journal tab and the issue screen it opens, under Robolectric, against the seeded
 * server that AppTestBase provides. openJournalTab builds Home, selects the tab and waits for the
 * current year's three issues. The wheel tests then turn the year wheel with synthetic touch
 * gestures, wait for it to snap and reload, and check the timeline grid, the empty state and the
 * retry after a failed load. openFirstIssue taps the first issue, checks the extras of the intent
 * it starts, and builds JournalDetailActivity from that intent for the pager, seek-bar and
 * contents tests. The home field is shared by the helpers, so openJournalTab must run first in
 * every test.
 */
package com.talbevio.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallalio.wheelview.StickyWheelView;
import com.talbevio.news.view.activity.HomeActivity;
import com.talbevio.news.view.activity.JournalDetailActivity;
import com.talbevio.news.view.activity.NewsDetailActivity;
import com.talbevio.news.view.fragment.JournalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.time.Duration;

import app.api.endpoint.ApiConfig;
import app.config.AppConstants;
import app.util.DoubleClickGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Journal tab (issue 6): the issues of the year the wheel rests on, and an issue opened from
 * them with its pages and contents.
 */
public class JournalTest extends AppTestBase {

    /**
     * Read once when the class loads; every expected year label and issue title is written
     * relative to it, so it matches the seed's current-year issues.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Set by openJournalTab and read by journalTab and openFirstIssue; it stays null until
     * openJournalTab has run.
     */
    private HomeActivity home;

    /** Opens Home, taps its Journal tab and waits for the current year's issues (the seed dates its issues from this year). */
    private JournalFragment openJournalTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_journal).performClick();
        // The fragment may only be attached after the tab click's work has run, so the test polls
        // for it rather than looking once.
        waitFor(() -> journalTab() != null);
        // Copied into a local so the lambda below can capture it.
        JournalFragment journal = journalTab();
        // Three items are the current year's issues; a smaller count means the first load has not
        // yet finished.
        waitFor(() -> journal.rcJournal.getAdapter().getItemCount() == 3);
        return journal;
    }

    private JournalFragment journalTab() {
        // Only a visible JournalFragment counts, so a null result means the tab has not shown yet.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof JournalFragment && f.isVisible()) return (JournalFragment) f;
        }
        return null;
    }

    /** Drags a finger round the wheel's centre by the given degrees (negative: anticlockwise) and lifts it. */
    private static void turnWheel(StickyWheelView wheel, float degrees) {
        // The radius is 80% of half the smaller side, which keeps every touch inside the wheel's
        // drawn circle.
        float cx = wheel.getWidth() / 2f, cy = wheel.getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // Angles start at -90°, which is straight above the centre because screen y grows
            // downward, and advance in ten equal steps. For degrees = -50, step 5 is at -115°.
            double a = Math.toRadians(-90 + degrees * i / 10);
            // The first event is the DOWN and the other ten are MOVEs, 10 ms apart, so the wheel
            // sees one continuous drag.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action,
                    (float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)), 0));
        }
        // The finger lifts at the final angle, 10 ms after the last MOVE at t + 100.
        double a = Math.toRadians(-90 + degrees);
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP,
                (float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)), 0));
    }

    /** Waits until the wheel has snapped to the given angle, then for the tab's delayed reload. */
    private static void letWheelRest(StickyWheelView wheel, float angle) {
        // Each poll idles the main looper for 10 ms so the snap animation can advance. The exact
        // float comparison depends on the wheel coming to rest exactly on the angle it snaps to.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return wheel.getAngle() == angle;
        });
        // The extra second lets the tab's delayed reload, which follows the rest, post its
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Works only for positions that are laid out, because findViewHolderForAdapterPosition returns
     * null for a position with no bound holder.
     */
    private static String month(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_month))
                .getText().toString();
    }

    /** Taps the grid's first issue (this year's December, six pages) and opens the screen it starts. */
    private JournalDetailActivity openFirstIssue(JournalFragment journal) {
        // Position 0 is the newest issue, December, because the grid lists months in descending
        // order.
        journal.rcJournal.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(JournalDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("601", intent.getStringExtra("periodicalId"));
        assertEquals(YEAR + "年 第12期", intent.getStringExtra("title"));
        assertEquals(6, intent.getIntExtra("bannerCount", 0));
        // The detail screen is built from the captured intent itself, so it receives exactly the
        // extras asserted above.
        return Robolectric.buildActivity(JournalDetailActivity.class, intent).setup().get();
    }

    @Test
    public void wheelYearFillsTheTimelineGrid() {
        JournalFragment journal = openJournalTab();
        // The label under the wheel starts on the current year.
        assertEquals(String.valueOf(YEAR), journal.tvTime.getText().toString());
        RecyclerView grid = journal.rcJournal;
        assertEquals("12", month(grid, 0));
        assertEquals("11", month(grid, 1));
        assertEquals("10", month(grid, 2));
        // issues alternate between the left and the right of the timeline
        assertEquals(0, grid.getAdapter().getItemViewType(0));
        assertEquals(1, grid.getAdapter().getItemViewType(1));
        assertEquals(0, grid.getAdapter().getItemViewType(2));

        // a turn a little past the next year snaps back onto it, and that year's issues load
        turnWheel(journal.wheelView, -50);
        // The year label changes while the finger is still on the wheel, before the wheel snaps.
        assertEquals(String.valueOf(YEAR - 1), journal.tvTime.getText().toString());
        // Each year is 45° of the wheel, so a -50° turn rests at -45°, which is one year back.
        letWheelRest(journal.wheelView, -45);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("12", month(grid, 0));
        assertEquals("6", month(grid, 1));
    }

    @Test
    public void emptyYearShowsEmptyViewAndFailedLoadOffersRetry() throws Exception {
        JournalFragment journal = openJournalTab();
        // From 0°, a -95° turn snaps to -90°, two years back, for which the seed has no issues.
        turnWheel(journal.wheelView, -95);
        letWheelRest(journal.wheelView, -90);
        assertEquals(String.valueOf(YEAR - 2), journal.tvTime.getText().toString());
        waitFor(() -> showsText(journal.loadLayout, "暂无数据"));
        // In the empty state the grid is hidden, and only the load layout shows.
        assertEquals(View.GONE, journal.rcJournal.getVisibility());

        // the next year's load fails (the server does not answer); retry loads it
        String serverUrl = serverAway();
        // A further -45° from -90° comes to rest at -135°, three years back.
        turnWheel(journal.wheelView, -45);
        letWheelRest(journal.wheelView, -135);
        waitFor(() -> showsText(journal.loadLayout, "加载失败"));
        ApiConfig.baseUrl = serverUrl;
        clickText(journal.loadLayout, "重试");
        // The retry must both show the grid again and fill it with that year's one issue.
        waitFor(() -> journal.rcJournal.getVisibility() == View.VISIBLE && journal.rcJournal.getAdapter().getItemCount() == 1);
        assertEquals("5", month(journal.rcJournal, 0));
    }

    @Test
    public void tappedIssueShowsEveryPageAndItsContents() {
        JournalDetailActivity detail = openFirstIssue(openJournalTab());
        assertEquals(YEAR + "年 第12期", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("1/6", detail.tvCurrentPosition.getText().toString());

        RecyclerView contents = detail.findViewById(R.id.rc_journal_detail);
        // The contents list loads asynchronously, and five rows are the seeded issue's headings
        // and articles.
        waitFor(() -> contents.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, contents.getVisibility());
        assertEquals("卷首语", ((TextView) contents.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // a section heading opens nothing; an article opens as a journal article (type 3)
        contents.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());

        // a user's second tap comes after the app's double-tap window
        waitFor(() -> System.currentTimeMillis() - DoubleClickGuard.lastClickTime > DoubleClickGuard.intervalMillis);
        contents.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("60101", next.getStringExtra(AppConstants.newsIdKey));
        assertEquals("3", next.getStringExtra(AppConstants.newsTypeKey));
    }

    /** Touches the seek bar where progress (1 to pages) lies and lifts the finger. */
    private static void tapBar(View bar, int progress, int pages) {
        // An 8 dp inset is kept at each end of the bar. Progress p of n lies at inset + (width −
        // 2·inset)·(p − 1)/(n − 1); for p = 4 and n = 6 that is three fifths of the way along the
        // track.
        float thumb = 8 * bar.getResources().getDisplayMetrics().density;
        float x = thumb + (bar.getWidth() - 2 * thumb) * (progress - 1) / (pages - 1);
        long t = SystemClock.uptimeMillis();
        // The DOWN and the UP land at the same point 50 ms apart, so the bar reads a tap rather
        // than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** Robolectric lays the screen out but draws no frames, and drawing steps the pager's scroll; so draw a second's frames. */
    private static void drawFrames(View screen) {
        // The bitmap matches the laid-out screen, so every view gets drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames at 16 ms each are about one second of animation, enough for the pager's
        // smooth scroll to finish.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    @Test
    public void seekBarAndPagesMoveTogether() {
        JournalDetailActivity detail = openFirstIssue(openJournalTab());
        View screen = detail.getWindow().getDecorView();
        ViewPager pager = detail.mViewPager;
        tapBar(detail.mSeekBar, 4, 6);
        // The pager's items are zero-based, so progress 4 selects item 3.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("4/6", detail.tvCurrentPosition.getText().toString());
        // The bar's smooth scroll is finished here so that the swipe below starts from a settled
        // page.
        drawFrames(screen);

        // a swipe to the next page moves the bar on
        float y = pager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // x moves from 0.9 to 0.2 of the pager's width (0.9 − 0.07·10) over 200 ms. A leftward
        // drag of this length turns to the next page.
        for (int i = 0; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, pager.getWidth() * (0.9f - 0.07f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, pager.getWidth() * 0.2f, y, 0));
        // The swipe moves the pager from item 3 to item 4, and the label follows it.
        assertEquals(4, pager.getCurrentItem());
        assertEquals("5/6", detail.tvCurrentPosition.getText().toString());
        drawFrames(screen);

        // once the swipe has settled, the bar turns the pages again
        tapBar(detail.mSeekBar, 1, 6);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/6", detail.tvCurrentPosition.getText().toString());
    }
}

/*
 * Drives the Video tab of HomeActivity against the stub server: the category tabs, each category's
 * two-column list with paging and pull-to-refresh, the offline fallback to kept data, and the like
 * and comment counts carried back from a video's detail screen. The helpers find fragments through
 * the fragment managers once their views exist. They read list rows through the
 * BaseRecyclerAdapter and, for fields without getters, through a Gson tree of the bean. Opening a
 * video captures Home's for-result request, builds NewsDetailActivity from it and hands the
 * detail's result back with receiveResult, which is how counts reach the list. Because loading is
 * asynchronous, each step waits with waitFor.
 */
package com.talbevio.news;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talbevio.news.common.network.model.VideoItemBean;
import com.talbevio.news.view.activity.AppSettingActivity;
import com.talbevio.news.view.activity.HomeActivity;
import com.talbevio.news.view.activity.NewsDetailActivity;
import com.talbevio.news.view.fragment.VideoFragment;
import com.talbevio.news.view.fragment.VideoListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import adapterlib.recycler.view.base.core.BaseRecyclerAdapter;
import app.config.AppConstants;
import app.util.DoubleClickGuard;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Video tab: its categories, each category's list, and a video opened from the list.
 */
public class VideoTest extends AppTestBase {

    /** Taps the Video tab of Home and returns its fragment once it shows its categories. */
    private static VideoFragment openVideoTab(HomeActivity home) {
        home.findViewById(R.id.rb_video).performClick();
        // The fragment appears only after the tab click is handled, and its pager gets categories
        // from the server later, so both are polled.
        waitFor(() -> videoTab(home) != null);
        VideoFragment video = videoTab(home);
        waitFor(() -> video.mViewpager.getAdapter().getCount() > 0);
        return video;
    }

    private static VideoFragment videoTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // A VideoFragment without a view does not count yet, so the loop returns null until
            // its view is created.
            if (f instanceof VideoFragment && f.getView() != null) return (VideoFragment) f;
        }
        return null;
    }

    /** The list page the pager shows. */
    private static VideoListFragment shownList(VideoFragment video) {
        // The visible page is the child fragment whose user-visible hint is true and whose view
        // exists. The cast below assumes every such child is a VideoListFragment.
        waitFor(() -> {
            for (Fragment f : video.getChildFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null) return true;
            }
            return false;
        });
        for (Fragment f : video.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return (VideoListFragment) f;
        }
        return null;
    }

    private static RecyclerView grid(VideoListFragment list) {
        return list.getView().findViewById(R.id.rv_detail);
    }

    @SuppressWarnings("unchecked")
    private static BaseRecyclerAdapter<VideoItemBean> items(VideoListFragment list) {
        return (BaseRecyclerAdapter<VideoItemBean>) grid(list).getAdapter();
    }

    /** A video of the list as the app keeps it (its counts and marks have no getters). */
    private static JsonObject row(VideoListFragment list, int position) {
        // Gson serializes the bean's fields, so values that have no getter can be read by name
        // from the tree.
        return new Gson().toJsonTree(items(list).getItem(position)).getAsJsonObject();
    }

    /** The list of the first category, once its first page is shown. */
    private static VideoListFragment firstList(HomeActivity home) {
        VideoListFragment list = shownList(openVideoTab(home));
        // The first page holds exactly ten items, and later positions and counts depend on that.
        waitFor(() -> items(list).getDataCount() == 10);
        return list;
    }

    /** Taps the video at position and returns the request the list made for its detail screen. */
    private static ShadowActivity.IntentForResult openVideo(HomeActivity home, VideoListFragment list, int position) {
        // A user's second tap comes after the app's double-tap window.
        waitFor(() -> System.currentTimeMillis() - DoubleClickGuard.lastClickTime > DoubleClickGuard.intervalMillis);
        // The row at position must already be laid out, because findViewHolderForAdapterPosition
        // returns null for positions not on screen.
        grid(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(request);
        return request;
    }

    /** Opens the video, waits for its counts, optionally likes and comments it, then goes back; returns the request. */
    private static ShadowActivity.IntentForResult visitVideo(HomeActivity home, VideoListFragment list, int position, boolean act) {
        ShadowActivity.IntentForResult request = openVideo(home, list, position);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, request.intent).setup().get();
        // The counts come from the detail's own request, so zan_num stays null until it has
        // loaded.
        waitFor(() -> detail.getCurrentBean().getZan_num() != null);
        if (act) {
            detail.tvZan.performClick();
            // A like sets result code 102. resultWithout102LeavesCounts shows that counts change
            // only with that code.
            waitFor(() -> shadowOf(detail).getResultCode() == 102);
            String comments = detail.tvComments.getText().toString();
            detail.etComment.setText("好看");
            // Enter in the comment field sends the comment, and the label's text change shows that
            // the server accepted it.
            detail.etComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            waitFor(() -> !comments.equals(detail.tvComments.getText().toString()));
        }
        detail.findViewById(R.id.video_iv_back).performClick();
        assertTrue(detail.isFinishing());
        // receiveResult passes the detail's result code and Intent to Home for the same request,
        // as the system does after the detail closes.
        shadowOf(home).receiveResult(request.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        return request;
    }

    /** No network, and the server's address answers nothing. */
    private static void goOffline(Context context) {
        // Clearing the active network makes the device look offline, and serverAway makes requests
        // fail, so both connectivity checks and requests see no network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        serverAway();
    }

    @Test
    public void videoTabShowsServerCategoriesAndHidesOnTabSwitch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        VideoFragment video = openVideoTab(home);
        SlidingTabLayout tabs = video.getView().findViewById(R.id.sliding_tabs);
        // The categories come from the server, and the first page shown belongs to category 1.
        assertEquals(2, tabs.getTabCount());
        assertEquals("热门", tabs.getTitleView(0).getText().toString());
        assertEquals("纪录片", tabs.getTitleView(1).getText().toString());
        assertEquals(1, shownList(video).category);

        home.findViewById(R.id.rb_journal).performClick();
        // Switching to another tab hides the video fragment; waitFor polls until that happens.
        waitFor(video::isHidden);
    }

    @Test
    public void videoListFillsTwoColumnsLoadsMoreAndRefreshes() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        VideoListFragment list = firstList(home);
        RecyclerView grid = grid(list);
        // Two spans make the two-column grid.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("5001", items(list).getItem(0).getDetailId());
        // 5003 is a portrait video: it gets the full-picture row with a shadow.
        assertNull(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_video_shadow));
        assertNotNull(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.view_video_shadow));

        // Scrolling to the last row loads the next page, which adds two items for 12 in all.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> items(list).getDataCount() == 12);
        assertEquals("5012", items(list).getItem(11).getDetailId());

        grid.scrollToPosition(0);
        // Pull-to-refresh only starts when the list is at its top, so the test waits until it
        // cannot scroll up.
        waitFor(() -> !grid.canScrollVertically(-1));
        PtrFrameLayout ptr = list.getView().findViewById(R.id.load_more_list_view_ptr_frame);
        pullDown(ptr);
        // The refresh replaces the list with the first page of ten, and the frame must end with
        // its content back at top 0.
        waitFor(() -> items(list).getDataCount() == 10 && !ptr.isRefreshing() && ptr.getContentView().getTop() == 0);
    }

    @Test
    public void offlineShowsKeptCategoriesAndPageOrErrorWhenNothingKept() throws Exception {
        // An online visit first, so the categories and the first category's page are kept for the
        // offline start.
        ActivityController<HomeActivity> online = Robolectric.buildActivity(HomeActivity.class).setup();
        firstList(online.get());
        online.pause().stop().destroy();

        goOffline(online.get());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        VideoFragment video = openVideoTab(home);
        SlidingTabLayout tabs = video.getView().findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("纪录片", tabs.getTitleView(1).getText().toString());
        // The kept page of category 1 shows its ten items in the same order.
        VideoListFragment kept = shownList(video);
        assertEquals(10, items(kept).getDataCount());
        assertEquals("5001", items(kept).getItem(0).getDetailId());
        assertTrue(grid(kept).isShown());

        ((View) tabs.getTitleView(1).getParent()).performClick();
        VideoListFragment none = shownList(video);
        // Category 2 was never loaded online, so nothing is kept for it. The list is empty, the
        // load layout shows the failure text and the grid is hidden.
        assertEquals(2, none.category);
        assertEquals(0, items(none).getDataCount());
        assertTrue(showsText(none.getView().findViewById(R.id.load_layout), "加载失败"));
        assertFalse(grid(none).isShown());
    }

    @Test
    public void keptLikeMarksVideosAndFollowsLogoutAndLogin() {
        login(PHONE, PASSWORD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        VideoListFragment list = firstList(home);
        // Liking video 0 while logged in marks its row liked once the result reaches Home.
        visitVideo(home, list, 0, true);
        assertTrue(row(list, 0).get("zan").getAsBoolean());

        home.findViewById(R.id.rb_mine).performClick();
        waitFor(() -> home.findViewById(R.id.rl_system) != null && home.findViewById(R.id.rl_system).isShown());
        home.findViewById(R.id.rl_system).performClick();
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Logging out clears the like marks on rows already shown.
        settings.findViewById(R.id.tv_log_out).performClick();
        waitFor(() -> !row(list, 0).get("zan").getAsBoolean());

        login(PHONE, PASSWORD);
        // Logging in again restores the marks from the server, and only video 0 is liked.
        waitFor(() -> row(list, 0).get("zan").getAsBoolean());
        assertFalse(row(list, 1).get("zan").getAsBoolean());
    }

    @Test
    public void openedVideoCarriesLikeAndCommentCountsBack() {
        login(PHONE, PASSWORD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        VideoListFragment list = firstList(home);
        // 5002 has one comment and no likes in the seed.
        assertEquals("0", row(list, 1).get("zan_num").getAsString());
        assertEquals("1", row(list, 1).get("comment_num").getAsString());
        ShadowActivity.IntentForResult request = visitVideo(home, list, 1, true);
        assertEquals(NewsDetailActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("5002", request.intent.getStringExtra(AppConstants.newsIdKey));
        assertEquals("2", request.intent.getStringExtra(AppConstants.newsTypeKey));
        // FragmentActivity puts the fragment's index in the upper 16 bits of a request started
        // from a fragment, so only the low 16 bits hold the list's own code 103.
        assertEquals(103, request.requestCode & 0xffff);
        // The server keeps the like under user 1 with obj_type 2, the same value as the
        // newsTypeKey extra.
        assertTrue(server.likes("1").stream().anyMatch(m -> m.obj_type == 2 && m.obj_id.equals("5002")));
        // The like and the new comment each add one to the row's counts, and the row is marked
        // liked.
        assertEquals("1", row(list, 1).get("zan_num").getAsString());
        assertEquals("2", row(list, 1).get("comment_num").getAsString());
        assertTrue(row(list, 1).get("zan").getAsBoolean());
    }

    @Test
    public void resultWithout102LeavesCounts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        VideoListFragment list = firstList(home);
        // Without a like the detail never sets code 102, so the counts stay at the seed values of
        // 0 and 1.
        visitVideo(home, list, 1, false);
        assertEquals("0", row(list, 1).get("zan_num").getAsString());
        assertEquals("1", row(list, 1).get("comment_num").getAsString());
    }
}

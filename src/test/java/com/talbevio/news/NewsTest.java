/*
 * Robolectric tests that drive the news screens against the test server that AppTestBase supplies,
 * from the channel tabs and each channel's list to an item's detail page, its like, collect,
 * comment and share actions, and a push tap. openHome is the entry point: it passes the splash
 * consent dialog once per test and keeps Home in fields, so focus(), channel() and openItem() all
 * depend on it having run first. setOffline saves the active network when it goes offline and puts
 * it back when it comes online, so the two calls must be made in that order. Several tests close
 * Home and mark the server away, then reopen Home so it has to work from what it kept.
 */
package com.talbevio.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talbevio.news.common.network.model.NewsDetailNeedBean;
import com.talbevio.news.view.activity.HomeActivity;
import com.talbevio.news.view.activity.LoginActivity;
import com.talbevio.news.view.activity.NewsDetailActivity;
import com.talbevio.news.view.activity.SplashActivity;
import com.talbevio.news.view.activity.WebViewActivity;
import com.talbevio.news.view.fragment.FocusFragment;
import com.talbevio.news.view.fragment.FocusListFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.api.endpoint.ApiConfig;
import app.util.DoubleClickGuard;
import app.util.PrefsHelper;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news jobs: channels, each channel's list, opening and reading an item, its actions, push. */
public class NewsTest extends AppTestBase {

    /**
     * Kept so a test can pause, stop and destroy Home before opening a fresh one, as happens when
     * the app is restarted.
     */
    private ActivityController<HomeActivity> homeController;
    /**
     * Null until the first openHome in a test; once set, consent was given and later calls skip
     * the splash.
     */
    private HomeActivity home;

    /** SplashActivity, agree to the privacy dialog, then HomeActivity on its Focus tab. */
    private HomeActivity openHome() {
        // Once consent was given earlier in the test, Home opens again as the splash opens it.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // The first time, the consent dialog is the latest dialog, and its right button makes the
        // splash start Home; that started Intent replaces the direct one.
        if (home == null) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // setup() takes Home through create, start and resume, so its fragments exist when this
        // returns.
        homeController = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home = homeController.get();
        return home;
    }

    /**
     * Scans only Home's top-level fragments and returns null when no FocusFragment is attached, so
     * it must come after openHome.
     */
    private FocusFragment focus() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FocusFragment) return (FocusFragment) f;
        }
        return null;
    }

    /**
     * Channel fragments are children of FocusFragment and are matched on their argument field. A
     * channel returns null until the pager has attached its page, which is why callers poll it
     * inside waitFor.
     */
    private FocusListFragment channel(int classid) {
        for (Fragment f : focus().getChildFragmentManager().getFragments()) {
            if (f instanceof FocusListFragment && ((FocusListFragment) f).argument == classid) {
                return (FocusListFragment) f;
            }
        }
        return null;
    }

    /** The first channel once its first page shows. */
    private FocusListFragment firstChannel() {
        // channel(1) is looked up again on every poll and passes only once its items list holds a
        // first page of rows.
        waitFor(() -> channel(1) != null && channel(1).items != null && !channel(1).items.isEmpty());
        return channel(1);
    }

    /**
     * The NetworkInfo that was active when the app went offline, put back by setOffline(false). If
     * that call comes first, this is null and the app stays offline.
     */
    private NetworkInfo network;

    /** The network the app reads through ConnectivityManager goes away or comes back. */
    private void setOffline(boolean offline) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before it is cleared, because once the shadow holds null there is nothing left to
        // restore.
        if (offline) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(offline ? null : network);
    }

    /** Taps a row of the first channel and opens the detail screen it starts. */
    private NewsDetailActivity openItem(int position) {
        FocusListFragment news = firstChannel();
        // The tap makes the list start the detail from Home; getNextStartedActivity takes that
        // Intent off Home's queue.
        row(news.mRecyclerView, position).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Building from the started Intent gives the detail the same newsId and newsType extras
        // the list put into it.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The counts arrive from obj_info; then the share sheet exists.
        waitFor(() -> detail.shareView != null);
        return detail;
    }

    /**
     * Returns null when no toast has been shown yet.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Only the key-down event is sent; the detail's comment field acts on it alone.
     */
    private static void pressEnter(EditText field) {
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * The first Home fetches three channels, fills the tabs and header, and keeps the channel list
     * under "focus_tab". Home is then closed and the server marked away, so the second Home can
     * only build its tabs from that kept list.
     */
    @Test
    public void channelsFillTheTabsAndHeaderAndAreKeptForWhenTheServerIsAway() {
        openHome();
        FocusFragment focus = focus();
        waitFor(() -> focus.mViewpager.getAdapter().getCount() == 3);
        assertEquals(3, focus.mViewpagerTab.getTabCount());
        assertEquals("本地", focus.mViewpagerTab.getTitleView(1).getText().toString());
        assertNotNull(channel(1));
        // The header image loads after the channel data arrives, so it is awaited rather than read
        // straight away.
        waitFor(() -> focus.ivTopBg.getDrawable() != null);
        assertTrue(PrefsHelper.getValue(home, "focus_tab", "").toString().contains("科技"));

        homeController.pause().stop().destroy();
        serverAway();
        openHome();
        assertEquals(3, focus().mViewpager.getAdapter().getCount());
        assertEquals("科技", focus().mViewpagerTab.getTitleView(2).getText().toString());
    }

    @Test
    public void newsListShowsRowsBannerPagesAndRefreshes() throws Exception {
        openHome();
        FocusListFragment news = firstChannel();
        RecyclerView list = news.mRecyclerView;
        // Page 1: the live row, the video strip, then ten news.
        assertEquals(12, news.items.size());
        // Items begin at adapter position 1. Position 0 holds the banner, which
        // rowsBannerAndVideoStripOpenTheDetail binds through row(list, 0).
        View live = row(list, 1);
        assertEquals("直播中", ((TextView) live.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.INVISIBLE, live.findViewById(R.id.tv_read_count).getVisibility());
        assertEquals(3, ((RecyclerView) row(list, 2).findViewById(R.id.rv_focus_video)).getAdapter().getItemCount());
        View single = row(list, 3);
        assertEquals(View.INVISIBLE, single.findViewById(R.id.iv_player).getVisibility());
        assertTrue(((TextView) single.findViewById(R.id.tv_read_count)).getText().toString().contains("2.6万"));
        assertEquals(3, ((RecyclerView) row(list, 4).findViewById(R.id.rc_pic)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 5).findViewById(R.id.iv_player).getVisibility());

        // The banner shows the channel's banner items with their titles and plays while shown.
        ViewPager banner = news.sliderBanner.getViewPager();
        assertEquals(View.VISIBLE, news.sliderBanner.getVisibility());
        assertEquals("高铁新线今日开通运营，沿线城市迎来同城化", news.bannerTitle.getText().toString());
        // Advancing the main looper by 3 s is enough for the banner to move to page 1, and the
        // title follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
        assertEquals("新版医保目录落地，百余种药品降价", news.bannerTitle.getText().toString());

        // Load-more while a page is full: 12, 22, then the last 5.
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor(() -> news.items.size() == 22);
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor(() -> news.items.size() == 27);
        // Pull to refresh, from the top of the list, reloads page 1.
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        pullDown(news.refreshLayout);
        waitFor(() -> news.items.size() == 12);
        // page holds the next page to request: after page 1 is reloaded it is 2. SearchTest's
        // results page shows the same thing after two pages (3).
        assertEquals(2, news.page);
        // A refresh that fails ends and leaves the 12 rows from the last good load in place.
        failedRefreshEnds(news.refreshLayout);
        assertEquals(12, news.items.size());

        // Another tab shown: this banner stops.
        focus().mViewpager.setCurrentItem(1);
        int at = banner.getCurrentItem();
        // 7 s pass a step at a time, so the refresh header's scroller can come to its end.
        for (int i = 0; i < 70; i++) {
            SystemClock.sleep(100);
            runMainLooper();
        }
        assertEquals(at, banner.getCurrentItem());
    }

    @Test
    public void offlineWithAKeptPageShowsIt() {
        openHome();
        firstChannel();
        // 科技 has three rows and no banners.
        focus().mViewpager.setCurrentItem(2);
        waitFor(() -> channel(3) != null && channel(3).items != null && channel(3).items.size() == 3);
        homeController.pause().stop().destroy();

        // The network is removed and the server is made unreachable, so neither the network check
        // nor a request can succeed.
        setOffline(true);
        serverAway();
        openHome();
        FocusListFragment news = firstChannel();
        assertEquals(12, news.items.size());
        assertEquals(View.VISIBLE, news.sliderBanner.getVisibility());
        assertEquals("高铁新线今日开通运营，沿线城市迎来同城化", news.bannerTitle.getText().toString());
        focus().mViewpager.setCurrentItem(2);
        waitFor(() -> channel(3) != null && channel(3).items != null && channel(3).items.size() == 3);
        assertEquals(View.GONE, channel(3).sliderBanner.getVisibility());
    }

    @Test
    public void offlineWithNothingKeptShowsTheErrorViewAndRetryLoads() {
        setOffline(true);
        openHome();
        // Only loadLayout is awaited, because items stays empty while offline.
        waitFor(() -> channel(1) != null && channel(1).loadLayout != null);
        FocusListFragment news = channel(1);
        ArrayList<View> retry = new ArrayList<>();
        // Collects the views whose text matches the retry label; exactly one must exist, and it
        // must be on screen.
        news.loadLayout.findViewsWithText(retry, "重试", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, retry.size());
        assertTrue(retry.get(0).isShown());

        setOffline(false);
        retry.get(0).performClick();
        waitFor(() -> news.items.size() == 12);
        assertFalse(retry.get(0).isShown());
    }

    @Test
    public void rowsBannerAndVideoStripOpenTheDetail() {
        openHome();
        FocusListFragment news = firstChannel();
        RecyclerView list = news.mRecyclerView;

        row(list, 3).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("newsId"));
        assertEquals("1", article.getStringExtra("newsType"));

        // Setting lastClickTime to 0 means the next tap cannot be dropped as a repeat of the
        // previous one.
        DoubleClickGuard.lastClickTime = 0;
        row(list, 1).performClick();
        Intent liveVideo = shadowOf(home).getNextStartedActivity();
        assertEquals("5001", liveVideo.getStringExtra("newsId"));
        assertEquals("2", liveVideo.getStringExtra("newsType"));

        RecyclerView strip = row(list, 2).findViewById(R.id.rv_focus_video);
        row(strip, 1).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals("5003", video.getStringExtra("newsId"));
        assertEquals("2", video.getStringExtra("newsType"));

        DoubleClickGuard.lastClickTime = 0;
        // Binding row 0 makes the banner's pages, and waitFor then holds until one of them is
        // attached.
        row(list, 0);
        ViewPager banner = news.sliderBanner.getViewPager();
        waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).findViewById(R.id.iv_banner).performClick();
        Intent fromBanner = shadowOf(home).getNextStartedActivity();
        assertEquals("1001", fromBanner.getStringExtra("newsId"));
        assertEquals("1", fromBanner.getStringExtra("newsType"));
    }

    @Test
    public void readingShowsThePageCountsAndKeptStateAfterLogin() {
        login(PHONE, PASSWORD);
        openHome();
        NewsDetailActivity detail = openItem(3);
        assertEquals(ApiConfig.baseUrl + "/frontend/newsDetails.html?id=1001",
                shadowOf(detail.webView).getLastLoadedUrl());
        // Item 1001 is an article, so the video header stays hidden.
        assertEquals(View.GONE, detail.videoHeadView.getVisibility());
        assertEquals("1", detail.tvZan.getText().toString());
        assertEquals("1", detail.tvComments.getText().toString());
        tap(detail.tvZan);
        waitFor(() -> text(R.string.zan_success).equals(toast()));
        tap(detail.ivCollect);
        waitFor(() -> text(R.string.colletct_success).equals(toast()));
        detail.finish();

        // lastClickTime is reset after logging out so the tap in openItem is not dropped as a
        // double click.
        detail.app.logout();
        DoubleClickGuard.lastClickTime = 0;
        NewsDetailActivity again = openItem(3);
        assertFalse(again.tvZan.isSelected());
        // The page asks for a login; after it the kept like and collect show.
        shadowOf(again.webView).getWebViewClient().shouldOverrideUrlLoading(again.webView, "http://getuseridlogin/");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        login(PHONE, PASSWORD);
        waitFor(again.tvZan::isSelected);
        assertTrue(again.ivCollect.isSelected());

        // A link to another of the server's pages opens in place; one to elsewhere opens outside the app.
        String other = ApiConfig.baseUrl + "/frontend/newsDetails.html?id=1004";
        shadowOf(again.webView).getWebViewClient().shouldOverrideUrlLoading(again.webView, other);
        assertEquals(other, shadowOf(again.webView).getLastLoadedUrl());
        shadowOf(again.webView).getWebViewClient().shouldOverrideUrlLoading(again.webView, "http://example.org/a");
        // The last loaded URL does not change, which shows the outside link was not loaded in the
        // WebView.
        assertEquals(other, shadowOf(again.webView).getLastLoadedUrl());
        Intent outside = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://example.org/a", outside.getDataString());
    }

    @Test
    public void likeCountsOnceAndASecondLikeIsAlreadyDone() {
        login(PHONE, PASSWORD);
        openHome();
        NewsDetailActivity detail = openItem(4);
        tap(detail.tvZan);
        waitFor(() -> text(R.string.zan_success).equals(toast()));
        assertEquals("1", detail.tvZan.getText().toString());
        assertTrue(detail.tvZan.isSelected());
        assertEquals(2, server.likes("1").size());

        tap(detail.tvZan);
        assertEquals(text(R.string.already_zan), toast());
        assertEquals("1", detail.tvZan.getText().toString());
        assertEquals(2, server.likes("1").size());
    }

    @Test
    public void collectThenUncollectReachesTheCaller() {
        login(PHONE, PASSWORD);
        openHome();
        NewsDetailActivity detail = openItem(3);
        tap(detail.ivCollect);
        waitFor(() -> text(R.string.colletct_success).equals(toast()));
        assertTrue(detail.ivCollect.isSelected());
        assertEquals(3, server.collects("1").size());

        tap(detail.ivCollect);
        waitFor(() -> !detail.ivCollect.isSelected());
        assertEquals(2, server.collects("1").size());
        assertEquals(102, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertTrue(result.getBooleanExtra("isDelCollect", false));
        assertEquals("1001", ((NewsDetailNeedBean) result.getSerializableExtra("newsInfo")).getId());
    }

    @Test
    public void commentIsSentAndCountedButAnEmptyOneIsNot() {
        login(PHONE, PASSWORD);
        openHome();
        NewsDetailActivity detail = openItem(3);
        int before = server.comments().size();
        detail.etComment.setText("  ");
        pressEnter(detail.etComment);
        assertEquals(text(R.string.input_comment), toast());

        detail.etComment.setText("写得好");
        pressEnter(detail.etComment);
        waitFor(() -> text(R.string.comment_success).equals(toast()));
        assertEquals("", detail.etComment.getText().toString());
        assertEquals("2", detail.tvComments.getText().toString());
        assertEquals(before + 1, server.comments().size());
        assertEquals("写得好", server.comments().get(before).user_comment);

        // The page opens another item in place: the next comment counts on that one.
        detail.new NewsDataBridge().refreshData("{\"id\":\"1004\",\"type\":\"1\"}");
        waitFor(() -> "0".equals(detail.tvComments.getText().toString()));
        detail.etComment.setText("也写得好");
        pressEnter(detail.etComment);
        waitFor(() -> server.comments().size() == before + 2 && "1".equals(detail.tvComments.getText().toString()));
        assertEquals("1", detail.getCurrentBean().getComment_num());
        assertEquals("2", detail.newsBean.getComment_num());
    }

    @Test
    public void loggedOutLikeCollectOrCommentOpensLogin() {
        openHome();
        NewsDetailActivity detail = openItem(3);
        tap(detail.tvZan);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        tap(detail.ivCollect);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.etComment.setText("写得好");
        pressEnter(detail.etComment);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, server.comments().size());
        assertEquals(1, server.likes("1").size());
        assertEquals(2, server.collects("1").size());
    }

    @Test
    public void shareSendsTheItemToEachPlatform() {
        login(PHONE, PASSWORD);
        openHome();
        NewsDetailActivity detail = openItem(3);
        // The share button shows the sheet dialog, and each platform button in it is clicked in
        // turn.
        detail.rightImageView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        String page = ApiConfig.baseUrl + "/frontend/newsDetails.html?id=1001&view=app";
        int[] platforms = {R.id.ll_share_wechat, R.id.ll_share_circle, R.id.ll_share_qq, R.id.ll_share_qzone};
        String[] names = {"Wechat", "WechatMoments", "QQ", "QZone"};
        int[] outcomes = {OnekeyShare.OUTCOME_COMPLETE, OnekeyShare.OUTCOME_ERROR, OnekeyShare.OUTCOME_CANCEL, OnekeyShare.OUTCOME_COMPLETE};
        int[] toasts = {R.string.share_succee, R.string.share_fail, R.string.share_cancel, R.string.share_succee};
        for (int i = 0; i < platforms.length; i++) {
            // The outcome is set before the click, and the toast is read right after it with no
            // waiting, so each outcome's toast comes from within the click.
            OnekeyShare.setOutcome(outcomes[i]);
            sheet.findViewById(platforms[i]).performClick();
            assertEquals(names[i], OnekeyShare.lastPlatform);
            // While logged in, the shared link gets &userId=1 added to the item's app page.
            assertEquals(page + "&userId=1", OnekeyShare.lastUrl);
            assertEquals("高铁新线今日开通运营，沿线城市迎来同城化", OnekeyShare.lastTitle);
            assertEquals(text(toasts[i]), toast());
        }
        // After logout the link carries no user.
        detail.app.logout();
        sheet.findViewById(R.id.ll_share_wechat).performClick();
        assertEquals(page, OnekeyShare.lastUrl);
    }

    @Test
    public void openedPushOpensItsItem() {
        Context app = RuntimeEnvironment.getApplication();
        String[] extras = {"{\"obj_type\":1,\"obj_id\":\"1001\"}", "{\"obj_type\":2,\"obj_id\":\"5001\"}",
                "{\"obj_type\":3,\"obj_id\":\"60102\"}"};
        String[] pages = {"/frontend/newsDetails.html?id=1001", "/frontend/videoDetails.html?id=5001",
                "/frontend/wordDetails.html?id=60102"};
        // With no extras and no screen of the app in front, the app starts from its splash.
        assertEquals(SplashActivity.class.getName(), push(app, null).getComponent().getClassName());
        for (int i = 0; i < extras.length; i++) {
            Intent opened = push(app, extras[i]);
            assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
            // Each type reads its own page; a video hides the news toolbar.
            NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
            assertEquals(ApiConfig.baseUrl + pages[i], shadowOf(detail.webView).getLastLoadedUrl());
            // Index 1 is the obj_type 2 (video) push, the only one that hides newsHeadView.
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, detail.newsHeadView.getVisibility());
        }
        Intent web = push(app, "{\"obj_type\":4,\"url\":\"http://example.org/a\",\"message_title\":\"通知\"}");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.org/a", web.getStringExtra("url"));
        assertEquals("通知", web.getStringExtra("title"));
        // With a screen of the app in front, a tap without extras opens nothing more.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Delivers a notification tap to the app's receiver as the push client does. */
    private static Intent push(Context app, String extras) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        if (extras != null) intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }
}

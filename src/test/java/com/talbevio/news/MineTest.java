/*
 * Reaches each Mine screen from Home's Mine tab as a user does, then checks the screen and what
 * the seeded server (the server field) or the LitePal tables recorded. openFromMine switches tabs,
 * idles the looper so the tab's rows exist, taps a row and returns the screen opened by that tap.
 * started only inspects the next started intent. The dialog helpers read ShadowDialog's latest
 * dialog, so they must follow the action that showed it. Most tests log in first; the settings
 * tests that skip login see the guest state.
 */
package com.talbevio.news;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talbevio.news.common.network.model.FocusListItemBean;
import com.talbevio.news.common.network.model.NewsCollectZanStatusBean;
import com.talbevio.news.common.network.model.NewsDetailNeedBean;
import com.talbevio.news.common.network.model.VideoItemBean;
import com.talbevio.news.view.activity.AdviceActivity;
import com.talbevio.news.view.activity.AppSettingActivity;
import com.talbevio.news.view.activity.HomeActivity;
import com.talbevio.news.view.activity.LoginActivity;
import com.talbevio.news.view.activity.MessageActivity;
import com.talbevio.news.view.activity.MyCollectActivity;
import com.talbevio.news.view.activity.MyCommentsActivity;
import com.talbevio.news.view.activity.MySubmissionActivity;
import com.talbevio.news.view.activity.NewsDetailActivity;
import com.talbevio.news.view.activity.UserInfoActivity;
import com.talbevio.news.view.activity.WebViewActivity;
import com.talbevio.news.view.fragment.PicSubmissionFragment;
import com.talbevio.news.view.fragment.VideoSubmissionFragment;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.api.endpoint.ApiConfig;
import app.util.DoubleClickGuard;
import app.util.FileUtils;
import app.util.ImageCacheManager;
import stubserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's screens: collections, comments, messages, feedback, submissions and settings, each
 * reached from Home's Mine tab as a user does.
 */
public class MineTest extends AppTestBase {

    /** Opens Home, switches to the Mine tab and taps one of its rows; returns the screen it starts. */
    private <T extends Activity> T openFromMine(int row, Class<T> screen) {
        // Builds a new Home for the tap. The overload below lets a test first prepare a Home of
        // its own.
        return openFromMine(build(HomeActivity.class, null), row, screen);
    }

    private <T extends Activity> T openFromMine(HomeActivity home, int row, Class<T> screen) {
        home.findViewById(R.id.rb_mine).performClick();
        // Idling runs the tab switch's pending work, so the row's view can be found by id.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(row).performClick();
        return opened(home, screen);
    }

    /**
     * Takes the next started intent off Robolectric's queue, so a second call sees the following
     * start. If nothing was started, next is null and the assertion line throws.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void setText(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /**
     * which is one of DialogInterface's BUTTON constants. The idle runs whatever the click posts
     * before the test asserts anything.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogTitle() {
        // The title view comes from appcompat's alert layout, which is why the androidx R class is
        // used.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }

    /**
     * Returns the first attached fragment of the given type. If none is attached, the test fails
     * with an AssertionError naming that type.
     */
    private static <T extends Fragment> T page(MySubmissionActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    // ---- 1. My collections

    @Test
    public void collectionsOpenAnItemFollowItsResultAndRemoveOnLongPress() {
        login(PHONE, PASSWORD);
        MyCollectActivity screen = openFromMine(R.id.rl_collection, MyCollectActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_detail);
        // The list fills asynchronously; the seeded user has two collected items.
        waitFor(() -> screen.collectList.size() == 2);
        assertEquals("航天员太空授课精彩回顾", text(row(list, 0), R.id.tv_title));
        assertEquals("人工智能助力农业生产，智慧农场亮相", text(row(list, 1), R.id.tv_title));

        // A tap opens the item for a result; the item came back uncollected, so its row goes.
        row(list, 0).performClick();
        // The item is started for a result, so the list can react when the detail screen closes.
        ShadowActivity.IntentForResult detail = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NewsDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(103, detail.requestCode);
        assertEquals("5008", detail.intent.getStringExtra("newsId"));
        assertEquals("2", detail.intent.getStringExtra("newsType"));
        NewsDetailNeedBean info = new NewsDetailNeedBean();
        info.setCollect(false);
        // Result code 102 together with isDelCollect and an uncollected NewsDetailNeedBean removes
        // the row locally, so the list drops from 2 to 1.
        shadowOf(screen).receiveResult(detail.intent, 102,
                new Intent().putExtra("newsInfo", info).putExtra("isDelCollect", true));
        assertEquals(1, screen.collectList.size());

        // A long press asks, and 是 removes the collect on the server, in the list and in the kept state.
        row(list, 0).performLongClick();
        // The dialog is the one shown for the remaining row, the second seeded item.
        assertEquals("是否删除这个收藏?", dialogTitle());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> screen.collectList.isEmpty());
        // The server still holds the 5008 collect because the earlier removal came only from the
        // detail screen's result and touched no server record. Only the long-press delete reached
        // the server.
        assertEquals(1, server.collects("1").size());
        assertEquals("5008", server.collects("1").get(0).obj_id);
        // The kept collect state for item 1002 is written asynchronously, so the test waits for
        // the row before reading its flag.
        waitFor(() -> !DataSupport.where("userId = ? and type = ? and newsId = ?", "1", "1", "1002")
                .find(NewsCollectZanStatusBean.class).isEmpty());
        assertFalse(DataSupport.where("userId = ? and type = ? and newsId = ?", "1", "1", "1002")
                .find(NewsCollectZanStatusBean.class).get(0).isCollect());
    }

    // ---- 2. My comments

    @Test
    public void commentsShowTheItemAndReplyAndOpenTheItem() {
        login(PHONE, PASSWORD);
        MyCommentsActivity screen = openFromMine(R.id.rl_comments, MyCommentsActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_detail);
        waitFor(() -> screen.comments.size() == 2);
        // failedRefreshEnds comes from AppTestBase; the count asserted after it shows that the two
        // comments are still in place.
        failedRefreshEnds(screen.refreshLayout);
        assertEquals(2, screen.comments.size());
        View first = row(list, 0);
        assertEquals("终于通车了，回家方便多了！", text(first, R.id.tv_content));
        assertTrue(text(first, R.id.tv_title).contains("高铁新线今日开通运营，沿线城市迎来同城化"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_reply).getVisibility());
        assertTrue(text(first, R.id.tv_reply_content).contains("感谢关注，祝您出行顺利。"));
        // The second comment has no reply, so its whole reply block is hidden, not just left
        // empty.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_reply).getVisibility());

        TextView title = first.findViewById(R.id.tv_title);
        Spanned spanned = (Spanned) title.getText();
        // Calls the first clickable span in the title directly, as a tap on the linked item title
        // would, and expects the news detail for item 1001.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(title);
        Intent detail = started(screen, NewsDetailActivity.class);
        assertEquals("1001", detail.getStringExtra("newsId"));
        assertEquals("1", detail.getStringExtra("newsType"));
    }

    // ---- 3. System messages

    @Test
    public void messagesOpenTheirItemOrPage() {
        login(PHONE, PASSWORD);
        MessageActivity screen = openFromMine(R.id.rl_msg, MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_detail);
        waitFor(() -> screen.messageList.size() == 5);
        failedRefreshEnds(screen.refreshLayout);
        assertEquals(5, screen.messageList.size());
        // Five messages are loaded; the first one is linked to a news item.
        assertEquals("高铁新线今日开通", text(row(list, 0), R.id.tv_name));

        row(list, 0).performClick();
        Intent detail = started(screen, NewsDetailActivity.class);
        assertEquals("1001", detail.getStringExtra("newsId"));
        assertEquals("1", detail.getStringExtra("newsType"));

        // The fourth message is linked to a page, so it opens the web view with a URL built from
        // the current base URL.
        row(list, 3).performClick();
        Intent web = started(screen, WebViewActivity.class);
        assertEquals(ApiConfig.baseUrl + "/frontend/privateAgreement.html", web.getStringExtra("url"));
        assertEquals("隐私政策更新通知", web.getStringExtra("title"));
    }

    // ---- 4. Feedback with pictures

    @Test
    public void feedbackWithPicturesIsSentAndTheScreenCloses() throws Exception {
        login(PHONE, PASSWORD);
        AdviceActivity screen = openFromMine(R.id.rl_advice, AdviceActivity.class);
        RecyclerView grid = screen.findViewById(R.id.rc_pic);
        // Back in the picker adds nothing.
        row(grid, 0).performClick();
        // The picker is opened from the grid's only tile, the add tile.
        AlbumActivity album = opened(screen, AlbumActivity.class);
        album.onBackPressed();
        assertTrue(album.isFinishing());
        // After Back, the grid still holds just the add tile.
        assertEquals(1, grid.getAdapter().getItemCount());

        // places[i] is a picker position. With 15 media files, positions 1 to 15 select every
        // picture.
        int[] places = new int[15];
        for (int i = 0; i < places.length; i++) {
            addMedia("advice" + i + ".png");
            // The camera tile comes first, then the newest picture.
            places[i] = i + 1;
        }
        row(grid, 0).performClick();
        pickInAlbum(screen, places);
        // Fifteen pictures, as many as the picker lets an empty list pick, and the add tile reach 16: the tile hides.
        waitFor(() -> grid.getAdapter().getItemCount() == 15);
        assertEquals(0, screen.picList.get(14).getImgId());
        // Only the last row keeps a gap below it.
        assertEquals(0, grid.getLayoutManager().getBottomDecorationHeight(row(grid, 0)));
        assertEquals(5, grid.getLayoutManager().getBottomDecorationHeight(row(grid, 14)));

        // Long-pressing the first picture asks before it deletes. Confirming removes it, which
        // leaves 14 pictures plus the add tile that comes back, so the count stays at 15.
        row(grid, 0).performLongClick();
        assertEquals(screen.getString(R.string.del_pic_tip), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(-1, screen.picList.get(14).getImgId());

        setText(screen.getWindow().getDecorView(), R.id.et_content, "页面加载慢");
        screen.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the server accepts the feedback.
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Seed.Submission sent = server.feedbacks().get(0);
        assertEquals(PHONE, sent.user_name);
        assertEquals("页面加载慢", sent.content);
        // The first file sent is advice13.png. Position 1 held the newest picture, advice14, which
        // became grid row 0 and was deleted above.
        assertEquals(14, sent.files.size());
        assertEquals("advice13.png", sent.files.get(0));
    }

    @Test
    public void feedbackWithoutTextIsNotSent() {
        login(PHONE, PASSWORD);
        AdviceActivity screen = openFromMine(R.id.rl_advice, AdviceActivity.class);
        // Text that is only spaces counts as empty.
        setText(screen.getWindow().getDecorView(), R.id.et_content, "   ");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.input_advice_content), ShadowToast.getTextOfLatestToast());
        // The idle runs any posted work, so that "not finishing" and "nothing sent" are checked
        // after the click has fully played out.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertTrue(server.feedbacks().isEmpty());
    }

    // ---- 5. Submissions

    @Test
    public void pictureArticleIsSubmittedAndTheFormCleared() throws Exception {
        login(PHONE, PASSWORD);
        MySubmissionActivity screen = openFromMine(R.id.rl_submission, MySubmissionActivity.class);
        View form = page(screen, PicSubmissionFragment.class).getView();
        RecyclerView grid = form.findViewById(R.id.rc_pic);
        addMedia("night.png");
        addMedia("bridge.png");
        row(grid, 0).performClick();
        // Positions 1 and 2 skip the camera tile at position 0.
        pickInAlbum(screen, 1, 2);
        setText(form, R.id.et_content, "周末的城市夜景");
        form.findViewById(R.id.tv_release).performClick();
        waitFor(() -> server.submissions().size() == 1);
        waitFor(() -> screen.getString(R.string.submission_success).equals(ShadowToast.getTextOfLatestToast()));
        Seed.Submission sent = server.submissions().get(0);
        // A picture article is sent with type "1", and the video test below expects "2".
        assertEquals("1", sent.type);
        assertEquals(PHONE, sent.user_name);
        assertEquals("周末的城市夜景", sent.content);
        assertEquals(2, sent.files.size());
        // After a successful submit the text is cleared, the grid is back to only the add tile,
        // and release is disabled again.
        assertEquals("", text(form, R.id.et_content));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(form.findViewById(R.id.tv_release).isEnabled());
    }

    @Test
    public void pictureArticleReleasesOnlyWithTextAndAPicture() throws Exception {
        login(PHONE, PASSWORD);
        MySubmissionActivity screen = openFromMine(R.id.rl_submission, MySubmissionActivity.class);
        View form = page(screen, PicSubmissionFragment.class).getView();
        View release = form.findViewById(R.id.tv_release);
        setText(form, R.id.et_content, "周末的城市夜景");
        // Release needs both non-blank text and at least one picture. Text alone, or a picture
        // with blank text, keeps it disabled.
        assertFalse(release.isEnabled());
        setText(form, R.id.et_content, "  ");
        addMedia("night.png");
        row((RecyclerView) form.findViewById(R.id.rc_pic), 0).performClick();
        pickInAlbum(screen, 1);
        assertFalse(release.isEnabled());
        setText(form, R.id.et_content, "周末的城市夜景");
        assertTrue(release.isEnabled());
    }

    @Test
    public void videoIsSubmittedWithItsPhoneAndTheFormCleared() throws Exception {
        login(PHONE, PASSWORD);
        MySubmissionActivity screen = openFromMine(R.id.rl_submission, MySubmissionActivity.class);
        View form = page(screen, VideoSubmissionFragment.class).getView();
        addMedia("clip.mp4");
        form.findViewById(R.id.iv_video_pic).performClick();
        // The video picker has no camera tile.
        pickInAlbum(screen, 0);
        setText(form, R.id.et_title, "江边晨跑");
        setText(form, R.id.et_content, "早上六点的江边");
        setText(form, R.id.et_phone, "13900000000");
        form.findViewById(R.id.tv_release).performClick();
        waitFor(() -> server.submissions().size() == 1);
        waitFor(() -> screen.getString(R.string.submission_success).equals(ShadowToast.getTextOfLatestToast()));
        Seed.Submission sent = server.submissions().get(0);
        assertEquals("2", sent.type);
        assertEquals("江边晨跑", sent.title);
        assertEquals("早上六点的江边", sent.content);
        assertEquals("13900000000", sent.contact_info);
        assertEquals("clip.mp4", sent.files.get(0));
        assertEquals("", text(form, R.id.et_title));
        // After the submit the fragment also drops its chosen video, along with the title text.
        assertNull(page(screen, VideoSubmissionFragment.class).selectedVideo);
        assertFalse(form.findViewById(R.id.tv_release).isEnabled());
    }

    @Test
    public void videoReleasesOnlyWithTitleContentAndAVideo() throws Exception {
        login(PHONE, PASSWORD);
        MySubmissionActivity screen = openFromMine(R.id.rl_submission, MySubmissionActivity.class);
        View form = page(screen, VideoSubmissionFragment.class).getView();
        View release = form.findViewById(R.id.tv_release);
        setText(form, R.id.et_title, "江边晨跑");
        setText(form, R.id.et_content, "早上六点的江边");
        assertFalse(release.isEnabled());
        addMedia("clip.mp4");
        form.findViewById(R.id.iv_video_pic).performClick();
        // The video picker has no camera tile.
        pickInAlbum(screen, 0);
        // Title, content and a video together enable release. A blank title or empty content then
        // disables it again.
        assertTrue(release.isEnabled());
        setText(form, R.id.et_title, " ");
        assertFalse(release.isEnabled());
        setText(form, R.id.et_title, "江边晨跑");
        setText(form, R.id.et_content, "");
        assertFalse(release.isEnabled());
    }

    // ---- 6. Settings

    @Test
    public void clearCacheEmptiesKeptPagesAndPicturesThenFindsNothing() {
        // Home keeps the splash ad in filesDir/qcr and the pictures it shows in Glide's cache; a news
        // and a video row stand for the pages kept for reading offline.
        HomeActivity home = build(HomeActivity.class, null);
        // Bare saved rows are enough, because the test only checks that the clear empties these
        // tables.
        new FocusListItemBean().save();
        new VideoItemBean().save();
        File splashAds = new File(FileUtils.getBaseDir(), "splashAd");
        // Waits for Home to write a splash file first, so the clear below has something there to
        // remove.
        waitFor(() -> splashAds.list() != null && splashAds.list().length > 0);
        AppSettingActivity screen = openFromMine(home, R.id.rl_system, AppSettingActivity.class);
        // Home's pictures have all arrived (the cache holds its size for a second): one still loading
        // would be kept again after the clear.
        long[] seen = {-1, 0};
        waitFor(() -> {
            long size = ImageCacheManager.getInstance().getCacheSize(screen);
            if (size != seen[0]) {
                seen[0] = size;
                seen[1] = System.currentTimeMillis();
            }
            return size > 0 && System.currentTimeMillis() - seen[1] > 1000;
        });

        screen.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals(screen.getString(R.string.clear_cache_over), ShadowToast.getTextOfLatestToast());
        // Clearing empties the splash directory and both kept-page tables at once, in the click
        // itself.
        assertEquals(0, splashAds.list().length);
        assertTrue(DataSupport.where("1 = 1").find(FocusListItemBean.class).isEmpty());
        assertTrue(DataSupport.where("1 = 1").find(VideoItemBean.class).isEmpty());
        // The image cache is measured again until it reaches 0, because its size is not asserted
        // right after the click.
        waitFor(() -> ImageCacheManager.getInstance().getCacheSize(screen) == 0);

        // With nothing kept, a second clear says so.
        DoubleClickGuard.lastClickTime = 0;
        screen.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals(screen.getString(R.string.no_cache), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsDialsTheServicePhone() {
        AppSettingActivity screen = openFromMine(R.id.rl_system, AppSettingActivity.class);
        // contactInfo is loaded asynchronously, so the row is tapped only once it is set.
        waitFor(() -> screen.contactInfo != null);
        screen.findViewById(R.id.rl_contact_us).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the service number as a tel: URI and starts nothing beyond the
        // dialer.
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void aboutAgreementAndPrivacyOpenInTheWebView() {
        AppSettingActivity screen = openFromMine(R.id.rl_system, AppSettingActivity.class);
        screen.findViewById(R.id.rl_about_us).performClick();
        WebViewActivity about = opened(screen, WebViewActivity.class);
        // The about page opens in the app's own web view, with its title shown and its URL loaded
        // into the WebView.
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ApiConfig.baseUrl + "/frontend/aboutUs.html",
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // The agreement and privacy rows are checked only through the URL extra of the intent they
        // start.
        screen.findViewById(R.id.rl_user_rule).performClick();
        assertEquals(ApiConfig.baseUrl + "/frontend/regAgreement.html",
                started(screen, WebViewActivity.class).getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.rl_private_questions).performClick();
        assertEquals(ApiConfig.baseUrl + "/frontend/privateAgreement.html",
                started(screen, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void profileRowOpensLoginForAGuestAndTheEditorOnceLoggedIn() {
        AppSettingActivity screen = openFromMine(R.id.rl_system, AppSettingActivity.class);
        screen.findViewById(R.id.rl_modify_info).performClick();
        // A guest is sent to login instead of the profile editor.
        started(screen, LoginActivity.class);
        login(PHONE, PASSWORD);
        // After login, the same open settings screen shows its logout and rl_white_off rows
        // without being reopened.
        assertTrue(screen.findViewById(R.id.tv_log_out).isShown());
        assertTrue(screen.findViewById(R.id.rl_white_off).isShown());
        screen.findViewById(R.id.rl_modify_info).performClick();
        started(screen, UserInfoActivity.class);
    }
}

/*
 * Exercises the app's start-up paths against the stub server from AppTestBase, beginning at
 * SplashActivity: the privacy consent dialog, the default and kept splash ad, the update dialog's
 * download and install, the in-app web page and the welcome screen. Before each test, a
 * TestScheduler is installed as the RxJava computation scheduler, so the splash countdowns only
 * move when tick advances it; tick then drains the main looper so the resulting UI work runs. The
 * handlers are reset after each test. The helpers build and set up activities, take the latest
 * dialog from ShadowDialog, read the next started Intent from an activity's shadow, and fetch
 * served bytes over OkHttp to compare against what the app stored. Most tests call agree first, so
 * the consent flag is kept and later launches skip the dialog.
 */
package com.talbevio.news;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talbevio.news.common.network.model.SplashAdBean;
import com.talbevio.news.view.activity.HomeActivity;
import com.talbevio.news.view.activity.SplashActivity;
import com.talbevio.news.view.activity.WebViewActivity;
import com.talbevio.news.view.activity.WelcomeActivity;
import com.talbevio.news.view.ui.UpdateDialog;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.api.endpoint.ApiConfig;
import app.util.FileUtils;
import app.util.PrefsHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start jobs of issue 3, each from the app's start (SplashActivity) against the stub server:
 * consent, splash ad, update check/download/install, web pages and the welcome screen.
 * Native graphics like StartTest, so both run in one Robolectric sandbox.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest extends AppTestBase {

    /** Drives the splash countdowns (Observable.interval on the computation scheduler). */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The Robolectric application, used for preferences, system services, toasts and broadcasts
     * that do not belong to one activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void driveCountdowns() {
        // Runs before any activity is built, so every interval the splash creates on the
        // computation scheduler uses clock and stays still until tick advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetCountdowns() {
        // Clears every RxJava handler, including the IO handler that
        // serverVersionNotNewerShowsNoUpdateDialog sets, so the next test starts with the default
        // schedulers.
        RxJavaPlugins.reset();
    }

    private void tick(long seconds) {
        // Moving virtual time only posts the emissions to the main thread; idling the main looper
        // runs them. tick(0) fires whatever is already due without moving time.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SplashActivity launch() {
        // setup drives create, start, resume and visible, so the splash has done its start-up work
        // and shown any dialog before it is returned.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static Dialog privacyDialog() {
        // Callers rely on the most recently created dialog being the consent prompt; the assertion
        // fails the test if it was dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** First launch: agree to the privacy dialog; returns the Intent that opens Home. */
    private static Intent agree() {
        SplashActivity splash = launch();
        // The right button is the agree button; its click stores the consent and starts Home.
        privacyDialog().findViewById(R.id.dialog_right_button).performClick();
        // The returned Intent is passed to HomeActivity by later tests, so Home starts the way it
        // does after consent.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static UpdateDialog updateDialog(ActivityController<HomeActivity> home) {
        // Home's version check replies asynchronously, so the helper polls with waitFor until an
        // UpdateDialog is both the latest dialog and showing.
        home.setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String started(android.app.Activity activity) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so a later null
        // result means no further start happened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static byte[] fetch(String url) throws Exception {
        // A fresh OkHttp client reads the body directly from the stub server, apart from the app's
        // own network code, and serves as the reference for what the app saved or loaded.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void privacyConsentIsAskedUntilAgreedThenStartsSdksAndHome() {
        // Disagree closes the app and keeps nothing, so the next launch asks again.
        SplashActivity first = launch();
        Dialog dialog = privacyDialog();
        // Back must leave the dialog showing, so consent cannot be skipped by backing out.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The left button refuses consent; it finishes the splash without starting any other
        // activity.
        dialog.findViewById(R.id.dialog_left_button).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        SplashActivity splash = launch();
        dialog = privacyDialog();
        // The two links open the agreement and privacy pages, titled with the link text.
        TextView content = dialog.findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        // The dialog text holds exactly two ClickableSpans, the agreement link first and the
        // privacy link second, and the loop below depends on that order.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] pages = {{ApiConfig.baseUrl + ApiConfig.Endpoint.AGREEMENT_URL, splash.getString(R.string.qq_terms_prompt_content_2)},
                {ApiConfig.baseUrl + ApiConfig.Endpoint.PRIVATE_URL, splash.getString(R.string.qq_terms_prompt_content_4)}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            // Each link starts WebViewActivity with a url extra (baseUrl plus the endpoint path)
            // and a title extra (the link's string resource).
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("url"));
            assertEquals(pages[i][1], page.getStringExtra("title"));
        }

        // Agreeing keeps the consent and, through event 105, starts the SDKs MyApp holds back.
        UMConfigure.sAppkey = null; // only MyApp's initThirdParty (Umeng's preInit) sets it
        dialog.findViewById(R.id.dialog_right_button).performClick();
        // Idling runs the work posted to the main looper by the click before the checks read its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Consent is stored as Boolean TRUE under allowPrivate, which later launches read to skip
        // the dialog.
        assertEquals(Boolean.TRUE, PrefsHelper.getValue(app, "allowPrivate", false));
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertEquals(HomeActivity.class.getName(), started(splash));
    }

    @Test
    public void secondLaunchWithoutKeptAdShowsDefaultSplashForTwoSecondsThenHome() {
        agree();
        SplashActivity splash = launch();
        // The only dialog ever shown is the one agree answered, so this launch asked no consent.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // With no kept ad, the skip label stays hidden during the default splash.
        assertEquals(View.GONE, splash.tvSkip.getVisibility());
        tick(1);
        // One virtual second in, Home has not started yet. The second tick opens it, so the
        // default splash lasts two seconds.
        assertNull(started(splash));
        tick(1);
        assertEquals(HomeActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeKeepsStartAdThatNextLaunchShowsWithCountdown() throws Exception {
        // Home, started after consent, fetches the splash ad and saves its image under the base
        // dir's splashAd folder. waitFor polls until the file exists.
        Robolectric.buildActivity(HomeActivity.class, agree()).setup();
        File image = new File(FileUtils.getBaseDir() + "/splashAd/start_ad_720x1280.png");
        waitFor(image::exists);
        SplashAdBean ad = PrefsHelper.getObject(app, "SplashAdBean", SplashAdBean.class);
        // The saved file must match byte for byte the image served at the URL kept in the
        // SplashAdBean preference.
        assertArrayEquals(fetch(ad.getImages()), java.nio.file.Files.readAllBytes(image.toPath()));

        // The kept ad counts down its show_time (3 s) in tv_skip, then opens Home.
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.tvSkip.getVisibility());
        // tick(0) delivers the first countdown value without moving time, so the label shows the
        // full show_time of 3.
        tick(0);
        assertEquals(splash.getString(R.string.skip_ad, 3), splash.tvSkip.getText().toString());
        // After two more seconds the label reads 1 and nothing has started yet; the third second
        // opens Home.
        tick(2);
        assertEquals(splash.getString(R.string.skip_ad, 1), splash.tvSkip.getText().toString());
        assertNull(started(splash));
        tick(1);
        assertEquals(HomeActivity.class.getName(), started(splash));

        // tv_skip opens Home at once.
        splash = launch();
        splash.tvSkip.performClick();
        // A skip click starts Home at once. Five more seconds then start nothing, so the countdown
        // does not start Home a second time.
        assertEquals(HomeActivity.class.getName(), started(splash));
        tick(5);
        assertNull(started(splash));

        // A tap on the ad opens Home, then the ad's page over it.
        splash = launch();
        // A tap on the ad image starts two activities. The first Intent read is the ad's web page
        // with its url; the next is Home.
        splash.ivBg.performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConfig.baseUrl + "/frontend/aboutUs.html", page.getStringExtra("url"));
        assertEquals(HomeActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionDownloadsAndInstallsThroughFileProvider() throws Exception {
        // The server advertises version code 2 with an apk path, which Home's check treats as
        // newer, so it shows the update dialog.
        server.setVersion(2, "/files/news-app-1.1.0.apk");
        UpdateDialog dialog = updateDialog(Robolectric.buildActivity(HomeActivity.class, agree()));
        TextView content = dialog.findViewById(R.id.tv_update_content);
        // The dialog shows the server's release notes exactly as sent, with one item per line.
        assertEquals("1.新增期刊阅读进度显示\n2.优化视频播放体验\n3.修复已知问题", content.getText().toString());

        // A device's public Downloads folder lies in its external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Pointing external storage at the parent of the Downloads folder puts the download
        // destination inside external storage. The FileProvider URI checked below depends on this.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The update click dismisses the dialog, shows the downloading toast and stores the
        // DownloadManager id under download_version_id. That id is how the test finds the queued
        // request.
        dialog.findViewById(R.id.iv_now_update).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
        long id = (Long) PrefsHelper.getValue(app, "download_version_id", -1L);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        DownloadManager.Request request = shadowDm.getRequest(id);
        // A default of -1 would find no request, so a non-null request proves the app queued one
        // under the stored id.
        assertNotNull(request);

        // What the system's download service does: fetch the served apk, then broadcast completion.
        Uri from = shadowOf(request).getUri();
        assertEquals(ApiConfig.baseUrl + "/files/news-app-1.1.0.apk", from.toString());
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The destination file takes the last segment of the served path as its name.
        assertEquals("news-app-1.1.0.apk", apk.getName());
        byte[] bytes = fetch(from.toString());
        // Robolectric's DownloadManager only records the request, so the test writes the file
        // itself and must create the folder first.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(bytes);
        }
        // Marking the request successful and broadcasting completion with the stored id plays the
        // system's part; idling then runs the app's receiver.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        // The install Intent is started from the application context, so it is read from the app's
        // shadow, not from Home's.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The manifest's FileProvider serves it from external storage (file_paths "external").
        assertEquals("content://com.talbevio.news.fileprovider/external/Download/news-app-1.1.0.apk", install.getData().toString());
        // The read grant lets the installer open the content URI, which a plain file path would
        // not allow.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(app.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());
        // After the install starts, the stored id reads back as the -1 default.
        assertEquals(-1L, PrefsHelper.getValue(app, "download_version_id", -1L));
    }

    @Test
    public void updateDialogCancelsAndRefusesUrlThatIsNotApk() {
        // Only the extension differs from the successful case: the served path ends in .zip.
        server.setVersion(2, "/files/news-app-1.1.0.zip");
        Intent intent = agree();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent);
        UpdateDialog dialog = updateDialog(home);
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Home is destroyed so the next build is a fresh start that runs the version check again.
        home.pause().stop().destroy();

        // The next start asks again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog = updateDialog(Robolectric.buildActivity(HomeActivity.class, intent));
        dialog.findViewById(R.id.iv_now_update).performClick();
        assertFalse(dialog.isShowing());
        // The refusal shows the error toast and queues no download at all.
        assertEquals(app.getString(R.string.download_apk_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void serverVersionNotNewerShowsNoUpdateDialog() {
        // Version code 1 is not newer, so no update dialog may appear.
        server.setVersion(1, "/files/news-app-1.1.0.apk");
        // Home's requests run as it starts, so their replies are handled by the next idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Robolectric.buildActivity(HomeActivity.class, agree()).setup();
        // With IO on trampoline the requests finish during setup, and this idle delivers their
        // replies on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // A kept ad bean proves Home's start-up replies were handled, so a missing dialog is not
        // just a reply still pending.
        assertNotNull(PrefsHelper.getObject(app, "SplashAdBean", SplashAdBean.class).getImages());
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void webPageShowsTitleLoadsUrlAndGoesBackThroughHistory() throws Exception {
        SplashActivity splash = launch();
        TextView content = privacyDialog().findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        // Span index 1 is the privacy link, as the order checked in the consent test shows.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(content);
        Intent intent = shadowOf(splash).getNextStartedActivity();

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("title"), page.titleView.getText().toString());
        ShadowWebView web = shadowOf(page.mWebView);
        assertEquals(intent.getStringExtra("url"), web.getLastLoadedUrl());
        // ShadowWebView loads nothing, so the page is fetched directly to check that the server
        // serves the expected heading.
        assertTrue(new String(fetch(web.getLastLoadedUrl()), "UTF-8").contains("<h1>隐私政策</h1>"));

        // A link followed inside the page: back returns to the first page, then closes the screen.
        web.pushEntryToHistory(intent.getStringExtra("url"));
        web.pushEntryToHistory(ApiConfig.baseUrl + "/frontend/aboutUs.html");
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // After one goBack only the first entry is left, so this back finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void welcomeScreenOpens() {
        // setup runs WelcomeActivity's whole start; it must not finish itself.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertFalse(welcome.isFinishing());
    }
}

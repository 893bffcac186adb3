/*
 * Base for the app's Robolectric tests. A custom runner keeps one stub server shared across
 * sandboxes, @Before resets it to its seed, and @After closes the screens, windows and static
 * state that the app and its libraries keep beyond one test. In between, tests build screens with
 * build or opened and act through tap, login and pickInAlbum. They synchronise with waitFor, which
 * pumps the main looper and moves the app's clock while network replies arrive on other threads. A
 * fake MediaStore provider, filled by addMedia and emptied after each test, supplies the pictures
 * and videos that Album's picker lists.
 */
package com.talbevio.news;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.talbevio.news.view.activity.LoginActivity;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.endpoint.ApiConfig;
import app.manager.SubmissionFragmentCache;
import app.manager.TabFragmentCache;
import app.util.AppForegroundTracker;
import app.util.DoubleClickGuard;
import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stub server, which starts once on the port the manifest's
 * SERVER_URL names and is reset to its seed before each test.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    /** Leaves the stub server to the JVM's class loader, so every sandbox shares the one server. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Classes in these packages are loaded by the parent loader rather than each sandbox's
            // instrumenting loader, so every sandbox sees the same static server.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("stubserver.").doNotAcquirePackage("fi.iki.elonen.").build();
        }
    }

    @Before
    public void startServer() {
        // The port comes from the stub.port system property, or DEFAULT_PORT if it is unset.
        server = StubServer.shared(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
        server.reset();
        // Home's update check finds nothing newer (no dialog over the screen under test) unless a test offers it.
        server.setVersion(1, "/files/news-app-1.1.0.apk");
        // Glide's instance would keep the previous test's application and cache folders.
        Glide.tearDown();
        // Only a run that asks for another port (several checkouts testing at once) leaves the
        // manifest's SERVER_URL.
        if (System.getProperty("stub.port") != null) {
            ApiConfig.baseUrl = "http://127.0.0.1:" + server.getListeningPort();
        }
    }

    /** Static state of the app and its libraries that outlives one test's application. */
    @After
    public void clearStatics() throws Exception {
        // Screens are closed newest first, so a screen opened on top goes before the one that
        // opened it; screens already destroyed are skipped.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        // ButterKnife turns taps back on from the main looper after each tap.
        runMainLooper();
        // A window left open would still be laid out in the next test, with the Glide it holds.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // The second argument removes each window immediately rather than later.
            windows.removeView(windows.getRootView(name), true);
        }
        TabFragmentCache.instance = null;
        SubmissionFragmentCache.instance = null;
        // A zero last-click time keeps the next test's first tap from landing inside this test's
        // double-tap window.
        DoubleClickGuard.lastClickTime = 0;
        AppForegroundTracker.startedCount = 0;
        AppForegroundTracker.stoppedCount = 0;
        // EventBus builds a new default bus when this field is null, so the next test does not
        // inherit the previous test's subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ApiConfig.userId = null;
        // Emptying the rows also makes the next test's first addMedia register the provider again.
        MediaStoreRows.images.clear();
        MediaStoreRows.videos.clear();
        // MyApp installs LeakCanary in every test's application; it may be installed once.
        LeakCanaryInternals.installedRefWatcher = null;
    }

    /** Screens opened with build, closed after the test (Home gives up its tab cache then). */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * setup takes the screen through create, start and resume until it is visible; a null intent
     * gives the default one.
     */
    protected <T extends Activity> T build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Builds the screen that the last action on FROM started, checking it is SCREEN. */
    protected <T extends Activity> T opened(Activity from, Class<T> screen) {
        // The started intent is consumed; if from started nothing, it is null and the next line
        // fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return build(screen, next);
    }

    protected static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /**
     * Depth-first search that skips any view not VISIBLE along with its subtree, and matches on
     * exact text.
     */
    protected static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static boolean clickText(View view, String text) {
        // Unlike showsText, this ignores visibility; it returns performClick's result for the
        // first exact match in depth-first order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The list's row at that position; scrolled to again while waiting, as late content can resize the list. */
    protected static View row(RecyclerView list, int position) {
        // Both the scroll and the check run inside waitFor, so the wait ends once the row is
        // bound, or fails after the timeout.
        waitFor(() -> {
            list.scrollToPosition(position);
            runMainLooper();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run once more. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at a local port where no server answers; returns the stub server's address. */
    protected static String serverAway() {
        // Binding port 0 gets a free port, and the try block closes it, so nothing listens there
        // and requests fail. The caller must restore the returned URL, as failedRefreshEnds does.
        String serverUrl = ApiConfig.baseUrl;
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiConfig.baseUrl = "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return serverUrl;
    }

    /** A pull down on the list, as a finger does it. */
    protected static void pullDown(View frame) {
        // One finger stroke: down at y 10, then moves every 30 px from 30 to 600, 20 moves stamped
        // t+y ms, then up at 600 at t+700.
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
    }

    /** A pull to refresh that the server doesn't answer: the refresh still ends. */
    protected static void failedRefreshEnds(PtrFrameLayout frame) {
        // Any earlier refresh has ended and the content is back at the top, so the pull starts
        // from rest.
        waitFor(() -> !frame.isRefreshing() && frame.getContentView().getTop() == 0);
        String serverUrl = serverAway();
        pullDown(frame);
        // The pull alone starts a refresh.
        assertTrue(frame.isRefreshing());
        waitFor(() -> !frame.isRefreshing());
        // Puts the real server back for the rest of the test.
        ApiConfig.baseUrl = serverUrl;
    }

    /** The device's media store, the host's part: a row for each file a test adds to it. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Rows in the order of query's columns; shared with addMedia and cleared after each test.
         */
        static final List<Object[]> images = new ArrayList<>();
        static final List<Object[]> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name", "title", "bucket_id",
                    "bucket_display_name", "mime_type", "date_added", "date_modified", "latitude", "longitude",
                    "_size", "duration", "resolution"});
            // The video URI lists video rows; any other URI lists images.
            for (Object[] row : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : images) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts a picture (a small PNG) or a video file on the device, in its media store. */
    protected static File addMedia(String name) throws IOException {
        // Both lists are empty only before a test's first addMedia, so the provider is registered
        // once per test.
        if (MediaStoreRows.images.isEmpty() && MediaStoreRows.videos.isEmpty()) {
            Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // A name ending in ".mp4" makes a video whose bytes are just its name; anything else
        // becomes a PNG.
        boolean video = name.endsWith(".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (video) {
                out.write(name.getBytes("UTF-8"));
            } else {
                // An 800×600 bitmap in one colour, written as a PNG.
                Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xff3366aa);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The count of rows before this one serves as the added and modified times: the first file
        // gets 0 and the second 1, which fixes their order.
        long added = MediaStoreRows.images.size() + MediaStoreRows.videos.size();
        (video ? MediaStoreRows.videos : MediaStoreRows.images).add(new Object[]{file.getPath(), name, name, 1,
                "Camera", video ? "video/mp4" : "image/png", added, added, 0f, 0f, file.length(), 5000L, "640x360"});
        return file;
    }

    /** In Album's picker that FROM started, ticks the items at those places and presses the confirm item. */
    protected AlbumActivity pickInAlbum(Activity from, int... places) {
        // The device's user lets the picker read storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AlbumActivity album = opened(from, AlbumActivity.class);
        RecyclerView list = album.findViewById(com.yanzhenjie.album.R.id.rv_content_list);
        // Waits until the list reaches the last given place; for places 1 and 2 it needs at least
        // three items. At least one place is required.
        waitFor(() -> list.getAdapter().getItemCount() > places[places.length - 1]);
        for (int place : places) {
            // Each item is ticked through its check area rather than by tapping the item itself.
            row(list, place).findViewById(com.yanzhenjie.album.R.id.layout_album_check).performClick();
        }
        album.findViewById(com.yanzhenjie.album.R.id.album_menu_finish).performClick();
        waitFor(album::isFinishing);
        return album;
    }

    /** The seed's demo user. */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    /** Logs in through LoginActivity as a user does; returns once the screen has closed. */
    protected static LoginActivity login(String phone, String password) {
        // A standalone login screen; the checkbox is ticked directly instead of through its row.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_confirm_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Only a successful login finishes the screen; a refused one ends in waitFor's timeout.
        waitFor(login::isFinishing);
        return login;
    }

    /** Saves a picture of what the view shows as target/screens/NAME.png. */
    protected static void saveScreen(View root, String name) throws Exception {
        // The view must already be laid out, since a bitmap of zero width or height cannot be
        // created.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs what is due on the main looper a task at a time, its clock moving on after each, so an
     * animation that keeps posting itself (the pull-to-refresh header's scroller) comes to its end.
     */
    protected static void runMainLooper() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 2000 tasks per call, each followed by 1 ms of app time, so a task that keeps
        // posting itself cannot hold the loop forever.
        for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
            looper.runOneTask();
            SystemClock.sleep(1);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s of real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            runMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The real sleep gives network threads time to deliver their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The app's clock moves on with the real one while it waits, as its delayed tasks
            // (e.g. a refresh kept on screen for its minimum time) expect.
            SystemClock.sleep(20);
        }
    }
}

/*
 * Drives the account flows end to end in Robolectric against the stub server. These are login by
 * phone and by Wechat, SMS registration, password recovery and change, profile edits, logout and
 * account deletion. Each flow is reached the way a user reaches it: mine() builds Home and selects
 * the Mine tab, openLogin taps the guest avatar, and openSettings and openProfile log in first and
 * go deeper. Each screen is built from the intent its predecessor started. Tests keep Home and its
 * Mine tab in fields so later assertions read the same tab. Where timing matters, they swap
 * RxJava's schedulers for a trampoline or a TestScheduler, and the @After method resets these.
 */
package com.talbevio.news;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevio.news.common.network.model.UserInfoBean;
import com.talbevio.news.view.activity.AppSettingActivity;
import com.talbevio.news.view.activity.FindPasswordActivity;
import com.talbevio.news.view.activity.HomeActivity;
import com.talbevio.news.view.activity.LoginActivity;
import com.talbevio.news.view.activity.ModifyPwdActivity;
import com.talbevio.news.view.activity.MyCollectActivity;
import com.talbevio.news.view.activity.RegisterActivity;
import com.talbevio.news.view.activity.UserInfoActivity;
import com.talbevio.news.view.fragment.MineFragment;
import com.yanzhenjie.album.ui.AlbumActivity;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.durban.DurbanActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.api.endpoint.ApiConfig;
import app.util.DoubleClickGuard;
import app.util.Md5Utils;
import app.util.PrefsHelper;
import cn.sharesdk.wechat.friends.Wechat;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import stubserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs (issue 8), each reached from Home's Mine tab as a user does.
 */
public class AccountTest extends AppTestBase {
    /**
     * Set by mine(); openLogin reuses this Home when a test has already opened it, so logout or
     * deletion can be followed by a login on the same screen.
     */
    private HomeActivity home;
    /**
     * The Mine tab found in home; later assertions read its name to see that changes reach it
     * without reopening Home.
     */
    private MineFragment mineTab;

    /** Puts WeChat and RxJava's schedulers back. */
    @After
    public void resetLibraries() {
        // Both hold static state that tests change: Wechat through authorize, and RxJavaPlugins
        // through the handlers set by requestsWithinTap and the TestScheduler tests. Resetting
        // both keeps one test's setup out of the next.
        Wechat.uninstall();
        RxJavaPlugins.reset();
    }

    /** Opens Home and switches to the Mine tab. */
    private MineFragment mine() {
        home = build(HomeActivity.class, null);
        home.findViewById(R.id.rb_mine).performClick();
        // Idling lets the tab switch's fragment transaction commit, so the fragment manager
        // already lists the Mine fragment when it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            // Returns the fragment and stores it in mineTab in the same step.
            if (fragment instanceof MineFragment) return mineTab = (MineFragment) fragment;
        }
        throw new AssertionError("no Mine tab");
    }

    /** A guest taps the Mine tab's avatar (on the Home already open, if any). */
    private LoginActivity openLogin() {
        // The first call in a test builds Home through mine(); later calls tap the avatar on the
        // Home and tab already open.
        tap(home == null ? mine().ivHead : mineTab.ivHead);
        return opened(home, LoginActivity.class);
    }

    /** A logged-in user opens the settings from the Mine tab. */
    private AppSettingActivity openSettings() {
        // Logs in before mine() builds Home, so the Mine tab starts in the logged-in state.
        login(PHONE, PASSWORD);
        tap(mine().getView().findViewById(R.id.rl_system));
        return opened(home, AppSettingActivity.class);
    }

    private UserInfoActivity openProfile() {
        AppSettingActivity settings = openSettings();
        click(settings, R.id.rl_modify_info);
        return opened(settings, UserInfoActivity.class);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** A user's next tap on a guarded row comes after the double-tap window. */
    private static void pause() throws InterruptedException {
        // Sleeps real time for DoubleClickGuard's interval, so the guard does not take the next
        // tap on a guarded row as a double tap and drop it.
        Thread.sleep(DoubleClickGuard.intervalMillis);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits, because a toast that answers a server reply arrives after the tap returns.
     */
    private static void assertToast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Checks at once; used for checks that stop in the tap, before any request is sent.
     */
    private static void toastIs(Activity screen, int message) {
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** From here on a request runs within the tap that sends it, so a check that let one pass shows its reply. */
    private static void requestsWithinTap() {
        // The trampoline runs io work on the calling thread at once. A request that a check failed
        // to stop therefore completes within the tap, and its reply's toast replaces the one
        // toastIs expects.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    private static Seed.User user(String phone) {
        // Linear search over the server's users; null when no account has the number, which tests
        // use to prove no account was made.
        for (Seed.User user : server.users()) if (phone.equals(user.phone)) return user;
        return null;
    }

    @Test
    public void logInWithPhoneAndPassword() {
        MineFragment mine = mine();
        // A guest's Mine tab shows the please_login text as its name.
        assertEquals(home.getString(R.string.please_login), mine.tvName.getText().toString());
        tap(mine.ivHead);
        LoginActivity login = opened(home, LoginActivity.class);
        type(login, R.id.et_login_mobile, PHONE);
        // A wrong password for the seed's demo user.
        type(login, R.id.et_login_password, "654321");
        // The agreement must be ticked, or the login check stops before any request.
        click(login, R.id.rl_login_agreement);
        click(login, R.id.btn_login);
        // The server's refusal comes back asynchronously, so the toast is awaited; the screen
        // stays open for a retry.
        assertToast("账号或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login);
        // A successful login finishes the screen once the reply is handled.
        waitFor(login::isFinishing);
        // The login is kept in four places: the saved user_id ("1", the demo user), the saved
        // user_info object, the app's logged-in state and ApiConfig.userId.
        assertEquals("1", PrefsHelper.getValue(login, "user_id", ""));
        assertEquals(PHONE, PrefsHelper.getObject(login, "user_info", UserInfoBean.class).getPhone());
        assertTrue(MyApp.instance.isLoggedIn());
        assertEquals("1", ApiConfig.userId);
        // The Mine tab opened before login now shows the seed user's nickname.
        assertEquals("演示用户", mine.tvName.getText().toString());
    }

    /** Number, password length and agreement are checked in that order, each before any request. */
    @Test
    public void logInChecksStopBeforeRequest() {
        LoginActivity login = openLogin();
        requestsWithinTap();
        // An 11-digit number that the app's number check still rejects.
        type(login, R.id.et_login_mobile, "12800000000");
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login);
        toastIs(login, R.string.enter_correct_phone_number);
        type(login, R.id.et_login_mobile, PHONE);
        // Five characters fail the length check that the six-character PASSWORD passes.
        type(login, R.id.et_login_password, "12345");
        click(login, R.id.btn_login);
        toastIs(login, R.string.enter_correct_pwd);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login);
        // The agreement is left unticked, so the last check stops the login.
        toastIs(login, R.string.allow_user_agreement);
        // With a Wechat user authorized, the Wechat button would otherwise go on; the agreement
        // gate applies to it as well.
        Wechat.authorize("wx-openid-9", "微信用户", "", "1");
        click(login, R.id.tv_wechat_login);
        toastIs(login, R.string.allow_user_agreement);
        // No loading dialog was ever created, so no request started.
        assertNull(login.loadingDialog);
        assertFalse(login.isFinishing());
    }

    @Test
    public void logInWithWechat() {
        LoginActivity login = openLogin();
        click(login, R.id.rl_login_agreement);
        click(login, R.id.tv_wechat_login);
        // Before authorize is called, the Wechat button reports Wechat as missing.
        toastIs(login, R.string.no_wechat_installed_login);

        // Authorizes with an openid, a nickname, an avatar served by the stub server and sex "2".
        Wechat.authorize("wx-openid-1", "微信小王", ApiConfig.baseUrl + "/img/avatar_1_120x120.png", "2");
        click(login, R.id.tv_wechat_login);
        waitFor(login::isFinishing);
        // A first Wechat login creates a server account, which is appended last to the user list.
        Seed.User user = server.users().get(server.users().size() - 1);
        assertEquals("wx-openid-1", user.openid);
        assertEquals("微信小王", user.nike_name);
        assertEquals("2", user.sex);
        // The new account's id, not the demo user's, becomes the saved user_id.
        assertEquals(user.id, PrefsHelper.getValue(login, "user_id", ""));
        assertEquals(user.id, ApiConfig.userId);
        assertEquals("微信小王", mineTab.tvName.getText().toString());
    }

    @Test
    public void registerWithSmsCode() {
        TestScheduler clock = new TestScheduler();
        // The countdown then advances only when this clock is triggered or advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LoginActivity login = openLogin();
        click(login, R.id.tv_new_user);
        RegisterActivity register = opened(login, RegisterActivity.class);
        String phone = "13912345678";
        type(register, R.id.et_current_password, phone);
        click(register, R.id.tv_get_code);
        // The code request returns asynchronously; triggerActions runs the countdown's first tick,
        // which shows 60 seconds once the reply has started it.
        waitFor(() -> {
            clock.triggerActions();
            return register.getString(R.string.second, 60).equals(text(register, R.id.tv_get_code));
        });
        // The button stays disabled while the countdown runs.
        assertFalse(register.tvGetCode.isEnabled());
        // Advancing 60 s runs the remaining ticks; idling the main looper delivers them, and the
        // button returns to get_code and is enabled again.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(register.getString(R.string.get_code), text(register, R.id.tv_get_code));
        assertTrue(register.tvGetCode.isEnabled());

        // The code is read from the server's record for that number.
        type(register, R.id.et_code, server.validateCode(phone));
        type(register, R.id.et_first_pwd, "abc123");
        type(register, R.id.et_second_pwd, "abc123");
        click(register, R.id.rl_register_agreement);
        click(register, R.id.button_login);
        waitFor(register::isFinishing);
        toastIs(register, R.string.register_success);
        // Registering does not log in: no user_id is saved.
        assertNull(PrefsHelper.getValue(register, "user_id", null));

        // The new password works for a login, which resolves to the newly registered account.
        login(phone, "abc123");
        assertEquals(user(phone).id, ApiConfig.userId);
    }

    /** Getting a code checks the number; registering checks number, code, passwords, agreement in order. */
    @Test
    public void registerChecksStopBeforeRequest() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_new_user);
        RegisterActivity register = opened(login, RegisterActivity.class);
        requestsWithinTap();
        String phone = "13912345678";
        // Ten digits, one short of a phone number.
        type(register, R.id.et_current_password, "1391234567");
        click(register, R.id.tv_get_code);
        toastIs(register, R.string.enter_correct_phone_number);
        // The button stays enabled, which shows the countdown never started.
        assertTrue(register.tvGetCode.isEnabled());
        // Register checks the number too, before anything else.
        click(register, R.id.button_login);
        toastIs(register, R.string.enter_correct_phone_number);
        type(register, R.id.et_current_password, phone);
        click(register, R.id.button_login);
        // The code is checked next, here missing.
        toastIs(register, R.string.input_code);
        type(register, R.id.et_code, "123456");
        // A password padded with spaces is refused by the first-password check.
        type(register, R.id.et_first_pwd, " abc12 ");
        click(register, R.id.button_login);
        toastIs(register, R.string.first_input_pwd);
        type(register, R.id.et_first_pwd, "abc123");
        // The first password is now valid, and a short second one is refused.
        type(register, R.id.et_second_pwd, "abc12");
        click(register, R.id.button_login);
        toastIs(register, R.string.second_input_pwd);
        // Both passwords are well formed but differ in the last character.
        type(register, R.id.et_second_pwd, "abc124");
        click(register, R.id.button_login);
        toastIs(register, R.string.pwd_different);
        type(register, R.id.et_second_pwd, "abc123");
        click(register, R.id.button_login);
        // The agreement is checked last.
        toastIs(register, R.string.allow_user_agreement);
        // No code was issued and no account made, so no request reached the server.
        assertNull(server.validateCode(phone));
        assertNull(user(phone));
        assertFalse(register.isFinishing());
    }

    /** A made-up code, and a code replaced by a newer one, are both refused. */
    @Test
    public void wrongOrExpiredSmsCodeIsRefused() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LoginActivity login = openLogin();
        click(login, R.id.tv_new_user);
        RegisterActivity register = opened(login, RegisterActivity.class);
        String phone = "13912345678";
        type(register, R.id.et_current_password, phone);
        click(register, R.id.tv_get_code);
        // Waits until the server has recorded a code for the number.
        waitFor(() -> server.validateCode(phone) != null);
        String first = server.validateCode(phone);
        type(register, R.id.et_first_pwd, "abc123");
        type(register, R.id.et_second_pwd, "abc123");
        click(register, R.id.rl_register_agreement);
        // Any code other than the issued one is wrong. If the issued code is "000000", "000001" is
        // typed; otherwise "000000".
        type(register, R.id.et_code, first.equals("000000") ? "000001" : "000000");
        click(register, R.id.button_login);
        // The server refuses it asynchronously.
        assertToast("验证码错误");

        // Runs the countdown to its end, as registerWithSmsCode does, so the button is enabled
        // again.
        waitFor(() -> {
            clock.triggerActions();
            return register.getString(R.string.second, 60).equals(text(register, R.id.tv_get_code));
        });
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier tap on the same button is still inside the guard's window without this
        // pause.
        pause();
        click(register, R.id.tv_get_code);
        // A second countdown has started, and the server now holds a different code, so the first
        // one is stale.
        waitFor(() -> !register.tvGetCode.isEnabled() && !first.equals(server.validateCode(phone)));
        // The stale code is typed into the same form and is refused like a wrong one.
        type(register, R.id.et_code, first);
        click(register, R.id.button_login);
        assertToast("验证码错误");
        assertNull(user(phone));
        assertFalse(register.isFinishing());
    }

    @Test
    public void findForgottenPassword() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_forget_pwd);
        FindPasswordActivity find = opened(login, FindPasswordActivity.class);
        type(find, R.id.et_phone, PHONE);
        click(find, R.id.tv_get_code);
        // The toast comes after the server answers the code request.
        assertToast(find.getString(R.string.code_sent));
        type(find, R.id.et_code, server.validateCode(PHONE));
        // The new password, which the form takes once.
        type(find, R.id.et_first_pwd, "abcdef");
        click(find, R.id.btn_submit);
        waitFor(find::isFinishing);
        // A successful reset finishes the screen.
        toastIs(find, R.string.find_password_success);

        // The login screen under the closed reset screen is reused; the old password is now
        // refused.
        type(login, R.id.et_login_mobile, PHONE);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.rl_login_agreement);
        click(login, R.id.btn_login);
        assertToast("账号或密码错误");
        type(login, R.id.et_login_password, "abcdef");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // The same demo account ("1") logs in with the new password.
        assertEquals("1", ApiConfig.userId);
    }

    @Test
    public void findPasswordChecksStopBeforeRequest() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_forget_pwd);
        FindPasswordActivity find = opened(login, FindPasswordActivity.class);
        requestsWithinTap();
        // A ten-digit number stops both the code request and the submit.
        type(find, R.id.et_phone, "1380000000");
        click(find, R.id.tv_get_code);
        toastIs(find, R.string.enter_correct_phone_number);
        click(find, R.id.btn_submit);
        toastIs(find, R.string.enter_correct_phone_number);
        type(find, R.id.et_phone, PHONE);
        click(find, R.id.btn_submit);
        toastIs(find, R.string.input_code);
        type(find, R.id.et_code, "123456");
        // A trailing space makes the new password fail its check.
        type(find, R.id.et_first_pwd, "abcde ");
        click(find, R.id.btn_submit);
        toastIs(find, R.string.first_input_pwd);
        // No code was issued, no dialog was shown, and the server still holds the MD5 of the
        // unchanged password.
        assertNull(server.validateCode(PHONE));
        assertNull(find.loadingDialog);
        assertEquals(Md5Utils.md5(PASSWORD), user(PHONE).password);
    }

    @Test
    public void changePassword() {
        UserInfoActivity profile = openProfile();
        click(profile, R.id.rl_pwd);
        ModifyPwdActivity modify = opened(profile, ModifyPwdActivity.class);
        // A wrong current password; the server's refusal arrives asynchronously and the screen
        // stays open.
        type(modify, R.id.et_current_password, "654321");
        type(modify, R.id.et_first_pwd, "abcdef");
        type(modify, R.id.et_second_pwd, "abcdef");
        click(modify, R.id.btn_submit);
        assertToast("原密码错误");
        assertFalse(modify.isFinishing());

        type(modify, R.id.et_current_password, PASSWORD);
        click(modify, R.id.btn_submit);
        waitFor(modify::isFinishing);
        toastIs(modify, R.string.modify_pwd_success);
        // The server stores the MD5 of the new password.
        assertEquals(Md5Utils.md5("abcdef"), user(PHONE).password);
    }

    @Test
    public void changePasswordChecksStopBeforeRequest() {
        UserInfoActivity profile = openProfile();
        click(profile, R.id.rl_pwd);
        ModifyPwdActivity modify = opened(profile, ModifyPwdActivity.class);
        requestsWithinTap();
        // Five characters fail the current-password check.
        type(modify, R.id.et_current_password, "12345");
        click(modify, R.id.btn_submit);
        toastIs(modify, R.string.enter_correct_pwd);
        type(modify, R.id.et_current_password, PASSWORD);
        // A trailing space fails the new-password check.
        type(modify, R.id.et_first_pwd, "abcde ");
        click(modify, R.id.btn_submit);
        toastIs(modify, R.string.first_input_pwd);
        type(modify, R.id.et_first_pwd, "abcdef");
        // A three-character second password fails its own check.
        type(modify, R.id.et_second_pwd, "abc");
        click(modify, R.id.btn_submit);
        toastIs(modify, R.string.second_input_pwd);
        // Well formed but one character off from the first, so the passwords differ.
        type(modify, R.id.et_second_pwd, "abcdeg");
        click(modify, R.id.btn_submit);
        toastIs(modify, R.string.pwd_different);
        // No loading dialog and an unchanged stored hash show no request was sent.
        assertNull(modify.loadingDialog);
        assertEquals(Md5Utils.md5(PASSWORD), user(PHONE).password);
    }

    @Test
    public void editProfile() throws Exception {
        UserInfoActivity profile = openProfile();
        // Without storage permission the avatar asks for it first and opens no album.
        click(profile, R.id.rl_head);
        // A dialog is up, and no album was started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(profile).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        // Both storage permissions are granted to the app, so the next tap can go straight to the
        // picker.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // One picture is added to the fake media store before the picker opens.
        File picked = addMedia("picked.png");
        // The first avatar tap opened the guard's window.
        pause();
        click(profile, R.id.rl_head);
        // One choice: tapping the picture picks it and goes on to Durban's crop screen.
        AlbumActivity album = opened(profile, AlbumActivity.class);
        RecyclerView list = album.findViewById(com.yanzhenjie.album.R.id.rv_content_list);
        // The list holds two items once loaded, and the picture is at position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        waitFor(album::isFinishing);
        // With one choice, picking it closes the album and the profile starts Durban's crop
        // screen.
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals(DurbanActivity.class.getName(), crop.getComponent().getClassName());
        // The key of the input paths is read from Durban's field by reflection rather than written
        // out here.
        Field input = Durban.class.getDeclaredField("KEY_INPUT_PATH_ARRAY");
        input.setAccessible(true);
        assertEquals(picked.getPath(), crop.getStringArrayListExtra((String) input.get(null)).get(0));
        // The crop itself can't run here (see the README); its result is handed back as Durban gives it.
        Field key = Durban.class.getDeclaredField("KEY_OUTPUT_IMAGE_LIST");
        key.setAccessible(true);
        ArrayList<String> cropped = new ArrayList<>();
        cropped.add(picked.getPath());
        // The profile receives the crop result as if Durban had returned it, with the picked file
        // as the cropped image.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra((String) key.get(null), cropped));
        // Receiving the result uploads the picture; the toast follows the server's reply.
        assertToast(profile.getString(R.string.modify_success));
        String photo = user(PHONE).user_photo;
        // The server keeps a photo path ending in the picked file's name.
        assertTrue(photo, photo.endsWith("picked.png"));

        pause();
        click(profile, R.id.rl_name);
        AlertDialog nickname = profile.nicknameDialog;
        // An empty nickname is refused on the spot.
        profile.nicknameInput.setText("");
        tap(nickname.getButton(DialogInterface.BUTTON_POSITIVE));
        toastIs(profile, R.string.please_input_nickname);
        // The dialog is reopened after the guard's window.
        pause();
        click(profile, R.id.rl_name);
        profile.nicknameInput.setText("新昵称");
        tap(nickname.getButton(DialogInterface.BUTTON_POSITIVE));
        // The new nickname appears once the server has answered.
        waitFor(() -> "新昵称".equals(text(profile, R.id.tv_name)));

        pause();
        click(profile, R.id.rl_sex);
        Dialog sex = profile.sexDialog;
        // The second item is woman, which the server stores as sex "2".
        tap(sex.findViewById(R.id.btn_item2));
        waitFor(() -> profile.getString(R.string.woman).equals(text(profile, R.id.tv_sex)));
        assertEquals("2", user(PHONE).sex);
        assertEquals("新昵称", user(PHONE).nike_name);

        // The Mine tab opened before the edits shows the new nickname.
        assertEquals("新昵称", mineTab.tvName.getText().toString());

        // The next login brings the changes back from the server.
        login(PHONE, PASSWORD);
        // A new profile screen reads what the fresh login saved.
        UserInfoActivity again = build(UserInfoActivity.class, null);
        assertEquals("新昵称", text(again, R.id.tv_name));
        assertEquals(profile.getString(R.string.woman), text(again, R.id.tv_sex));
        assertTrue(again.userInfo.getUser_photo().endsWith("picked.png"));
    }

    @Test
    public void logOutHidesTheAccountRows() {
        AppSettingActivity settings = openSettings();
        // Set by mine() inside openSettings.
        MineFragment mine = mineTab;
        assertEquals("演示用户", mine.tvName.getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_log_out).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_white_off).getVisibility());
        click(settings, R.id.tv_log_out);
        // isShown is false once the rows, or anything above them, are not visible.
        assertFalse(settings.findViewById(R.id.tv_log_out).isShown());
        assertFalse(settings.findViewById(R.id.rl_white_off).isShown());
        assertFalse(MyApp.instance.isLoggedIn());
        // Logging out clears the id in ApiConfig and in preferences, and the Mine tab returns to
        // please_login.
        assertNull(ApiConfig.userId);
        assertEquals("", PrefsHelper.getValue(settings, "user_id", ""));
        assertEquals(home.getString(R.string.please_login), mine.tvName.getText().toString());
    }

    @Test
    public void deleteAccount() {
        AppSettingActivity settings = openSettings();
        click(settings, R.id.rl_white_off);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no password is refused at once; the dialog stays open.
        dialog.findViewById(R.id.dialog_right_button).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("654321");
        dialog.findViewById(R.id.dialog_right_button).performClick();
        assertToast("注销失败，请重试！");
        assertTrue(MyApp.instance.isLoggedIn());
        assertNotNull(user(PHONE));

        // A new dialog is opened for the second attempt.
        click(settings, R.id.rl_white_off);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_pwd)).setText(PASSWORD);
        again.findViewById(R.id.dialog_right_button).performClick();
        assertToast("注销成功！");
        // The server has removed the account and the app has logged out.
        assertNull(user(PHONE));
        assertFalse(MyApp.instance.isLoggedIn());
        assertFalse(settings.findViewById(R.id.tv_log_out).isShown());

        // The avatar on the same Home now leads to login, as it does for a guest.
        LoginActivity login = openLogin();
        type(login, R.id.et_login_mobile, PHONE);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.rl_login_agreement);
        click(login, R.id.btn_login);
        // The deleted account's credentials are refused.
        assertToast("账号或密码错误");
    }

    /** A guest's rows open login (settings always open); a user's rows open their screens. */
    @Test
    public void mineHeaderAndLoginGate() {
        MineFragment mine = mine();
        View root = mine.getView();
        // Every row that needs an account sends a guest to login.
        for (int row : new int[]{R.id.iv_head, R.id.rl_collection, R.id.rl_comments, R.id.rl_submission,
                R.id.rl_msg, R.id.rl_advice}) {
            tap(root.findViewById(row));
            // getNextStartedActivity removes the intent it returns, so each row is checked on its
            // own start.
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings open for a guest too.
        tap(root.findViewById(R.id.rl_system));
        assertEquals(AppSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logging in while Home stays open updates the tab already shown.
        login(PHONE, PASSWORD);
        assertEquals("演示用户", mine.tvName.getText().toString());
        tap(root.findViewById(R.id.iv_head));
        // A logged-in user's avatar tap starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(root.findViewById(R.id.rl_collection));
        assertEquals(MyCollectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

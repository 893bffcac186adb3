/*
 * Base for the app's activities. onCreate styles the status bar, locks portrait, registers the
 * activity with ActivityStack, inflates the subclass layout, binds views, reads the network type,
 * and then calls initView before initData. onDestroy dismisses dialogs and removes the activity
 * from the stack. A connectivity receiver is created and registered on every onResume and
 * unregistered on every onPause, and it updates networkState through onNetChange. The class also
 * holds the toolbar views, a reusable loading dialog, permission-result forwarding to
 * EasyPermissions, and helpers that start other activities with slide animations.
 */
package com.talbevio.news.base;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbevio.news.MyApp;
import com.talbevio.news.R;
import com.talbevio.news.view.broadcast.NetBroadcastReceiver;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import app.util.ActivityStack;
import app.util.Logger;
import app.util.NetworkUtil;
import app.util.StatusBarUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NetBroadcastReceiver.NetChangeListener {

    public NetBroadcastReceiver netReceiver;
    public AlertDialog dialog;
    /**
     * Set from NetworkUtil.getNetworkType at creation and from onNetChange afterwards. isNetworkOk
     * treats 0 and 1 as usable and every other value as not.
     */
    public int networkState;

    public TextView titleView;
    public TextView liftTextView;
    public TextView rightTextView;
    public ImageView backButton;
    public ImageView rightImageView;
    public ImageView rightImageView2;
    public View divider;
    public MyApp app;


    /**
     * Does nothing when no loading dialog was ever created.
     */
    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();

    }

    /**
     * Transformer that ends the bound Rx stream when the activity reaches DESTROY.
     */
    public <T> LifecycleTransformer<T> bindToDestroy() {
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onNetChange(int currentNetWorkType) {
        networkState = currentNetWorkType;
    }

    public AlertDialog loadingDialog;

    public boolean isNetworkOk() {
        if (networkState == 1) {
            return true;
        } else if (networkState == 0) {
            return true;
        }
        return false;
    }

    /**
     * A new receiver is built on each call. This pairs with onPause, which unregisters whichever
     * receiver the last onResume created.
     */
    public void registerNetReceiver() {
        netReceiver = new NetBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netReceiver, filter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results with this as the callback; onPermissionsGranted and
        // onPermissionsDenied are those callbacks and do nothing here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void showSettingsDialogIfDenied(List<String> list, String reason) {

        // The settings dialog is shown only when somePermissionPermanentlyDenied returns true for the list.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            // The rationale text is the caller's reason, and the title and button labels come from
            // string resources.
            new AppSettingsDialog.Builder(this)
                    .setRationale(reason)
                    .setTitle(getString(R.string.permission_title))
                    .setPositiveButton(getString(R.string.permission_setting))
                    .setNegativeButton(getString(R.string.cancel))
                    .build()
                    .show();
        }

    }

    /**
     * Does not call super. Finishing goes through ActivityStack, followed by the reverse slide
     * animation.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishActivity(this);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; clicks on the other toolbar views do nothing in
        // this class.
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityStack.getInstance().finishActivity(this);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling and orientation are set before setContentView.
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.color1), 0);
        StatusBarUtils.setLightStatusBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        app = (MyApp) getApplication();
        ActivityStack.getInstance().addActivity(this);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        // checkNetworkState runs before initView and initData so both can read networkState.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        checkNetworkState();
        initView();
        initData();
        Logger.error(getClass().getSimpleName(), "======================onCreate============================" + this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and clears dialog, and dismisses the loading dialog, so neither outlives the activity window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dismissLoading();
        Logger.error(getClass().getSimpleName(), "======================onDestroy============================" + this.getClass().getSimpleName());
        // Removing the activity from the stack after dialogs are dismissed keeps the stack in step
        // with activities that are still alive.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Logger.error(getClass().getSimpleName(), "======================onPause============================" + this.getClass().getSimpleName());
        // Hides the soft keyboard only when some view has focus, because the window token comes
        // from the focused view.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(BaseActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
        // Relies on onResume having created netReceiver beforehand.
        netReceiver.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error(getClass().getSimpleName(), "======================onResume============================" + this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        registerNetReceiver();
    }

    /**
     * The layout must contain all of these ids, because each listener is attached without a null
     * check. Every view gets this activity as its click listener, so their clicks arrive in
     * onClick.
     */
    public void initToolbar(String titleName) {
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        liftTextView = (TextView) findViewById(R.id.tv_lift);
        rightImageView = (ImageView) findViewById(R.id.iv_right);
        rightImageView2 = (ImageView) findViewById(R.id.iv_right2);
        divider = findViewById(R.id.line);

        backButton.setOnClickListener(this);
        liftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        rightImageView2.setOnClickListener(this);
        titleView.setText(titleName);
    }

    /**
     * Refreshes networkState from the system and then applies the same 0-or-1 rule.
     */
    public boolean checkNetworkState() {
        networkState = NetworkUtil.getNetworkType(this);
        return isNetworkOk();
    }

    /**
     * Uses the forward slide, which is the opposite of the back animation.
     */
    public void startActivityAnimated(Class<?> newFormActivity) {
        Intent intent = new Intent(this, newFormActivity);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    /**
     * Starts the activity with no transition override. A null bundle is passed straight to
     * putExtras.
     */
    public void startActivityWithBundle(Class<?> activityClass, Bundle bundle) {
        Intent i = new Intent(this, activityClass);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * Returns early while a loading dialog is showing. Otherwise it inflates a new dialog,
     * replaces the reference, and leaves it cancelable by the user.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.loading_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setView(view);
        loadingDialog = builder.show();
        loadingDialog.setCancelable(true);
    }

    /**
     * Same forward slide as startActivityAnimated, with the result delivered under requestCode.
     */
    public void startActivityForResultAnimated(Class<?> activityClass, Bundle bundle, int requestCode) {
        Intent i = new Intent(this, activityClass);
        i.putExtras(bundle);
        startActivityForResult(i, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

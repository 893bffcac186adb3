/*
 * Runs the settings screen: rows open user info or login, web pages, the dialer, cache clearing,
 * logout and account deletion. Contact info is requested through the presenter at start and stored
 * by showContactInfo for later dialing. Account deletion goes from a password dialog to
 * presenter.deleteAccount, and its outcome comes back through showAccountDeleted or
 * showDeleteAccountError. An EventBus subscription, registered in initView and removed in
 * onDestroy, shows the logged-in rows on code 101, and logout posts code 104.
 */
package com.talbevio.news.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.endpoint.ApiConfig;
import app.news.core.event.EventMessage;
import app.manager.WrapperFactory;
import app.presenter.view.ContactPresenter;
import app.presenter.view.ContactView;
import app.util.DoubleClickGuard;
import app.util.FileUtils;
import app.util.ImageCacheManager;
import app.util.Md5Utils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.ContactInfoBean;
import com.talbevio.news.common.network.model.FocusListItemBean;
import com.talbevio.news.common.network.model.VideoItemBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class AppSettingActivity extends BaseActivity implements ContactView {

    public ContactPresenter presenter;
    /**
     * Null until showContactInfo runs; contactUs checks it before dialing.
     */
    public ContactInfoBean contactInfo;
    @BindView(R.id.rl_white_off)
    public RelativeLayout rlWhiteOff;
    @BindView(R.id.tv_log_out)
    public TextView tvLogOut;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    /**
     * The text is not trimmed, so only a zero-length entry is rejected; otherwise deleteAccount
     * gets ApiConfig.userId and the Md5Utils hash of the typed password.
     */
    private void logoutWithPassword(EditText etPassword, AlertDialog dialog, View view) {
        String eTPassword = etPassword.getText().toString();
        if (eTPassword.isEmpty()) {
            ToastUtils.showLongToast("请输入密码");
            return;
        }
        // Dismissed only after the check, so an empty entry keeps the dialog open for another try.
        dialog.dismiss();
        String password = Md5Utils.md5(etPassword.getText().toString());
        presenter.deleteAccount(ApiConfig.userId, password);
    }

    @Override
    public void attachPresenter(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAccountDeleted() {
        // Treated as the success outcome of deleteAccount: a toast, then the same local logout as
        // the log-out button.
        ToastUtils.showLongToast("注销成功！");
        logout();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        WrapperFactory.createContactPresenter(this);
        // presenter is dereferenced right after createContactPresenter, so it must be attached by then.
        presenter.loadContactInfo();
    }

    @Override
    public void initData() {

        initToolbar(getString(R.string.app_setting_title));
        // Log-out and account-deletion rows become visible only when logged in; otherwise they
        // keep the visibility the layout gives them.
        if (app.isLoggedIn()) {
            tvLogOut.setVisibility(View.VISIBLE);
            rlWhiteOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContactInfo(ContactInfoBean contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public void showDeleteAccountError() {
        // Treated as the failure outcome of deleteAccount: only a retry toast, and the user stays
        // logged in.
        ToastUtils.showLongToast("注销失败，请重试！");
    }

    @OnClick(R.id.rl_modify_info)
    public void modifyInfo() {
        if (app.isLoggedIn()) {
            startActivityAnimated(UserInfoActivity.class);
        } else {
            startActivityAnimated(LoginActivity.class);
        }
    }

    @OnClick(R.id.rl_white_off)
    public void adminWhiteOff() {
        showWhiteOffDialog();
    }

    @OnClick(R.id.rl_private_questions)
    public void goPrivacy() {
        Bundle bundle = new Bundle();
        // Each web-page row passes the same two extras, url and title, to WebViewActivity, with
        // the URL built as baseUrl plus an endpoint path.
        String url = ApiConfig.baseUrl + ApiConfig.Endpoint.PRIVATE_URL;
        bundle.putString("url", url);
        bundle.putString("title", "隐私政策");
        startActivityWithBundle(WebViewActivity.class, bundle);

    }


    @OnClick(R.id.rl_user_rule)
    public void goUserAgreement() {
        Bundle bundle = new Bundle();
        String url = ApiConfig.baseUrl + ApiConfig.Endpoint.AGREEMENT_URL;
        bundle.putString("url", url);
        bundle.putString("title", "用户协议");
        startActivityWithBundle(WebViewActivity.class, bundle);
    }


    @OnClick(R.id.rl_about_us)
    public void aboutUs() {
        Bundle bundle = new Bundle();
        String url = ApiConfig.baseUrl + ApiConfig.Endpoint.ABOUT_US;
        bundle.putString("url", url);
        bundle.putString("title", "关于我们");
        startActivityWithBundle(WebViewActivity.class, bundle);
    }

    @OnClick(R.id.rl_clear_cache)
    public void clearCache() {
        if (DoubleClickGuard.isFastClick()) {
            return;
        }
        // Files and the two local tables are deleted on every accepted tap, and only the image
        // cache size decides the toast, so "no cache" can appear after files were removed.
        FileUtils.deleteDirectory(FileUtils.getBaseDir());
        DataSupport.deleteAll(FocusListItemBean.class);
        DataSupport.deleteAll(VideoItemBean.class);
        if (ImageCacheManager.getInstance().getCacheSize(this) <= 0) {
            ToastUtils.showShortToast(this, getString(R.string.no_cache));
        } else {
            ImageCacheManager.getInstance().clearAllCache(this);
            ToastUtils.showShortToast(this, getString(R.string.clear_cache_over));
        }
    }


    @OnClick(R.id.rl_contact_us)
    public void contactUs() {
        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getContact_info())) {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactInfo.getContact_info()));
            startActivity(intent);
        } else {
            // Without a number this only asks for it again, so the user must tap once more after
            // showContactInfo stores it.
            presenter.loadContactInfo();
        }
    }

    @OnClick(R.id.tv_log_out)
    public void logout() {
        // Also reached from showAccountDeleted; INVISIBLE keeps the hidden rows' space in the
        // layout.
        app.logout();
        EventBus.getDefault().post(new EventMessage(104, null));
        tvLogOut.setVisibility(View.INVISIBLE);
        rlWhiteOff.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        // Code 101 shows the two rows again; other codes are ignored here.
        if (msg.getCode() == 101) {
            tvLogOut.setVisibility(View.VISIBLE);
            rlWhiteOff.setVisibility(View.VISIBLE);
        }
    }

    public final void showWhiteOffDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialog = inflater.inflate(R.layout.dialog_white_off, null);
        TextView tv_left_title = dialog.findViewById(R.id.dialog_left_button);
        TextView tv_right_title = dialog.findViewById(R.id.dialog_right_button);
        EditText etPassword = dialog.findViewById(R.id.et_pwd);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setView(dialog);
        // Back press and outside taps cannot close it, so it closes only through the left button
        // or a non-empty password submission.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        tv_left_title.setOnClickListener(v -> alertDialog.dismiss());
        tv_right_title.setOnClickListener(v -> logoutWithPassword(etPassword, alertDialog, v));
    }
}

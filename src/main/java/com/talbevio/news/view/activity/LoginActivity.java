/*
 * Handles sign-in by phone number and password, or through WeChat by way of ShareSDK. Both routes
 * require the agreement checkbox to be ticked and go through the ProfilePresenter. On success,
 * showLoginUser stores the user, refreshes login state, posts an EventBus event and closes the
 * screen; on failure, showLoginError shows the message. For WeChat, authorizeWechat registers this
 * activity as the platform listener, and onComplete passes the profile to the presenter on the UI
 * thread. onDestroy removes that listener and releases the presenter.
 */
package com.talbevio.news.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.UserInfoBean;

import app.api.endpoint.ApiConfig;
import app.manager.WrapperFactory;
import app.util.Logger;
import app.util.PhoneUtils;
import app.util.PrefsHelper;
import app.util.ToastUtils;
import app.news.core.event.EventMessage;
import app.presenter.view.ProfilePresenter;
import app.presenter.view.ProfileView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements PlatformActionListener, ProfileView {

    @BindView(R.id.iv_clear_number)
    public ImageView ivClearNumber;
    @BindView(R.id.et_login_mobile)
    public EditText etMobile;
    @BindView(R.id.et_login_password)
    public EditText etPwd;
    @BindView(R.id.iv_show_pwd)
    public ImageView ivShowPwd;
    @BindView(R.id.cb_confirm_protocol)
    public CheckBox cbProtocol;

    public ProfilePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void attachPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        WrapperFactory.createProfilePresenter(this);
    }

    @Override
    public void showLoginUser(UserInfoBean info) {
        // Saves the whole user object under "user_info" and its id separately under "user_id".
        PrefsHelper.putObject(this, "user_info", info);
        PrefsHelper.putValue(this, "user_id", info.getId());
        app.refreshLogin();
        // Sends event code 101 with no payload, then closes.
        EventBus.getDefault().post(new EventMessage(101, null));
        finish();
    }

    @Override
    public void showLoginError(Throwable throwable, String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void initData() {
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = s.toString();
                if (mobile.length() > 0) {
                    // The clear icon only shows when the number field has text. INVISIBLE keeps
                    // its space in the layout.
                    ivClearNumber.setVisibility(View.VISIBLE);
                } else {
                    ivClearNumber.setVisibility(View.INVISIBLE);
                }
                // move on to the password field once a valid number is entered
                if (PhoneUtils.isMobileNumber(mobile) && etMobile.isFocused()) {
                    etMobile.clearFocus();
                    etPwd.requestFocus();
                }
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void closeActivity() {
        finish();
    }

    @OnClick(R.id.iv_clear_number)
    public void clearNumber() {
        etMobile.setText("");
    }

    @OnClick(R.id.iv_show_pwd)
    public void changePwdType() {
        // The icon's selected state records whether the password is visible, and each click flips
        // it. Selected means plain text.
        boolean state = !ivShowPwd.isSelected();
        ivShowPwd.setSelected(state);
        if (state) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etPwd.postInvalidate();
        Editable etText = etPwd.getText();
        // Swapping the transformation resets the cursor, so it is moved back to the end of the
        // text.
        etPwd.setSelection(etText.toString().length());
    }

    @OnClick(R.id.btn_login)
    public void phoneLogin() {
        // The checks run in order, and the first failure shows its toast and stops. A 5-character
        // password is rejected and a 6-character one passes. The presenter is only called when the
        // number, the length and the agreement all pass.
        String mobileNum = etMobile.getText().toString();
        if (!PhoneUtils.isMobileNumber(mobileNum)) {
            ToastUtils.showShortToast(this, getString(R.string.enter_correct_phone_number));
            return;
        }
        String pwd = etPwd.getText().toString();
        if (pwd.length() < 6) {
            ToastUtils.showShortToast(this, getString(R.string.enter_correct_pwd));
            return;
        }
        if (!cbProtocol.isChecked()) {
            ToastUtils.showShortToast(this, getString(R.string.allow_user_agreement));
            return;
        }
        presenter.login(mobileNum, pwd);
    }

    @OnClick(R.id.tv_new_user)
    public void goRegisterActivity() {
        startActivityAnimated(RegisterActivity.class);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void goForgetPwdActivity() {
        startActivityAnimated(FindPasswordActivity.class);
    }

    @OnClick(R.id.tv_wechat_login)
    public void wechatLogin() {
        if (!cbProtocol.isChecked()) {
            ToastUtils.showShortToast(this, getString(R.string.allow_user_agreement));
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Authorization starts only when the WeChat client is available; otherwise the user is
        // told it is not installed.
        if (platform.isClientValid()) {
            ToastUtils.showShortToast(this, getString(R.string.login_wechat_reminder));
            authorizeWechat(platform);
        } else {
            ToastUtils.showShortToast(this, getString(R.string.no_wechat_installed_login));
        }
    }

    @OnClick(R.id.rl_login_agreement)
    public void setCbProtocolStatus() {
        // Tapping anywhere on the agreement row toggles the checkbox.
        cbProtocol.setChecked(!cbProtocol.isChecked());
    }

    @OnClick(R.id.tv_agreement)
    public void goAgreementActivity() {
        Bundle bundle = new Bundle();
        // The page address is the base URL with the endpoint path joined directly onto it.
        bundle.putString("url", ApiConfig.baseUrl + ApiConfig.Endpoint.AGREEMENT_URL);
        bundle.putString("title", getResources().getString(R.string.user_agreement));
        startActivityWithBundle(WebViewActivity.class, bundle);
    }

    @OnClick(R.id.tv_private_policy)
    public void goPrivatePolicyActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiConfig.baseUrl + ApiConfig.Endpoint.PRIVATE_URL);
        bundle.putString("title", getResources().getString(R.string.private_policy));
        startActivityWithBundle(WebViewActivity.class, bundle);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the user-info action continues; results for other actions are ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            PlatformDb db = platform.getDb();
            String userId = db.getUserId();
            String name = db.getUserName();
            Logger.debug(getClass().getSimpleName(), "WX_LOGIN_onComplete---->" + hashMap.toString());
            Logger.debug(getClass().getSimpleName(), "WX_LOGIN_User Name---->" + name);
            Logger.debug(getClass().getSimpleName(), "WX_LOGIN_User ID---->" + userId);
            // Hands the presenter call to the UI thread so it and the view updates it triggers run
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.wxLogin(db.getUserId(),db.getUserName(),db.getUserIcon(),db.getUserGender());
                }
            });
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The toast is also posted to the UI thread, the same as in onComplete.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(LoginActivity.this, getString(R.string.wechat_auth_error));
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    public final void authorizeWechat(Platform platform) {
        // This activity is the listener, so onComplete, onError and onCancel receive the platform
        // results. showUser(null) requests the authorized user's profile, which arrives at
        // onComplete.
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
        platform.removeAccount(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除授权回调
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);

        // Runs after the ShareSDK listener is cleared, so no callback reaches the presenter once
        // it is released.
        presenter.release();
    }
}

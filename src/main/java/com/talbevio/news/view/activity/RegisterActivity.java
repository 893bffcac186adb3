/*
 * Registration screen that collects a mobile number, an SMS code and a password typed twice, and
 * hands them to a UserInfoPresenter. The presenter answers through showRegistered,
 * showRegisterError, showVerifyCodeSent and showVerifyCodeError. Clicks are wired with OnClick
 * bindings, and a text watcher manages the clear icon and moves focus to the code field. The
 * get-code button is disabled in getCode and re-enabled only by the countdown finishing or by the
 * code-error callback.
 */
package com.talbevio.news.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.UserInfoBean;

import app.manager.WrapperFactory;
import app.api.endpoint.ApiConfig;
import app.util.CountdownObservable;
import app.util.DoubleClickGuard;
import app.util.PhoneUtils;
import app.util.ToastUtils;
import app.presenter.view.UserInfoPresenter;
import app.presenter.view.UserInfoView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegisterActivity extends BaseActivity
        implements UserInfoView {


    @BindView(R.id.et_current_password)
    public EditText etMobile;

    @BindView(R.id.iv_clear_mobile)
    public ImageView ivClearMobile;

    @BindView(R.id.et_code)
    public EditText etCode;

    @BindView(R.id.et_first_pwd)
    public EditText etFirstPwd;

    @BindView(R.id.iv_show_first_pwd)
    public ImageView ivShowFirstPwd;

    @BindView(R.id.et_second_pwd)
    public EditText etSecondPwd;

    @BindView(R.id.iv_show_second_pwd)
    public ImageView ivShowSecondPwd;

    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    @BindView(R.id.cb_confirm_protocol)
    public CheckBox cbProtocol;

    /**
     * Filled only through attachPresenter. getCode and phoneRegister both call it, so it must be
     * set by the time the user can click.
     */
    public UserInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

//---------------------------- View Init Start ----------------------------

    @Override
    public void initView() {
        WrapperFactory.createUserInfoPresenter(this);
    }

    @Override
    public void initData() {
        initToolbar(getString(R.string.register));
        // Hides the divider view inherited from BaseActivity on this screen.
        divider.setVisibility(View.GONE);
        initPhoneTextWatcher();
    }

//----------------------------Custom Method Start----------------------------

    public final void initPhoneTextWatcher() {
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // The clear icon shows only while there is text. INVISIBLE rather than GONE keeps
                // its space, so the field does not shift.
                if (input.length() > 0) {
                    ivClearMobile.setVisibility(View.VISIBLE);
                } else {
                    ivClearMobile.setVisibility(View.INVISIBLE);
                }

                // Once the input forms a mobile number, focus jumps to the code field. The
                // isFocused check keeps focus from jumping when the text changes while the user is
                // in another field.
                if (PhoneUtils.isMobileNumber(input) && etMobile.isFocused()) {
                    etMobile.clearFocus();
                    etCode.requestFocus();
                }
            }
        });
    }

    @Override
    public void attachPresenter(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

//---------------------------- OnClick Start ----------------------------

    @OnClick(R.id.iv_clear_mobile)
    public void clearNumber() {
        // Setting empty text fires the watcher above, which hides the clear icon.
        etMobile.setText("");
    }

    @OnClick(R.id.iv_show_first_pwd)
    public void changeFirstPwdType() {
        // The icon's selected state records the mode. Selected means the password is shown as
        // typed; unselected means it is masked.
        boolean selected = !ivShowFirstPwd.isSelected();
        ivShowFirstPwd.setSelected(selected);
        if (selected) {
            etFirstPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etFirstPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etFirstPwd.postInvalidate();
        Editable editable = etFirstPwd.getText();
        int len = editable.toString().length();
        // Switching the transformation method can move the cursor, so it is put back at the end.
        // For a 7-character password the selection goes to 7.
        etFirstPwd.setSelection(len);
    }

    @OnClick(R.id.iv_show_second_pwd)
    public void changeSecondPwdType() {
        // Same toggle as the first password field, applied to the confirmation field and its own
        // icon.
        boolean selected = !ivShowSecondPwd.isSelected();
        ivShowSecondPwd.setSelected(selected);
        if (selected) {
            etSecondPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etSecondPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etSecondPwd.postInvalidate();

        Editable editable = etSecondPwd.getText();
        int len = editable.toString().length();
        etSecondPwd.setSelection(len);
    }

    @OnClick(R.id.tv_get_code)
    public void getCode() {
        // 防止点击过快
        if (DoubleClickGuard.isFastClick()) {
            return;
        }
        String phoneNumber = etMobile.getText().toString();
        // The button stays disabled until the countdown in showVerifyCodeSent ends or
        // showVerifyCodeError restores it.
        if (PhoneUtils.isValidMobileNumber(phoneNumber)) {
            presenter.sendVerifyCode(phoneNumber);
            tvGetCode.setEnabled(false);
        } else {
            ToastUtils.showShortToast(this,
                    getString(R.string.enter_correct_phone_number));
        }
    }

    @OnClick(R.id.button_login)
    public void phoneRegister() {
        String phone = etMobile.getText().toString();
        // The checks run in order and stop at the first failure, so the user sees a single toast
        // naming the first problem.
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShortToast(this, getString(R.string.enter_correct_phone_number));
            return;
        }

        String code = etCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils.showShortToast(this, getString(R.string.input_code));
            return;
        }

        String pwd = etFirstPwd.getText().toString().trim();
        // Length is measured after trimming, so "  abc12 " counts as 5 characters and is rejected.
        if (pwd.length() < 6) {
            ToastUtils.showShortToast(this, getString(R.string.first_input_pwd));
            return;
        }

        String confirmPwd = etSecondPwd.getText().toString().trim();
        if (confirmPwd.length() < 6) {
            ToastUtils.showShortToast(this,getString(R.string.second_input_pwd));
            return;
        }

        // Both entries must match exactly after trimming; TextUtils.equals compares the two
        // strings' content.
        if (!TextUtils.equals(pwd, confirmPwd)) {
            ToastUtils.showShortToast(this, getString(R.string.pwd_different));
            return;
        }

        if (!cbProtocol.isChecked()) {
            ToastUtils.showShortToast(this, getString(R.string.allow_user_agreement));
            return;
        }

        // The arguments go in the order phone, password, code.
        presenter.register(phone, pwd, code);
    }

    @OnClick(R.id.rl_register_agreement)
    public void setCbProtocolStatus() {
        // Tapping anywhere on the agreement row flips the checkbox, not only tapping the box
        // itself.
        cbProtocol.setChecked(!cbProtocol.isChecked());
    }

    @OnClick(R.id.tv_register_agreement)
    public void goAgreementActivity() {
        Bundle bundle = new Bundle();
        // The page address is built by joining baseUrl and the endpoint path. It is passed with a
        // title under the "url" and "title" keys that WebViewActivity receives.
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

//----------------------------Presenter Callback Start----------------------------

    @Override
    public void showRegistered(UserInfoBean bean) {
        ToastUtils.showShortToast(this,
                getString(R.string.register_success));
        // A successful registration shows a toast and closes this screen; the returned bean is not
        // read here.
        finish();
    }

    @Override
    public void showRegisterError(Throwable e, String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public void showVerifyCodeSent() {
        // Counts down from 60, showing each remaining value through the R.string.second format.
        // The stream is composed with bindToDestroy() before subscribing.
        CountdownObservable.countdown(60)
                .compose(bindToDestroy())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer time) {
                        tvGetCode.setText(getString(R.string.second, time));
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                        // Only a completed countdown re-enables the button and restores its label;
                        // onError leaves the view as it is.
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText(getString(R.string.get_code));
                    }
                });
    }

    @Override
    public void showVerifyCodeError(Throwable e, String msg) {
        // A failed send restores the button at once, so the user can ask for a code again without
        // waiting.
        tvGetCode.setEnabled(true);
        tvGetCode.setText(getString(R.string.get_code));
        ToastUtils.showShortToast(this, msg);
    }
}

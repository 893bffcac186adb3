package com.talbevio.news.view.activity;

import android.widget.EditText;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.UserInfoBean;

import app.manager.WrapperFactory;
import app.presenter.view.LoginPresenter;
import app.presenter.view.LoginView;
import app.util.PhoneUtils;
import app.util.ToastUtils;

/**
 * Finding a forgotten password: a code is sent to the phone, then phone, code and the new
 * password reset it.
 */
public class FindPasswordActivity extends BaseActivity implements LoginView {

    public LoginPresenter presenter;
    public EditText etPhone;
    public EditText etCode;
    public EditText etNewPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void attachPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        initToolbar(getString(R.string.find_password));
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etNewPwd = (EditText) findViewById(R.id.et_first_pwd);
        findViewById(R.id.tv_get_code).setOnClickListener(view -> getCode());
        findViewById(R.id.btn_submit).setOnClickListener(view -> submit());
    }

    @Override
    public void initData() {
        WrapperFactory.createLoginPresenter(this);
    }

    public final void getCode() {
        String phone = etPhone.getText().toString();
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShortToast(this, getString(R.string.enter_correct_phone_number));
            return;
        }
        presenter.sendVerifyCode(phone);
    }

    public final void submit() {
        String phone = etPhone.getText().toString();
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShortToast(this, getString(R.string.enter_correct_phone_number));
            return;
        }
        String code = etCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils.showShortToast(this, getString(R.string.input_code));
            return;
        }
        String pwd = etNewPwd.getText().toString().trim();
        if (pwd.length() < 6) {
            ToastUtils.showShortToast(this, getString(R.string.first_input_pwd));
            return;
        }
        presenter.findPassword(phone, code, pwd);
    }

    @Override
    public void showVerifyCodeSent() {
        ToastUtils.showShortToast(this, getString(R.string.code_sent));
    }

    @Override
    public void showVerifyCodeError(Throwable e, String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void showPasswordFound(UserInfoBean user) {
        ToastUtils.showShortToast(this, getString(R.string.find_password_success));
        finish();
    }

    @Override
    public void showFindPasswordError(Throwable e, String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}

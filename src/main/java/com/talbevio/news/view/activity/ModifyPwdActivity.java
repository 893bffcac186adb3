/*
 * Lets a signed-in user change the password: three fields are checked locally, then the presenter
 * gets the stored phone number, the new password and the current one. The presenter reports back
 * through onModifyPasswordError, which shows its message, or onPasswordModified, which shows a
 * success toast and closes the screen. Each field has a clear icon that is visible while the field
 * holds text and empties the field when tapped.
 */
package com.talbevio.news.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.UserInfoBean;

import app.presenter.view.ReportPresenter;
import app.presenter.view.ReportView;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import app.manager.WrapperFactory;

public class ModifyPwdActivity extends BaseActivity implements ReportView {
    @BindView(R.id.et_current_password)
    public EditText etCurrentPwd;
    @BindView(R.id.et_first_pwd)
    public EditText etFirstPwd;
    @BindView(R.id.et_second_pwd)
    public EditText etSecondPwd;
    @BindView(R.id.iv_clear_current_pwd)
    public ImageView ivClearCurrentPwd;
    @BindView(R.id.iv_clear_first_pwd)
    public ImageView ivClearFirstPwd;
    @BindView(R.id.iv_clear_second_pwd)
    public ImageView ivClearSecondPwd;
    /**
     * Set through attachPresenter; submitPassword sends its request through it.
     */
    public ReportPresenter presenter;

    @Override
    public void attachPresenter(ReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        WrapperFactory.createReportPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @OnClick(R.id.btn_submit)
    public void submitPassword() {
        // The current password is not trimmed, so surrounding spaces count toward its length and
        // are sent as typed.
        String currentP = etCurrentPwd.getText().toString();
        // The checks run in order and stop at the first failure with its own toast, so at most one
        // message shows per tap.
        if (currentP.length() < 6) {
            ToastUtils.showShortToast(this, getString(R.string.enter_correct_pwd));
            return;
        }
        // New passwords are trimmed first: "  12345" becomes "12345", length 5, and is rejected,
        // while "abc123 " becomes "abc123" and passes.
        String pwd1 = etFirstPwd.getText().toString().trim();
        if (pwd1.length() < 6) {
            ToastUtils.showShortToast(this, getString(R.string.first_input_pwd));
            return;
        }
        String pwd2 = etSecondPwd.getText().toString().trim();
        if (pwd2.length() < 6) {
            ToastUtils.showShortToast(this, getString(R.string.second_input_pwd));
            return;
        }
        // Both entries already passed the length check, so this compares two trimmed strings of at
        // least 6 characters.
        if (!TextUtils.equals(pwd1, pwd2)) {
            ToastUtils.showShortToast(this, getString(R.string.pwd_different));
            return;
        }

        // The phone number comes from the user object saved in preferences under "user_info", not
        // from anything typed on this screen.
        UserInfoBean globalUserInfo = PrefsHelper.getObject(this, "user_info", UserInfoBean.class);
        // pwd2 is sent as the new password; at this point it equals pwd1.
        presenter.modifyPassword(globalUserInfo.getPhone(), pwd2, currentP);
    }

    @Override
    public void onModifyPasswordError(Throwable e, String error) {
        ToastUtils.showShortToast(this, error);
    }

    @Override
    public void onPasswordModified() {
        ToastUtils.showShortToast(this, getString(R.string.modify_pwd_success));
        finish();
    }

    @Override
    public void initData() {
        initToolbar(getString(R.string.modify_pwd));
        addTextWatchers();
    }

    public final void addTextWatchers() {
        etCurrentPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // when the icon appears.
                if (s.toString().length() > 0)
                    ivClearCurrentPwd.setVisibility(View.VISIBLE);
                else
                    ivClearCurrentPwd.setVisibility(View.INVISIBLE);
            }
        });

        etFirstPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0)
                    ivClearFirstPwd.setVisibility(View.VISIBLE);
                else
                    ivClearFirstPwd.setVisibility(View.INVISIBLE);
            }
        });

        etSecondPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0)
                    ivClearSecondPwd.setVisibility(View.VISIBLE);
                else
                    ivClearSecondPwd.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick(R.id.iv_clear_current_pwd)
    public void clearCurrentPwd() {
        // Setting empty text fires the watcher, which hides this icon again.
        etCurrentPwd.setText("");
    }

    @OnClick(R.id.iv_clear_first_pwd)
    public void clearFirstPwd() {
        etFirstPwd.setText("");
    }

    @OnClick(R.id.iv_clear_second_pwd)
    public void clearSecondPwd() {
        etSecondPwd.setText("");
    }
}

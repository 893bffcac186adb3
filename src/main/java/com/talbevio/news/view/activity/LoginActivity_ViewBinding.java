/*
 * Connects LoginActivity's five view fields to views looked up by id, and routes clicks on ten
 * views to its handler methods. The clicked views are kept so unbind can remove their listeners.
 * unbind may run once; it nulls the fields, detaches each listener and throws
 * IllegalStateException on a second call.
 */
package com.talbevio.news.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  /**
   * These views are held only so unbind can remove the click listeners set on them.
   */
  public View clearNumberView;
  public View showPwdView;
  public View closeView;
  public View loginView;
  public View registerView;
  public View forgetPwdView;
  public View wechatView;
  public View agreementRowView;
  public View agreementView;
  public View privacyView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'etMobile'", EditText.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and given the listener.
    View view = Utils.findRequiredView(source, R.id.iv_clear_number, "field 'ivClearNumber' and method 'clearNumber'");
    target.ivClearNumber = Utils.castView(view, R.id.iv_clear_number, "field 'ivClearNumber'", ImageView.class);
    clearNumberView = view;
    // A debouncing listener drops a click that arrives right after another, so handlers such as
    // phoneLogin do not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearNumber();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'changePwdType'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwdType();
      }
    });
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_confirm_protocol, "field 'cbProtocol'", CheckBox.class);
    // The close button has a click handler but no field, so it is only found, never cast.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeActivity'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    // The login button sends clicks to phoneLogin, which runs its own input checks before calling
    // the presenter.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'phoneLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_user, "method 'goRegisterActivity'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegisterActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'goForgetPwdActivity'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForgetPwdActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "method 'wechatLogin'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
    // The whole agreement row and the checkbox field are separate views: clicks on the row go to
    // setCbProtocolStatus.
    view = Utils.findRequiredView(source, R.id.rl_login_agreement, "method 'setCbProtocolStatus'");
    agreementRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCbProtocolStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'goAgreementActivity'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAgreementActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_policy, "method 'goPrivatePolicyActivity'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPrivatePolicyActivity();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.etMobile = null;
    target.ivClearNumber = null;
    target.etPwd = null;
    target.ivShowPwd = null;
    target.cbProtocol = null;

    // Each listener is removed before the reference is dropped, so these views stop calling into
    // the activity.
    clearNumberView.setOnClickListener(null);
    clearNumberView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    agreementRowView.setOnClickListener(null);
    agreementRowView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}

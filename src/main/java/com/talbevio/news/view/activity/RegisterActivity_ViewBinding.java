package com.talbevio.news.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

/**
 * Binds the register layout's views and click handlers. Each clickable view is kept in a field so
 * unbind can detach its listener.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  public View clearMobileView;
  public View showFirstPwdView;
  public View showSecondPwdView;
  public View getCodeView;
  public View registerView;
  public View protocolStatusView;
  public View agreementView;
  public View privacyView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_mobile, "field 'ivClearMobile' and method 'clearNumber'");
    target.ivClearMobile = Utils.castView(view, R.id.iv_clear_mobile, "field 'ivClearMobile'", ImageView.class);
    clearMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearNumber();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etFirstPwd = Utils.findRequiredViewAsType(source, R.id.et_first_pwd, "field 'etFirstPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_first_pwd, "field 'ivShowFirstPwd' and method 'changeFirstPwdType'");
    target.ivShowFirstPwd = Utils.castView(view, R.id.iv_show_first_pwd, "field 'ivShowFirstPwd'", ImageView.class);
    showFirstPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeFirstPwdType();
      }
    });
    target.etSecondPwd = Utils.findRequiredViewAsType(source, R.id.et_second_pwd, "field 'etSecondPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_second_pwd, "field 'ivShowSecondPwd' and method 'changeSecondPwdType'");
    target.ivShowSecondPwd = Utils.castView(view, R.id.iv_show_second_pwd, "field 'ivShowSecondPwd'", ImageView.class);
    showSecondPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSecondPwdType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_confirm_protocol, "field 'cbProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'phoneRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_agreement, "method 'setCbProtocolStatus'");
    protocolStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCbProtocolStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "method 'goAgreementActivity'");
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.ivClearMobile = null;
    target.etCode = null;
    target.etFirstPwd = null;
    target.ivShowFirstPwd = null;
    target.etSecondPwd = null;
    target.ivShowSecondPwd = null;
    target.tvGetCode = null;
    target.cbProtocol = null;

    clearMobileView.setOnClickListener(null);
    clearMobileView = null;
    showFirstPwdView.setOnClickListener(null);
    showFirstPwdView = null;
    showSecondPwdView.setOnClickListener(null);
    showSecondPwdView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    protocolStatusView.setOnClickListener(null);
    protocolStatusView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}

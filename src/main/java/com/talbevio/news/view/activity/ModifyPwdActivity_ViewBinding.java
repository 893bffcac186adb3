/*
 * Connects ModifyPwdActivity's layout to its fields and click methods: three text fields, three
 * clear icons that are both fields and click targets, and the submit button, which is only a click
 * target. Each clickable view is also kept in a field here so unbind can detach its listener.
 * unbind nulls the activity's view fields, removes the listeners and may run only once.
 */
package com.talbevio.news.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  public ModifyPwdActivity target;

  public View clearCurrentPwdView;

  public View clearFirstPwdView;

  public View clearSecondPwdView;

  public View submitView;

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched as a plain View so the same object can receive
    // the listener and be cast to ImageView for the activity's field.
    View view;
    target.etCurrentPwd = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'etCurrentPwd'", EditText.class);
    target.etFirstPwd = Utils.findRequiredViewAsType(source, R.id.et_first_pwd, "field 'etFirstPwd'", EditText.class);
    target.etSecondPwd = Utils.findRequiredViewAsType(source, R.id.et_second_pwd, "field 'etSecondPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_current_pwd, "field 'ivClearCurrentPwd' and method 'clearCurrentPwd'");
    target.ivClearCurrentPwd = Utils.castView(view, R.id.iv_clear_current_pwd, "field 'ivClearCurrentPwd'", ImageView.class);
    clearCurrentPwdView = view;
    // Debouncing listeners drop clicks that arrive in quick succession, so a burst of taps calls
    // the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCurrentPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_first_pwd, "field 'ivClearFirstPwd' and method 'clearFirstPwd'");
    target.ivClearFirstPwd = Utils.castView(view, R.id.iv_clear_first_pwd, "field 'ivClearFirstPwd'", ImageView.class);
    clearFirstPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearFirstPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_second_pwd, "field 'ivClearSecondPwd' and method 'clearSecondPwd'");
    target.ivClearSecondPwd = Utils.castView(view, R.id.iv_clear_second_pwd, "field 'ivClearSecondPwd'", ImageView.class);
    clearSecondPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSecondPwd();
      }
    });
    // The submit button has no activity field; submitView is the only reference to it, kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitPassword'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // Clearing target first makes any later call throw rather than touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurrentPwd = null;
    target.etFirstPwd = null;
    target.etSecondPwd = null;
    target.ivClearCurrentPwd = null;
    target.ivClearFirstPwd = null;
    target.ivClearSecondPwd = null;

    // Listeners are removed after the activity's fields are nulled; the views remain reachable
    // through the fields kept here.
    clearCurrentPwdView.setOnClickListener(null);
    clearCurrentPwdView = null;
    clearFirstPwdView.setOnClickListener(null);
    clearFirstPwdView = null;
    clearSecondPwdView.setOnClickListener(null);
    clearSecondPwdView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

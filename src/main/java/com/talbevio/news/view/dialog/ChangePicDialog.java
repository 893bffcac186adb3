/*
 * Dialog with two text items and a cancel button. ChangePicDialog_ViewBinding fills its fields and
 * routes clicks to its handlers, and cancel dismisses it.
 */
package com.talbevio.news.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;

public class ChangePicDialog extends Dialog {
    @BindView(R.id.btn_item1)
    public TextView item1;
    @BindView(R.id.btn_item2)
    public TextView item2;

    /**
     * The constructor is protected, so only this package or a subclass can create the dialog.
     */
    protected ChangePicDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.btn_item1)
    public void changeItem1() {
        throw null;
    }

    @OnClick(R.id.btn_item2)
    public void changeItem2() {
        throw null;
    }

    @OnClick(R.id.btn_cancel)
    public void cancelDialog() {
        dismiss();
    }
}

/*
 * Bottom-anchored dialog for choosing a sex. The constructor inflates dialog_sex_change, places
 * the window at the bottom with PopMenuAnimation, and binds clicks through ButterKnife. Each
 * choice passes the fixed string "男" or "女" to the optional listener and then dismisses. Cancel
 * only dismisses.
 */
package com.talbevio.news.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbevio.news.R;

public class SexDialog extends Dialog {
    public SexSelectListener listener;

    public SexDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public final void initView() {
        // Because the parent is null, the root element's layout_ attributes have no parent to
        // apply to.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_sex_change, null));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopMenuAnimation);
        // Binding comes last because ButterKnife finds the button ids in the content that was just
        // set.
        ButterKnife.bind(this);
    }

    /**
     * The listener may be left null, and then a choice only dismisses the dialog.
     */
    public void setListener(SexSelectListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_item1)
    public void changeBoy() {
        if (listener != null) {
            listener.onSexSelected("男");
        }
        dismiss();
    }

    @OnClick(R.id.btn_item2)
    public void changeGirl() {
        if (listener != null) {
            listener.onSexSelected("女");
        }
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void cancelDialog() {
        dismiss();
    }

    public interface SexSelectListener {
        void onSexSelected(String sex);
    }
}

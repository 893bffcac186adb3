/*
 * Builds a full-width menu dialog from a caller's layout and keeps it in one field so later calls
 * can show or dismiss it. showDialog only prepares the dialog; the caller must call show()
 * afterwards.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talbevio.news.R;

/**
 * 弹出菜单
 */
public class MenuDialogHelper {

    /**
     * Only the latest dialog is held; showDialog dismisses the previous one before replacing it.
     */
    public Dialog dialog;

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showDialog(final Context context, final View layout, int gravity, int bgColor, boolean animation, boolean cancelAble) {

        if (context instanceof Activity) {
            // A dialog is not built for an activity that is already finishing.
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        dismiss();
        dialog = new Dialog(context, R.style.MenuDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(cancelAble);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(bgColor));
        if (animation) {
            // Without this, the style's default window animation is used.
            dialogWindow.setWindowAnimations(R.style.PopMenuAnimation); // 添加动画
        }
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Sets the width to the full default display width; the height stays as the window already
        // has it.
        lp.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    public void showDialog(final Context context, final View layout, int gravity, boolean cancelAble) {
        // Color 0 is fully transparent ARGB, and no animation is applied.
        showDialog(context, layout, gravity, 0, false, cancelAble);
    }
}

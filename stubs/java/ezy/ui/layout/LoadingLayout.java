/* Stand-in for ezy.ui.layout.LoadingLayout (the library is not served by any registry): a FrameLayout
   whose content is its first child (from XML) and which switches between that content and loading,
   empty and error views built in code. The error view shows the error image, a message and a retry
   button that calls the retry listener. */
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private ImageView errorImageView;
    private int errorImage;
    private OnClickListener retryListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) contentView = getChildAt(0);
    }

    public LoadingLayout setErrorImage(int resId) {
        errorImage = resId;
        if (errorImageView != null) errorImageView.setImageResource(resId);
        return this;
    }

    public LoadingLayout setRetryListener(OnClickListener listener) {
        retryListener = listener;
        return this;
    }

    public void showLoading() {
        if (loadingView == null) {
            LinearLayout layout = column();
            layout.addView(new ProgressBar(getContext()));
            layout.addView(text("加载中..."));
            loadingView = add(layout);
        }
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            LinearLayout layout = column();
            layout.addView(text("暂无数据"));
            emptyView = add(layout);
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            LinearLayout layout = column();
            errorImageView = new ImageView(getContext());
            if (errorImage != 0) errorImageView.setImageResource(errorImage);
            layout.addView(errorImageView);
            layout.addView(text("加载失败"));
            Button retry = new Button(getContext());
            retry.setText("重试");
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) retryListener.onClick(v);
                }
            });
            layout.addView(retry);
            errorView = add(layout);
        }
        show(errorView);
    }

    public void showContent() {
        show(contentView);
    }

    /** Shows the given child and hides the others. */
    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private View add(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}

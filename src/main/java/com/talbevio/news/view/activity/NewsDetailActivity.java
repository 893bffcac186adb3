/*
 * Shows one news item in a WebView and keeps a native bottom bar for comments, likes, saving and
 * sharing in step with whichever item the page currently shows. initView reads the id, type and
 * comment flag from the intent, picks the page URL by type and asks the presenter for status;
 * initData then builds the WebView and loads that URL, so initView must run first. The page
 * reports each item it moves to through the newsDetail bridge, which pushes it onto newsStack, and
 * Back pops it while the WebView goes back. The presenter answers through the NewsDetailView
 * callbacks, which update the bar, the stored like/save state and the result intent, while native
 * code pushes the user id and network type into the page as JavaScript calls.
 */
package com.talbevio.news.view.activity;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.NewsCollectZanStatusBean;
import com.talbevio.news.common.network.model.NewsDetailBaseInfoBean;
import com.talbevio.news.common.network.model.NewsDetailNeedBean;
import com.talbevio.news.view.ui.ShareView;

import app.api.endpoint.ApiConfig;
import app.config.AppConstants;
import app.manager.WrapperFactory;
import app.util.GsonUtils;
import app.util.Logger;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.news.core.event.EventMessage;
import app.presenter.view.NewsDetailPresenter;
import app.presenter.view.NewsDetailView;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailActivity extends BaseActivity implements NewsDetailView {

    /**
     * Like/save state of the item, either from showZanStatus or built locally after the first
     * successful save or like; while null, the click handlers treat the item as neither liked nor
     * saved.
     */
    public NewsCollectZanStatusBean collectZanStatus;
    /**
     * Assigned only in attachPresenter; initView calls fetchNewsStatus right after
     * WrapperFactory.createNewsDetailPresenter(this), so the presenter must be attached by then.
     */
    public NewsDetailPresenter presenter;
    /**
     * When true, the first finished page load scrolls to the comments and clears the flag, so this
     * happens once.
     */
    public boolean pendingComment;
    public InputMethodManager inputMethodManager;
    public String url;
    public ShareView shareView;
    /**
     * The bean built from the intent; saveResultToIntent puts this object into the result extras.
     */
    public NewsDetailNeedBean newsBean;
    /**
     * Same object as newsBean at start; onKeyDown compares the stack top with it so Back stops
     * popping once only the first entry is left.
     */
    public NewsDetailNeedBean initialBean;
    /**
     * One entry per item the page has shown, starting with the intent's item; getCurrentBean reads
     * the last entry, so every handler acts on the item now on screen.
     */
    public ArrayList<NewsDetailNeedBean> newsStack;

    /**
     * The full-screen view the page asked for, such as a playing video; non-null only between
     * onShowCustomView and onHideCustomView.
     */
    public View customView;
    /**
     * Set by onReceivedError and set or cleared by onReceivedTitle; onProgressChanged reads it at
     * 100% to choose between the error view and the page.
     */
    public boolean loadError;
    /**
     * Must be told when the custom view goes away so the WebView leaves its full-screen state.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    @BindView(R.id.load_layout)
    public LoadingLayout loadLayout;
    @BindView(R.id.fl_web_view)
    public FrameLayout webViewLayout;
    @BindView(R.id.rl_group)
    public RelativeLayout rlGroup;
    @BindView(R.id.rl_toolbar)
    public RelativeLayout newsHeadView;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.video_head_view)
    public RelativeLayout videoHeadView;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.video_iv_back)
    public ImageView ivVideoBack;
    @BindView(R.id.video_iv_right)
    public ImageView ivVideoRight;
    @BindView(R.id.et_comment)
    public EditText etComment;
    @BindView(R.id.tv_zan)
    public TextView tvZan;
    @BindView(R.id.tv_comments)
    public TextView tvComments;

    /**
     * Created in initData rather than bound from the layout; every method that touches it relies
     * on initData having run.
     */
    public WebView webView;

    /**
     * Exposed to the page as the JavaScript object newsDetail; refreshData receives the JSON of
     * the item the page now shows.
     */
    public class NewsDataBridge {
        @JavascriptInterface
        public void refreshData(String json) {
            NewsDetailNeedBean newsBean = GsonUtils.fromJson(json, NewsDetailNeedBean.class);
            // The page calls from the WebView's own thread; the stack and presenter are used on the UI thread.
            runOnUiThread(() -> {
                newsStack.add(newsBean);
                Logger.error("refreshData", json);
                // showNewsDetail later copies counts into this bean only if the reply's id matches
                // the top of the stack.
                fetchNewsStatus(newsBean.getId(), newsBean.getType());
            });
        }
    }

    /**
     * View status is always requested, but like/save state only when logged in, since it belongs
     * to a user; onEvent repeats that second request later.
     */
    public final void fetchNewsStatus(String newsId, String type) {
        presenter.loadNewsStatus(newsId, type);
        if (app.isLoggedIn()) {
            presenter.loadZanStatus(newsId, type);
        }
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; onEvent can arrive any time in between.
        EventBus.getDefault().register(this);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras: getExtras returns null otherwise and this line throws.
        String newsId = extras.getString(AppConstants.newsIdKey);
        String type = extras.getString(AppConstants.newsTypeKey);

        newsBean = new NewsDetailNeedBean();
        newsBean.setId(newsId);
        newsBean.setType(type);

        initialBean = newsBean;
        pendingComment = extras.getBoolean(AppConstants.goCommentsKey, false);

        newsStack = new ArrayList<>();
        newsStack.add(newsBean);

        initToolbar("");
        rightImageView.setImageResource(R.drawable.news_title_share);
        rightImageView.setVisibility(View.VISIBLE);
        WrapperFactory.createNewsDetailPresenter(this);
        fetchNewsStatus(newsId, type);
        // The type picks the header and the URL: "1" and "3" hide the video header, "2" hides the
        // normal toolbar, and any other value leaves url unset.
        if (TextUtils.equals(type, "1")) {
            videoHeadView.setVisibility(View.GONE);
            // The id is appended as is, e.g. id 42 gives baseUrl + FOCUS_NEWS_URL + "42".
            url = ApiConfig.baseUrl + ApiConfig.Endpoint.FOCUS_NEWS_URL + newsId;
        } else if (TextUtils.equals(type, "2")) {
            newsHeadView.setVisibility(View.GONE);
            url = ApiConfig.baseUrl + ApiConfig.Endpoint.VIDEO_NEWS_URL + newsId;
        } else if (TextUtils.equals(type, "3")) {
            videoHeadView.setVisibility(View.GONE);
            url = ApiConfig.baseUrl + ApiConfig.Endpoint.JOURNAL_NEWS_URL + newsId;
        }
        Logger.error("loadFirstUrl", url);
    }

    public final void loadNewsUrl() {
        webView.loadUrl(url);
    }

    /**
     * The retry listener reloads the page and re-requests status for the top of the stack, not for
     * the intent's first item.
     */
    public final void initLoadLayout() {
        loadLayout.showLoading();
        loadLayout.setErrorImage(R.drawable.load_layout_error);
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadLayout.showLoading();
                webView.reload();
                NewsDetailNeedBean bean = getCurrentBean();
                presenter.loadNewsStatus(bean.getId(), bean.getType());
            }
        });
    }

    @Override
    public void initData() {
        initLoadLayout();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Built in code and inserted at index 0, so it is drawn beneath the frame's other
        // children.
        webView = new WebView(this);
        webViewLayout.addView(webView, 0);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is added before the first loadUrl so the first page can already call it;
        // JavaScript must be on for both the bridge and the javascript: calls made later.
        webView.addJavascriptInterface(new NewsDataBridge(), "newsDetail");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every load and reload fetch the page from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setupListeners();
        // The WebView exists only from here on (BaseActivity runs initView before initData).
        loadNewsUrl();
    }

    /**
     * Wires the video header buttons, keyboard dismissal, sending comments on Enter, navigation
     * rules, JavaScript dialogs, the loading overlay and full-screen video.
     */
    public final void setupListeners() {

        ivVideoBack.setOnClickListener(this);
        ivVideoRight.setOnClickListener(this);

        // Touching the page hides the keyboard of the comment box
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (etComment.hasFocus()) {
                    inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                    etComment.clearFocus();
                }
                // Returning false passes the touch on, so the page still scrolls and follows
                // links.
                return false;
            }
        });

        etComment.setOnFocusChangeListener((view, b) -> onCommentFocusChanged(view, b));

        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // Only Enter key-down sends; returning true consumes the key, while an empty
                // comment after trimming returns false and lets it pass.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (app.isLoggedIn()) {
                        String content = etComment.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShortToast(NewsDetailActivity.this, getString(R.string.input_comment));
                            return false;
                        }
                        NewsDetailNeedBean bean = getCurrentBean();
                        // The reply arrives in showCommentSent or showSendCommentError; not being
                        // logged in opens login instead and keeps the typed text.
                        presenter.sendComment(bean.getId(), bean.getTitle(), content, bean.getType());
                    } else {
                        startActivityAnimated(LoginActivity.class);
                    }
                    return true;
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cleared before goComment so later page loads do not scroll to the comments
                // again.
                if (pendingComment) {
                    pendingComment = false;
                    goComment();
                }
                // Both values are pushed after every finished load, since each new page starts
                // without them.
                sendUserIdToH5();
                sendNetworkTypeToH5();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only flags the failure; onProgressChanged shows the error view once progress
                // reaches 100.
                loadError = true;
                Logger.error(getClass().getSimpleName(), "-----errorcode---->" + errorCode + "/description------->" + description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts loading of any page whose certificate fails checking.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This fixed URL is the page's request to log in; the login screen opens and the
                // WebView stays where it is.
                if (TextUtils.equals("http://getuseridlogin/", url)) {
                    startActivityAnimated(LoginActivity.class);
                } else if (url.startsWith(ApiConfig.baseUrl + "/")) {
                    view.loadUrl(url);
                } else {
                    // Pages from elsewhere open outside, away from the page's bridge.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is shown natively but result.confirm is called at once, so page script
                // continues without waiting for the button; the key listener returns true for
                // every key, so Back does not close the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage(message);
                builder.setPositiveButton(getString(R.string.text_confirm), null);
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color24));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color24));
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage(message);
                builder.setPositiveButton(getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setNegativeButton(getString(R.string.permission_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color24));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color24));
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage(message);
                final EditText input = new EditText(view.getContext());
                input.setSingleLine();
                input.setText(defaultValue);
                builder.setView(input);

                builder.setPositiveButton(getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm(input.getText().toString());
                    }
                });
                builder.setNegativeButton(getString(R.string.permission_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                builder.setOnCancelListener(dialog -> result.cancel());
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color24));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color24));
                return true;
            }

            // Progress below 100 is ignored; at 100 the error view stays up if a failure was
            // flagged, otherwise the overlay is hidden.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    if (loadError) {
                        loadLayout.showError();
                        loadLayout.setVisibility(View.VISIBLE);
                        loadError = true;
                    } else {
                        loadLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                Logger.error(getClass().getSimpleName(), "onReceivedTitle:title ------>" + title);
                // A title containing "error" in any case, or the second fixed text, marks failure;
                // any other title clears the flag, including one set by onReceivedError.
                if (title.toLowerCase().contains("error") || title.contains("网页无法打开")) {
                    loadError = true;
                } else {
                    loadError = false;
                }
            }

            // A second request while one view is showing is refused by telling its callback at
            // once; otherwise the view covers the group, the content hides and landscape is
            // forced, which makes onConfigurationChanged go full screen.
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                rlGroup.addView(customView);
                customViewCallback = callback;
                rlContent.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                // Content is shown again even when no custom view exists; with one, it is removed,
                // its callback told, and portrait restored.
                rlContent.setVisibility(View.VISIBLE);
                if (customView == null) {
                    return;
                }

                customView.setVisibility(View.GONE);
                rlGroup.removeView(customView);
                customViewCallback.onCustomViewHidden();
                customView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void showNewsDetail(NewsDetailBaseInfoBean baseInfoBean) {
        List<String> imgs = baseInfoBean.getSmall_img();
        NewsDetailNeedBean newsBean = getCurrentBean();
        if (TextUtils.equals(newsBean.getId(), baseInfoBean.getId())) {
            newsBean.setZan_num(baseInfoBean.getZan_num());
            newsBean.setComment_num(baseInfoBean.getComment_num());
            newsBean.setTitle(baseInfoBean.getTitle());
            if (imgs != null && !imgs.isEmpty()) {
                newsBean.setSmall_img(imgs.get(0));
            }
        }

        // Created on the first reply, so the share buttons do nothing before one arrives.
        if (shareView == null) {
            shareView = new ShareView(this);
        }
        // The share link is the WebView's current URL plus viewAppSuffix, and the title doubles as
        // the description.
        shareView.setShareInfo(newsBean.getSmall_img(), webView.getUrl() + AppConstants.viewAppSuffix,
                newsBean.getTitle(), newsBean.getTitle());
        tvComments.setText(newsBean.getComment_num());
        tvZan.setText(newsBean.getZan_num());
    }

    /**
     * Throws if newsStack is empty, or is null after onDestroy.
     */
    public final NewsDetailNeedBean getCurrentBean() {
        return newsStack.get(newsStack.size() - 1);
    }

    @Override
    public void showSendCommentError(Throwable error, String s) {
        ToastUtils.showShortToast(this, s);
    }

    @Override
    public void showCommentSent() {
        ToastUtils.showShortToast(this, getString(R.string.comment_success));
        etComment.setText("");
        setBottomBarHidden(false);
        NewsDetailNeedBean bean = getCurrentBean();
        // Counts are kept as text: "12" becomes "13"; a null or non-numeric count throws
        // NumberFormatException, leaving the display and the result unchanged.
        try {
            int num = Integer.parseInt(bean.getComment_num());
            String result = String.valueOf(num + 1);
            tvComments.setText(result);
            bean.setComment_num(result);
            saveResultToIntent(false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns result code 102 with the bean and a flag telling whether the save was cancelled;
     * each call overwrites the same intent, so the last one wins.
     */
    public final void saveResultToIntent(boolean del) {
        Intent i = getIntent();
        i.putExtra("newsInfo", newsBean);
        i.putExtra("isDelCollect", del);
        setResult(102, i);
    }

    @Override
    public void attachPresenter(NewsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCollectCancelled(int kind, String newsId) {
        // Reached only after collectNews saw a non-null, saved status, so collectZanStatus is set
        // here.
        ivCollect.setSelected(false);
        collectZanStatus.setCollect(false);
        collectZanStatus.save();
        NewsDetailNeedBean bean = getCurrentBean();
        bean.setCollect(false);
        saveResultToIntent(true);
    }

    @Override
    public void showCollectResult(int kind, String newsId, int code, String msg) {
        // Both 200 and 409 count as success; a status record keyed to the current item and user is
        // created if none exists yet and saved after every change.
        if (code == 200 || code == 409) {
            ToastUtils.showShortToast(this, getString(R.string.colletct_success));
            ivCollect.setSelected(true);
            NewsDetailNeedBean bean = getCurrentBean();
            if (collectZanStatus == null) {
                collectZanStatus = new NewsCollectZanStatusBean();
                collectZanStatus.setType(bean.getType());
                collectZanStatus.setNewsId(bean.getId());
                collectZanStatus.setUserId(ApiConfig.userId);
            }
            collectZanStatus.setCollect(true);
            collectZanStatus.save();
            bean.setCollect(true);
            saveResultToIntent(false);
        } else {
            ToastUtils.showShortToast(this, msg);
        }
    }

    @Override
    public void showLikeResult(int kind, String newsId, int code, String msg) {
        // Same success codes as saving; the bean's like flag is set only inside the try, so a
        // count that fails to parse leaves the bean unflagged while the status record still marks
        // the like.
        if (code == 200 || code == 409) {
            ToastUtils.showShortToast(this, getString(R.string.zan_success));
            tvZan.setSelected(true);
            NewsDetailNeedBean bean = getCurrentBean();
            try {
                int num = Integer.parseInt(bean.getZan_num());
                String result = String.valueOf(num + 1);
                tvZan.setText(result);
                bean.setZan_num(result);
                bean.setZan(true);
                saveResultToIntent(false);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (collectZanStatus == null) {
                collectZanStatus = new NewsCollectZanStatusBean();
                collectZanStatus.setType(bean.getType());
                collectZanStatus.setNewsId(bean.getId());
                collectZanStatus.setUserId(ApiConfig.userId);
            }
            collectZanStatus.setZan(true);
            collectZanStatus.save();
        } else {
            ToastUtils.showShortToast(this, msg);
        }
    }

    @Override
    public void showNewsStatusError(Throwable error, String s) {

    }

    @Override
    public void showCancelCollectError(String result) {
        ToastUtils.showShortToast(this, result);
    }

    @Override
    public void showZanStatus(NewsCollectZanStatusBean statusBean) {
        // A null reply is ignored, keeping whatever state was already known.
        if (statusBean != null) {
            collectZanStatus = statusBean;
            tvZan.setSelected(statusBean.isZan());
            ivCollect.setSelected(statusBean.isCollect());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == 101) {
            NewsDetailNeedBean newsBean = getCurrentBean();
            presenter.loadZanStatus(newsBean.getId(), newsBean.getType());
            sendUserIdToH5();
        }
    }

    @Override
    public void onNetChange(int newStatus) {
        super.onNetChange(newStatus);
        sendNetworkTypeToH5();
    }

    /**
     * Negative network types send nothing; otherwise the page's checkNetwork function receives the
     * number.
     */
    public final void sendNetworkTypeToH5() {
        int netType = NetworkUtil.getNetworkType(this);
        if (netType >= 0) {
            webView.loadUrl("javascript:checkNetwork(" + netType + ")");
        }
    }

    /**
     * The id is joined unquoted into the script, so the page's getUserId receives it as a
     * JavaScript literal.
     */
    public final void sendUserIdToH5() {
        Logger.error("sendH5UserId", "执行了");
        if (app.isLoggedIn()) {
            webView.loadUrl("javascript:getUserId(" + ApiConfig.userId + ")");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!initialBean.equals(newsStack.get(newsStack.size() - 1))) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        newsStack.remove(newsStack.size() - 1);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_collect)
    public void collectNews() {
        if (app.isLoggedIn()) {
            NewsDetailNeedBean bean = getCurrentBean();
            if (collectZanStatus != null && collectZanStatus.isCollect()) {
                presenter.cancelCollectNews(0, bean.getId(), bean.getType());
            } else {
                presenter.collectNews(0, bean.getId(), bean.getTitle(), bean.getSmall_img(), bean.getType());
            }
        } else {
            startActivityAnimated(LoginActivity.class);
        }
    }

    @OnClick(R.id.tv_zan)
    public void zanNews() {
        if (app.isLoggedIn()) {
            if (collectZanStatus != null && collectZanStatus.isZan()) {
                ToastUtils.showShortToast(this, getString(R.string.already_zan));
            } else {
                NewsDetailNeedBean bean = getCurrentBean();
                presenter.likeNews(0, bean.getId(), bean.getType());
            }
        } else {
            startActivityAnimated(LoginActivity.class);
        }
    }

    @OnClick(R.id.tv_comments)
    public void goComment() {
        webView.loadUrl("javascript:scrollTocomment()");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_right:
                if (shareView != null) {
                    shareView.showPopup();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.video_iv_right:
                if (shareView != null) {
                    shareView.showPopup();
                }
                break;
            case R.id.video_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        newsStack.clear();
        newsStack = null;
        presenter.release();
        EventBus.getDefault().unregister(this);

        webViewLayout.removeAllViews();
        webView.setOnTouchListener(null);
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.destroy();

        inputMethodManager = null;
        newsBean = null;

        if (shareView != null) {
            shareView.destroyShare();
            shareView = null;
        }

    }

    /**
     * While the comment box has focus the count, save and like items are hidden; showCommentSent
     * shows them again after a successful send.
     */
    private void onCommentFocusChanged(View view, boolean b) {
        if (b) {
            setBottomBarHidden(true);
        } else {
            setBottomBarHidden(false);
        }
    }

    public void setBottomBarHidden(boolean hidden) {
        if (hidden) {
            tvComments.setVisibility(View.GONE);
            ivCollect.setVisibility(View.GONE);
            tvZan.setVisibility(View.GONE);
        } else {
            tvComments.setVisibility(View.VISIBLE);
            ivCollect.setVisibility(View.VISIBLE);
            tvZan.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Launch screen that asks for privacy consent and then shows either a cached ad or a default
 * background before opening HomeActivity. onCreate finishes at once when the activity is not the
 * task root; otherwise it sets up the window and calls checkPrivacyAndLoad, which either shows the
 * consent dialog or starts a countdown. Both countdowns store their subscription in disposable and
 * end in skipAd, which disposes it, opens HomeActivity and finishes. Tapping the skip label does
 * the same early, and tapping the image opens the ad's page through goAd. Agreeing in the dialog
 * stores consent, initializes the analytics SDK and also ends in skipAd.
 */
package com.talbevio.news.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.SplashAdBean;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.commonsdk.UMConfigure;

import app.api.endpoint.ApiConfig;
import app.util.CountdownObservable;
import app.util.FileUtils;
import app.util.PrefsHelper;
import app.util.StatusBarUtils;
import app.news.core.event.EventMessage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class SplashActivity extends RxAppCompatActivity {

    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    /**
     * Holds the running countdown's subscription, so skipAd, goAd and onDestroy can stop it before
     * it reaches zero.
     */
    public Disposable disposable;
    /**
     * The cached ad, read only once consent is stored; it stays null before that, so goAd does
     * nothing on the consent screen.
     */
    public SplashAdBean adBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 防止在桌面点击启动时候出现 app 重启的情况
        if (!isTaskRoot()) {//判断该Activity是不是任务空间的源Activity，“非”也就是说是被系统重新产生出来的
            //即如果在应用启动的时候，点击不是在桌面icon点击的话，就不是主activity,则finish()
            finish();
            // Returning here skips the layout and binding for an activity that is already
            // finishing.
            return;
        }
        // 设置状态栏颜色
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.color1), 0);
        // 浅色亮
        StatusBarUtils.setLightStatusBar(this);
        // 竖屏不能动
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);
        // 绑定视图
        ButterKnife.bind(this);
        // 初始化视图
        initViews();
        // This runs after ButterKnife.bind because it writes to ivBg and tvSkip.
        checkPrivacyAndLoad();
    }

    /**
     * 初始化视图
     */
    public void initViews() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void checkPrivacyAndLoad() {
        // The default of FALSE means a first launch always shows the consent dialog.
        boolean allowPrivate = (boolean) PrefsHelper.getValue(this, "allowPrivate", Boolean.FALSE);
        // With consent stored, one of the two countdowns starts. Without it, no countdown runs, so
        // only the dialog buttons move the user on.
        if (allowPrivate) {
            adBean = PrefsHelper.getObject(SplashActivity.this, "SplashAdBean", SplashAdBean.class);
            if (adBean != null && !TextUtils.isEmpty(adBean.getImages())) {
                String url = adBean.getImages();
                // 判断该广告是否存在
                boolean exists = FileUtils.isFileExists("splashAd", url.substring(url.lastIndexOf("/")));
                if (exists) {
                    // 加载广告
                    loadSplashAd();
                } else {
                    // 加载默认的广告
                    showDefaultAd();
                }
            } else {
                // With no cached bean, or one without an image, the default background and its
                // short countdown are shown.
                showDefaultAd();
            }
        } else {
            // 显示背景
            Glide.with(SplashActivity.this).load(R.drawable.splash_bg).transition(DrawableTransitionOptions.withCrossFade()).into(ivBg);
            // 显示隐私政策对话框
            showPrivacyDialog();
        }
    }

    /**
     * The skip label shows the full show_time before the first countdown tick arrives.
     */
    public final void loadSplashAd() {
        // 展示
        tvSkip.setVisibility(View.VISIBLE);
        // 倒计时
        tvSkip.setText(getString(R.string.skip_ad, adBean.getShow_time()));
        // The image path is built from the same "splashAd" folder and the same "/name" segment
        // that checkPrivacyAndLoad tested for existence.
        String url = adBean.getImages();
        String imagePath = FileUtils.getBaseDir() + File.separator + "splashAd" + File.separator + url.substring(url.lastIndexOf("/"));
        Glide.with(SplashActivity.this).load(imagePath).transition(DrawableTransitionOptions.withCrossFade()).into(ivBg);

        // bindUntilDestroy ends the countdown when the activity is destroyed, so it cannot reach
        // skipAd after that.
        CountdownObservable.countdown(adBean.getShow_time())
                .compose(bindUntilDestroy())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        tvSkip.setText(getString(R.string.skip_ad, integer));
                        // Reaching 0 leaves for HomeActivity exactly as a tap on skip would.
                        if (integer == 0) {
                            skipAd();
                        }
                    }

                    // Errors are ignored, so if the countdown fails the screen stays until the
                    // user taps skip.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 显示隐私政策对话框
     */
    public final void showPrivacyDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_privacy_allow, null);
        TextView contentView = dialogView.findViewById(R.id.dialog_content);
        TextView disagreeView = dialogView.findViewById(R.id.dialog_left_button);
        TextView agreeView = dialogView.findViewById(R.id.dialog_right_button);

        String content1 = getString(R.string.qq_terms_prompt_content_1);
        String content2 = getString(R.string.qq_terms_prompt_content_2);
        String content3 = getString(R.string.qq_terms_prompt_content_3);
        String content4 = getString(R.string.qq_terms_prompt_content_4);
        String content5 = getString(R.string.qq_terms_prompt_content_5);

        // The five parts are concatenated, so each part's span range is found by adding the
        // lengths of the parts before it.
        SpannableString stringSpan = new SpannableString(String.format("%s%s%s%s%s", content1, content2, content3, content4, content5));
        int length1 = content1.length();
        int length2 = content2.length();
        int length3 = content3.length();
        int length4 = content4.length();
        int color = getResources().getColor(R.color.color5);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color);
        // For example, with part lengths 10, 6, 3 and 6, part 2 covers [10,16) and part 4 covers
        // [19,25).
        stringSpan.setSpan(span2, length1, length1 + length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span4 = new ForegroundColorSpan(color);
        stringSpan.setSpan(span4, length1 + length2 + length3, length1 + length2 + length3 + length4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The clickable spans cover the same two ranges as the color spans and open the agreement
        // page and the privacy page.
        LinkSpan linkSpan1 = new LinkSpan(content2, ApiConfig.baseUrl + ApiConfig.Endpoint.AGREEMENT_URL);
        stringSpan.setSpan(linkSpan1, length1, length1 + length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkSpan linkSpan2 = new LinkSpan(content4, ApiConfig.baseUrl + ApiConfig.Endpoint.PRIVATE_URL);
        stringSpan.setSpan(linkSpan2, length1 + length2 + length3, length1 + length2 + length3 + length4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is set right after this line because a ClickableSpan receives no taps
        // without it.
        contentView.setText(stringSpan);
        // 显示超链接
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置选中的背景色
        contentView.setHighlightColor(ContextCompat.getColor(this, R.color.color0));

        AlertDialog privacyDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert).create();
        privacyDialog.setView(dialogView);
        // Back presses and taps outside the dialog do not close it, so only the two buttons can.
        privacyDialog.setCancelable(false);
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.show();

        // Each button closes the dialog before moving on.
        disagreeView.setOnClickListener((v -> onPrivacyDisagree(privacyDialog, v)));
        agreeView.setOnClickListener((v -> onPrivacyAgree(privacyDialog, v)));
    }

    /**
     * Consent is saved first so later launches skip the dialog, and the analytics SDK is
     * initialized only after consent. No countdown has started on this path, so skipAd simply
     * opens HomeActivity.
     */
    private void onPrivacyAgree(AlertDialog dialog, View view) {
        // 保存同意状态
        PrefsHelper.putValue(this, "allowPrivate", Boolean.TRUE);

        // 通知其他页面隐私政策已同意
        EventBus.getDefault().post(new EventMessage(105, null));

        // 隐藏对话框
        dialog.dismiss();

        // 初始化友盟 SDK
        UMConfigure.init(SplashActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");

        skipAd();
    }

    /**
     * Nothing is saved here, so the dialog appears again on the next launch.
     */
    private void onPrivacyDisagree(AlertDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * A clickable text range that opens its URL in WebViewActivity, with its own text used as the
     * page title.
     */
    public class LinkSpan extends ClickableSpan {

        public String title;
        public String url;

        public LinkSpan(String title, String url){
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link color and underline are not applied; the
            // color comes from the ForegroundColorSpan over the same range.
            ds.setUnderlineText(false);
        }

    }

    /**
     * The default path runs a fixed countdown of 2 and leaves the skip label hidden, since only
     * loadSplashAd makes it visible.
     */
    public final void showDefaultAd() {
        // 显示默认的背景
        Glide.with(SplashActivity.this).load(R.drawable.splash_bg).transition(DrawableTransitionOptions.withCrossFade()).into(ivBg);
        CountdownObservable.countdown(2)
                .compose(bindUntilDestroy())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // No label is updated here; only reaching 0 matters on this path.
                        if (integer == 0) {
                            skipAd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取绑定的生命周期
     *
     * @param <T> 指定泛型
     * @return 生命周期
     */
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // The transformer completes the stream when the activity reaches DESTROY.
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick({R.id.tv_skip})
    public void skipAd() {
        // Disposing first stops the countdown from calling skipAd a second time after a manual
        // skip.
        if (disposable != null) {
            disposable.dispose();
        }
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();
    }

    @OnClick({R.id.iv_bg})
    public void goAd() {
        // 如果广告是非空
        if (adBean != null && !TextUtils.isEmpty(adBean.getUrl())) {
            // adBean is assigned whenever consent is stored, so a cached bean with a URL makes
            // this work even over the default background.
            if (disposable != null) {
                disposable.dispose();
            }
            // HomeActivity is started before the web page, so pressing back from the ad returns to
            // the home screen, and the splash is finished.
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            // 跳转到 WebViewActivity 展示广告页面
            Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
            intent.putExtra("url", adBean.getUrl());
            intent.putExtra("title", "标题");
            startActivity(intent);
            finish();
        }
    }

}

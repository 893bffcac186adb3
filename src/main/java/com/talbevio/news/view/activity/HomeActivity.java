package com.talbevio.news.view.activity;

import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.SplashAdBean;
import com.talbevio.news.common.network.model.UpdateVersionBean;
import com.talbevio.news.view.ui.UpdateDialog;

import app.manager.TabFragmentCache;
import app.manager.WrapperFactory;
import app.network.client.OkHttpClientManager;
import app.news.core.base.BaseFragment;
import app.presenter.view.SplashPresenter;
import app.presenter.view.SplashView;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.PrefsHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;

/**
 * The home screen: the four main tabs from TabFragmentCache (Focus, Video, Journal, Mine), and
 * the splash ad and update check for the next launch.
 */
public class HomeActivity extends BaseActivity implements SplashView, RadioGroup.OnCheckedChangeListener {

    public SplashPresenter presenter;
    public RadioGroup rgTab;
    public int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void attachPresenter(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        rgTab.check(R.id.rb_focus);
    }

    @Override
    public void initData() {
        WrapperFactory.createSplashPresenter(this);
        presenter.loadSplashAd();
        presenter.checkVersion();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showTab(group.indexOfChild(group.findViewById(checkedId)));
    }

    /**
     * Hidden tabs stay added, so their fragments keep receiving events while another tab shows.
     */
    public final void showTab(int position) {
        if (position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(TabFragmentCache.getInstance().getFragment(currentTab));
        }
        BaseFragment fragment = TabFragmentCache.getInstance().getFragment(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
        currentTab = position;
    }

    /**
     * Keeps the ad where SplashActivity looks for it on the next launch: the bean in prefs and the
     * image as splashAd/<last path segment of its url>.
     */
    @Override
    public void showSplashAd(SplashAdBean adBean) {
        PrefsHelper.putObject(this, "SplashAdBean", adBean);
        final String url = adBean.getImages();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Observable.fromCallable(() -> OkHttpClientManager.getInstance().getClient()
                .newCall(new Request.Builder().url(url).build()).execute().body().bytes())
                .subscribeOn(Schedulers.io())
                .compose(this.<byte[]>bindToDestroy())
                .subscribe(bytes -> FileUtils.saveBytes(bytes, "splashAd", url.substring(url.lastIndexOf("/"))),
                        Throwable::printStackTrace);
    }

    @Override
    public void showUpdateVersion(UpdateVersionBean versionInfo) {
        if (versionInfo.getVersion_code() > AppUtils.getVersionCode()) {
            new UpdateDialog(this, versionInfo).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
        TabFragmentCache.getInstance().clear();
    }
}

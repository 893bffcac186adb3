/*
 * Receives the splash ad and the version update info. It declares no error callback for either.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.SplashAdBean;
import com.talbevio.news.common.network.model.UpdateVersionBean;

import app.presenter.base.MvpView;

public interface SplashView extends MvpView<SplashPresenter> {
    void showSplashAd(SplashAdBean adBean);

    void showUpdateVersion(UpdateVersionBean versionInfo);
}

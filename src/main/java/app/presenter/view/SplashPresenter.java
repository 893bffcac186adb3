/*
 * Startup screen presenter whose two calls report back through SplashView.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

public interface SplashPresenter extends Releasable {

    /**
     * 加载启动页广告
     */
    void loadSplashAd();

    /**
     * 检查版本更新
     */
    void checkVersion();
}

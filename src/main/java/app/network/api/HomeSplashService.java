/*
 * Two POST calls with no body, each given its full or relative URL per call. They return a
 * ResultBean-wrapped SplashAdBean and HomeTitleBgBean.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.HomeTitleBgBean;
import com.talbevio.news.common.network.model.SplashAdBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HomeSplashService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<SplashAdBean>> getSplashAd(@Url String url);

    @POST
    Observable<com.talbevio.news.base.ResultBean<HomeTitleBgBean>> getHomeTitleBg(@Url String url);
}

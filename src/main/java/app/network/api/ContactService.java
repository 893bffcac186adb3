/*
 * Two Retrofit POST calls whose target URL each caller passes in. Retrofit resolves the @Url
 * against its base URL, or uses it as is when it is absolute.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.ContactInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * getContactInfo posts no body; deleteAccount's result data is untyped Object.
 */
public interface ContactService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<ContactInfoBean>> getContactInfo(@Url String url);

    @POST
    Observable<com.talbevio.news.base.ResultBean<Object>> deleteAccount(@Url String url, @Body RequestBody request);
}

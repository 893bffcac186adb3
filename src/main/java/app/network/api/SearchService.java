/*
 * Search calls whose URL is chosen per call. Search results are requested with a caller-built
 * body, and each call emits a ResultBean-wrapped item list.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.SearchHotWordItemBean;
import com.talbevio.news.common.network.model.SearchResultItemBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SearchService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<List<SearchResultItemBean>>> searchResults(@Url String url, @Body RequestBody request);

    /**
     * Unlike searchResults this takes no body, so only the URL can vary between requests.
     */
    @POST
    Observable<com.talbevio.news.base.ResultBean<List<SearchHotWordItemBean>>> getHotWords(@Url String url);
}

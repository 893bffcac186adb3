/*
 * Loads pages of a category's news feed from the server and keeps a local copy of feed items and
 * banner items per category in a LitePal database. loadFocusList issues a GET with category, page
 * and time parameters. It reports success, result codes and exceptions to the view, and tags a
 * success with the page it asked for. The cache methods work apart from the network: each save
 * deletes the rows stored under a category id and writes the new list under that id, so a save
 * replaces rather than appends. Each get reads the rows back by the same id.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.FocusService;
import app.network.client.RetrofitManager;
import app.presenter.view.FocusCachePresenter;
import app.presenter.view.FocusView;
import app.util.Logger;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.FocusListBannerItemBean;
import com.talbevio.news.common.network.model.FocusListBean;
import com.talbevio.news.common.network.model.FocusListItemBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FocusListPresenter implements FocusCachePresenter {

    public FocusView view;

    public FocusListPresenter(FocusView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public void loadFocusList(int page, int categoryId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("category_id",categoryId);
        params.put("page", page);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // ver is the fixed string "2" on every request, while category_id and page go in as ints.
        params.put("ver", "2");
        HttpRequests.getRequest(ApiConfig.Endpoint.GET_NEWS_LIST, params, new BaseResponseHandler<FocusListBean>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                // Non-success result codes reach the view through showFocusError as well as being
                // logged.
                if (view != null) {
                    view.showFocusError(errorCode, msg);
                }
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<FocusListBean>> request(String url, RequestBody params) {
                return RetrofitManager.createService(FocusService.class).getFocusList(url);
            }

            @Override
            public void onSuccess(FocusListBean object) {
                if (view != null) {
                    // page is the argument captured from the call, so the view can match the
                    // result to the page that was requested.
                    view.showFocusList(object, page);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if (view != null) {
                    view.showFocusException(t, errorInfo);
                }
            }
        }, view);
    }

    @Override
    public List<FocusListItemBean> getFocusList(String categoryId) {
        // The ? placeholder is bound to categoryId; an id with no saved rows yields an empty list.
        return DataSupport.where("cacheCategoryId = ?",categoryId).find(FocusListItemBean.class);
    }

    @Override
    public void saveFocusList(List<FocusListItemBean> beans, String categoryId) {
        // Deleting first makes the save a replacement: saving for category "3" removes the old "3"
        // rows and leaves other categories alone. An empty beans list therefore just clears that
        // category, and a null list fails in the loop after the delete has already run.
        DataSupport.deleteAll(FocusListItemBean.class, "cacheCategoryId = ? ",categoryId);
        // Tagging each bean with the category is what lets getFocusList find it again.
        for (FocusListItemBean bean : beans) bean.setCacheCategoryId(categoryId);
        DataSupport.saveAll(beans);
    }

    @Override
    public List<FocusListBannerItemBean> getBannerList(String categoryId) {
        return DataSupport.where("cacheCategoryId = ?",categoryId).find(FocusListBannerItemBean.class);
    }

    @Override
    public void saveBannerList(List<FocusListBannerItemBean> beans, String categoryId) {
        // Same replace-by-category scheme as saveFocusList, applied to banner rows.
        DataSupport.deleteAll(FocusListBannerItemBean.class, "cacheCategoryId = ? ",categoryId);
        for (FocusListBannerItemBean bean : beans) bean.setCacheCategoryId(categoryId);
        DataSupport.saveAll(beans);
    }

    @Override
    public void release() {
        // Callbacks from requests still in flight skip the view after this; the database methods
        // do not use the view.
        view = null;
    }

}

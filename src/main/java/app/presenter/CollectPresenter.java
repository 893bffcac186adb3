/*
 * Drives a collection screen through its ZanView. It can remove one collected item, fetch the
 * user's collection page by page, and keep a local per-user, per-item record of like and collect
 * flags in the LitePal database. Each network action builds a parameter map and hands it to
 * HttpRequests.postRequest along with a BaseResponseHandler. That handler's request method picks
 * the Retrofit service call, and its callbacks report back to the view. The constructor registers
 * the presenter with its view. Release clears the view reference, so success and failure callbacks
 * that arrive later skip the screen.
 */
package app.presenter;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.CollectItemBean;
import com.talbevio.news.common.network.model.NewsCollectZanStatusBean;

import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.CollectService;
import app.network.api.NewsDetailService;
import app.network.client.RetrofitManager;
import app.api.endpoint.ApiConfig;
import app.util.Logger;
import app.presenter.view.ZanPresenter;
import app.presenter.view.ZanView;

import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CollectPresenter implements ZanPresenter {
    /**
     * Set by the constructor and cleared by release; every network callback checks it for null
     * before touching the screen.
     */
    public ZanView view;

    public CollectPresenter(ZanView view) {
        this.view = view;
        // The view holds this presenter as soon as it is built, before any load or delete method
        // is called.
        view.attachPresenter(this);
    }

    @Override
    public void deleteCollect(int position, String newsId, String type) {
        // The dialog is dismissed only in onSuccess and onFailure below; onResultCode just logs
        // and does not touch the view.
        view.showLoadingDialog();
        // The entry is named by the current ApiConfig.userId together with obj_id and obj_type, so
        // the same newsId under two types is two separate entries; time carries the current epoch
        // milliseconds as a string.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", ApiConfig.userId);
        dataMap.put("obj_id", newsId);
        dataMap.put("obj_type", type);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.DELETE_COLLECT, dataMap, new BaseResponseHandler<Object>() {

            @Override
            public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                // The same postNewsCollect call is used in these presenters for both collecting
                // and deleting; only the url argument it receives differs.
                return RetrofitManager.createService(NewsDetailService.class).postNewsCollect(url, params);
            }

            @Override
            public void onSuccess(Object data) {
                if (view != null) {
                    view.dismissLoading();
                    // position and newsId are passed back exactly as the caller gave them.
                    view.showCollectDeleted(position, newsId);
                }
            }

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onFailure(Throwable error, String msg) {
                if (view != null) {
                    view.dismissLoading();
                    view.showDeleteCollectError(msg);
                }
            }
        }, view);
    }

    @Override
    public void setZanStatus(String newsId, String type, int kind, boolean status) {
        // The database lookup and possible insert run on an io thread, the flag update and second
        // save run after delivery on the main thread, and the chain is composed with the view's
        // bindToDestroy transformer.
        Observable.<NewsCollectZanStatusBean>create(new ObservableOnSubscribe<NewsCollectZanStatusBean>() {

            @Override
            public void subscribe(ObservableEmitter<NewsCollectZanStatusBean> emitter) throws Exception {
                // Finds the stored flags for this user, type and newsId; if several rows match,
                // only the first is used.
                List<NewsCollectZanStatusBean> statusItemBeanList = DataSupport.where("userId = ? and type = ? and newsId = ?", ApiConfig.userId, type, newsId)
                        .find(NewsCollectZanStatusBean.class);
                NewsCollectZanStatusBean newsCollectZanStatusBean;
                // With no row, one is created holding just its three keys and saved at once, so
                // the record exists before the flag is set and saved again on the main thread.
                if (statusItemBeanList == null || statusItemBeanList.isEmpty()) {
                    newsCollectZanStatusBean = new NewsCollectZanStatusBean();
                    newsCollectZanStatusBean.setType(type);
                    newsCollectZanStatusBean.setUserId(ApiConfig.userId);
                    newsCollectZanStatusBean.setNewsId(newsId);
                    newsCollectZanStatusBean.save();
                } else {
                    newsCollectZanStatusBean = statusItemBeanList.get(0);
                }
                emitter.onNext(newsCollectZanStatusBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToDestroy())
                .subscribe(new Consumer<NewsCollectZanStatusBean>() {
                    @Override
                    public void accept(NewsCollectZanStatusBean newsCollectZanStatusBean) throws Exception {
                        // kind 0 sets the like flag and kind 1 the collect flag; any other kind
                        // changes neither, though the record is still saved, so kind 2 with status
                        // true leaves both flags as they were.
                        if (kind == 0) {
                            newsCollectZanStatusBean.setZan(status);
                        } else if (kind == 1) {
                            newsCollectZanStatusBean.setCollect(status);
                        }
                        newsCollectZanStatusBean.save();
                    }
                });
    }

    @Override
    public void loadCollectList(final int page) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", ApiConfig.userId);
        dataMap.put("page", page);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_MY_COLLECT, dataMap,
                new BaseResponseHandler<List<CollectItemBean>>() {

                    @Override
                    public Observable<ResultBean<List<CollectItemBean>>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(CollectService.class).getCollectList(url, params);
                    }

                    @Override
                    public void onSuccess(List<CollectItemBean> data) {
                        if (view != null) {
                            // A null payload becomes an empty list, so showCollectList always
                            // receives a list together with the page that was asked for.
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            view.showCollectList(data, page);
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        // A reply routed to onResultCode is only logged; the view hears nothing
                        // from this path.
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        if (view != null) {
                            view.showCollectListError(error, msg);
                        }
                    }
                }, view);
    }

    @Override
    public void release() {
        // Only the view reference is dropped; requests already sent still complete, and their
        // callbacks skip the screen because of the null checks.
        view = null;
    }
}

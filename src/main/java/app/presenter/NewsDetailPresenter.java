/*
 * Backs a news detail screen. It fetches an item's detail info, posts a comment, and collects,
 * uncollects and likes the item on the server. It also reads the locally stored like/collect flags
 * from LitePal. Every network action hands a parameter map to HttpRequests.postRequest with a
 * BaseResponseHandler whose request method picks the NewsDetailService call and whose callbacks
 * report to the NewsDetailView. Collect and like report their outcome through onResultCode with
 * the code and message, while uncollect reports through onSuccess and onFailure. The local flag
 * read never writes; those flags are stored by CollectPresenter.setZanStatus.
 */
package app.presenter;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.NewsCollectZanStatusBean;
import com.talbevio.news.common.network.model.NewsDetailBaseInfoBean;

import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.NewsDetailService;
import app.network.client.RetrofitManager;
import app.api.endpoint.ApiConfig;
import app.util.Logger;
import app.presenter.view.NewsDetailView;

import okhttp3.RequestBody;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NewsDetailPresenter implements app.presenter.view.NewsDetailPresenter {
    /**
     * Set by the constructor and cleared by release; callbacks test it for null before use.
     */
    public NewsDetailView view;

    public NewsDetailPresenter(NewsDetailView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void loadNewsStatus(String newsId, String type) {
        // No user_id is sent here, only the item id, its type and time.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("obj_id", newsId);
        dataMap.put("obj_type", type);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_DETAIL_INFO, dataMap,
                new BaseResponseHandler<NewsDetailBaseInfoBean>() {

                    @Override
                    public Observable<ResultBean<NewsDetailBaseInfoBean>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(NewsDetailService.class).getNewsDetail(url, params);
                    }

                    @Override
                    public void onSuccess(NewsDetailBaseInfoBean data) {
                        if (view != null) {
                            // The detail bean is passed on as received, with no null substitution.
                            view.showNewsDetail(data);
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        if (view != null) {
                            view.showNewsStatusError(error, msg);
                        }
                    }
                }, view);
    }

    @Override
    public void sendComment(String newsId, String title, String content, String type) {
        // The comment is tied to the current ApiConfig.userId and to the item by obj_id and
        // obj_type, with the title sent as obj_title.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", ApiConfig.userId);
        dataMap.put("obj_id", newsId);
        dataMap.put("obj_title", title);
        dataMap.put("user_comment", content);
        dataMap.put("obj_type", type);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.SEND_COMMENTS, dataMap,
                new BaseResponseHandler<Object>() {

                    @Override
                    public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(NewsDetailService.class).postComment(url, params);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (view != null) {
                            // The payload is not used; success reaches the view without arguments.
                            view.showCommentSent();
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        if (view != null) {
                            view.showSendCommentError(error, msg);
                        }
                    }
                }, view);
    }

    @Override
    public void loadZanStatus(String newsId, String type) {
        // The lookup runs on an io thread and the single emitted bean is shown on the main thread,
        // with the chain composed with the view's bindToDestroy transformer.
        Flowable.<NewsCollectZanStatusBean>create(new FlowableOnSubscribe<NewsCollectZanStatusBean>() {

            @Override
            public void subscribe(FlowableEmitter<NewsCollectZanStatusBean> emitter) throws Exception {
                // Same query as CollectPresenter.setZanStatus: the first row matching user, type
                // and newsId.
                List<NewsCollectZanStatusBean> statusItemBeanList = DataSupport.where("userId = ? and type = ? and newsId = ?", ApiConfig.userId, type, newsId)
                        .find(NewsCollectZanStatusBean.class);
                NewsCollectZanStatusBean newsCollectZanStatusBean;
                // A new bean gets only its keys and, unlike setZanStatus, is not saved, so reading
                // the status never creates a row; its flags keep the bean's defaults.
                if (statusItemBeanList == null || statusItemBeanList.isEmpty()) {
                    newsCollectZanStatusBean = new NewsCollectZanStatusBean();
                    newsCollectZanStatusBean.setType(type);
                    newsCollectZanStatusBean.setNewsId(newsId);
                    newsCollectZanStatusBean.setUserId(ApiConfig.userId);
                } else {
                    newsCollectZanStatusBean = statusItemBeanList.get(0);
                }
                emitter.onNext(newsCollectZanStatusBean);
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToDestroy())
                .subscribe(new Consumer<NewsCollectZanStatusBean>() {
                    @Override
                    public void accept(NewsCollectZanStatusBean newsCollectZanStatusBean) throws Exception {
                        if (view != null) {
                            view.showZanStatus(newsCollectZanStatusBean);
                        }
                    }
                });
    }

    @Override
    public void collectNews(int kind, String newsId, String newsTitle, String newsSrc, String type) {
        view.showLoadingDialog();
        // Besides the user and item keys, the title is sent as obj_name and newsSrc as obj_img.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", ApiConfig.userId);
        dataMap.put("obj_id", newsId);
        dataMap.put("obj_name", newsTitle);
        dataMap.put("obj_img", newsSrc);
        dataMap.put("obj_type", type);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.SET_COLLECT, dataMap, new BaseResponseHandler<Object>() {

            @Override
            public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                return RetrofitManager.createService(NewsDetailService.class).postNewsCollect(url, params);
            }

            // Nothing is done here; the view learns the result only through onResultCode.
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onResultCode(int errorCode, String msg) {
                // The dialog is dismissed and the outcome shown from this callback, echoing kind
                // and newsId along with the server's errorCode and msg; the presenter does not
                // interpret the code itself.
                if (view != null) {
                    view.dismissLoading();
                    view.showCollectResult(kind, newsId, errorCode, msg);
                }
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            // Failures are not passed to the view from this callback.
            @Override
            public void onFailure(Throwable error, String msg) {

            }
        }, view);
    }

    @Override
    public void cancelCollectNews(int kind, String newsId, String type) {
        // Posts the same DELETE_COLLECT request as CollectPresenter.deleteCollect, but reports
        // with kind echoed back instead of a list position.
        view.showLoadingDialog();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", ApiConfig.userId);
        dataMap.put("obj_id", newsId);
        dataMap.put("obj_type", type);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.DELETE_COLLECT, dataMap, new BaseResponseHandler<Object>() {

            @Override
            public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                return RetrofitManager.createService(NewsDetailService.class).postNewsCollect(url, params);
            }

            @Override
            public void onSuccess(Object data) {
                if (view != null) {
                    view.dismissLoading();
                    view.showCollectCancelled(kind, newsId);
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
                    view.showCancelCollectError(msg);
                }
            }
        }, view);
    }

    @Override
    public void likeNews(int kind, String newsId, String type) {
        // Follows the collect pattern: postNewsLike on SET_ZAN, with the result reaching the view
        // only from onResultCode.
        view.showLoadingDialog();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", ApiConfig.userId);
        dataMap.put("obj_id", newsId);
        dataMap.put("obj_type", type);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.SET_ZAN, dataMap, new BaseResponseHandler<Object>() {

            @Override
            public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                return RetrofitManager.createService(NewsDetailService.class).postNewsLike(url, params);
            }

            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onResultCode(int errorCode, String msg) {
                if (view != null) {
                    view.dismissLoading();
                    // kind and newsId are echoed back unchanged with the server's code and
                    // message.
                    view.showLikeResult(kind, newsId, errorCode, msg);
                }
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onFailure(Throwable error, String msg) {

            }
        }, view);
    }

    @Override
    public void release() {
        // Later callbacks see a null view and skip the screen.
        this.view = null;
    }
}

/*
 * Loads paged video lists, caches them per category in the local LitePal database, and fills each
 * video's zan and collect flags from stored status rows. loadVideoList posts the request. On
 * success it either shows the list directly or passes it to loadVideoStatus, which does the
 * lookups off the main thread and then shows the list. saveVideosForCategory and getCachedVideos
 * write and read the same cacheCategoryId column.
 */
package app.presenter;

import android.text.TextUtils;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.NewsCollectZanStatusBean;
import com.talbevio.news.common.network.model.VideoItemBean;
import com.talbevio.news.common.network.model.VideoListBean;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.VideoService;
import app.network.client.RetrofitManager;
import app.presenter.view.VideoListPresenter;
import app.presenter.view.VideoListView;
import app.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class VideoListPresenterImpl implements VideoListPresenter {
    private VideoListView view;

    public VideoListPresenterImpl(VideoListView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void saveVideosForCategory(List<VideoItemBean> videos, String categoryId) {
        // Every cached row for the category is deleted before saving, so the cache is replaced,
        // not appended to. An empty list leaves the category with no cached videos.
        DataSupport.deleteAll(VideoItemBean.class, "cacheCategoryId = ? ", categoryId);
        for (VideoItemBean video : videos) {
            // Tags each bean so getCachedVideos can find it by the same column.
            video.setCacheCategoryId(categoryId);
        }
        DataSupport.saveAll(videos);
    }

    @Override
    public void loadVideoStatus(List<VideoItemBean> videos, final int page) {
        // Each video goes through a database lookup, and toList gathers all of them into one list.
        // The work runs on the io scheduler and is delivered on the Android main thread.
        // bindToDestroy ties the subscription to the view's destruction; view is dereferenced
        // while the chain is built, so it must be non-null when this is called.
        Observable.fromIterable(videos)
                .map(new Function<VideoItemBean, VideoItemBean>() {
                    @Override
                    public VideoItemBean apply(VideoItemBean bean) throws Exception {
                        // With ApiConfig.userId empty, both flags are forced to false. Otherwise
                        // the first stored row for this user, type "2" and the video's detail id
                        // is copied. If no row exists, the bean's flags are left unchanged.
                        if (TextUtils.isEmpty(ApiConfig.userId)) {
                            bean.setZan(false);
                            bean.setCollect(false);
                        } else {
                            List<NewsCollectZanStatusBean> item = DataSupport.where("userId = ? and type = ? and newsId = ?", ApiConfig.userId, "2", bean.getDetailId())
                                    .find(NewsCollectZanStatusBean.class);
                            if (item != null && !item.isEmpty()) {
                                NewsCollectZanStatusBean cached = item.get(0);
                                bean.setZan(cached.isZan());
                                bean.setCollect(cached.isCollect());
                            }
                        }
                        return bean;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<List<VideoItemBean>>bindToDestroy())
                .subscribe(new Consumer<List<VideoItemBean>>() {
                    @Override
                    public void accept(List<VideoItemBean> videoItemBeen) throws Exception {
                        if (view != null) view.showVideoList(videoItemBeen, page);
                    }
                });
    }

    @Override
    public List<VideoItemBean> getCachedVideos(String categoryId) {
        // Reads back the rows that saveVideosForCategory tagged with this category id.
        return DataSupport.where("cacheCategoryId = ?", categoryId).find(VideoItemBean.class);
    }

    @Override
    public void release() {
        this.view = null;
    }

    @Override
    public void loadVideoList(final int page, int categoryId) {
        // category_id and page go out as integers, time is the current milliseconds as a string,
        // and ver is the fixed string "2".
        HashMap<String, Object> param = new HashMap<>();
        param.put("category_id", categoryId);
        param.put("page", page);
        param.put("time", String.valueOf(System.currentTimeMillis()));
        param.put("ver", "2");
        HttpRequests.postRequest(
                ApiConfig.Endpoint.GET_VIDEO_LIST,
                param,
                new BaseResponseHandler<VideoListBean>() {
                    @Override
                    public void onSuccess(VideoListBean data) {
                        List<VideoItemBean> videoList = data.getVideo_list();
                        // A missing video_list becomes an empty list, so neither the view nor
                        // loadVideoStatus gets null from this path.
                        if (videoList == null) videoList = new ArrayList<>();
                        // With ApiConfig.userId empty, the list is shown as received and the
                        // database is skipped. Otherwise loadVideoStatus fills the flags
                        // asynchronously and calls showVideoList itself.
                        if (TextUtils.isEmpty(ApiConfig.userId)) {
                            if (view != null) view.showVideoList(videoList, page);
                        } else {
                            loadVideoStatus(videoList, page);
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        if (view != null) view.showVideoRequestError(errorCode, msg);
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        if (view != null) view.showVideoListFailure(e, message);
                    }

                    @Override
                    public Observable<ResultBean<VideoListBean>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(VideoService.class).getVideoList(url, params);
                    }
                },
                view);
    }

    // News actions are not handled by this presenter.
    @Override
    public void loadZanStatus(String newsId, String type) {
    }

    @Override
    public void cancelCollectNews(int kind, String newsId, String type) {
    }

    @Override
    public void likeNews(int kind, String newsId, String type) {
    }

    @Override
    public void collectNews(int kind, String newsId, String newsTitle, String newsImg, String type) {
    }
}

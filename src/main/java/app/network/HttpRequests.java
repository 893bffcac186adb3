/*
 * Builds GET requests with query parameters and multipart POST requests against ApiConfig.baseUrl,
 * hands the URL and body to the caller's ResponseHandler to produce an Observable, and subscribes
 * to it with one shared observer. Work runs on the io scheduler, callbacks arrive on the Android
 * main thread, and the stream passes through the MvpView's bindToDestroy transformer. A result or
 * error reaches the handler as onSuccess or onFailure followed by onResultCode; an exception while
 * building a request shows a toast and is replayed as an error Observable so the same callbacks
 * fire.
 */
package app.network;

import android.net.Uri;
import android.text.TextUtils;

import com.talbevio.news.MyApp;
import com.talbevio.news.R;
import com.talbevio.news.base.ResultBean;

import app.api.endpoint.ApiConfig;
import app.net.exception.ApiCauseException;
import app.net.exception.ApiException;
import app.net.exception.ErrorMapper;
import app.presenter.base.MvpView;
import app.util.Logger;
import app.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequests {
    //get请求
    public static void getRequest(ApiConfig.Endpoint endPoint, Map<String, Object> params, ResponseHandler responseHandler, MvpView mvpView) {
        try {
            // The path is whatever endPoint's toString() yields, appended to baseUrl by string
            // concatenation.
            Uri uri = Uri.parse(ApiConfig.baseUrl + endPoint);
            Uri.Builder builder = uri.buildUpon();
            if (null != params && params.size() > 0) {
                for (String key : params.keySet()) {
                    // A key already in the endpoint's own query string with a non-empty value
                    // wins: endpoint list?page=1 with params {page=2, id=5} becomes
                    // list?page=1&id=5. If the existing value is empty, the key is appended a
                    // second time.
                    if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                        // String.valueOf turns a null value into the text null.
                        builder.appendQueryParameter(key, String.valueOf(params.get(key)));
                    }
                }
            }
            uri = builder.build();
            String url = uri.toString();
            Logger.error("getRequest", "--------url--------:" + url);

            // The handler performs the call itself; a GET always passes a null body.
            Observable observable = responseHandler.request(url, null);
            subscribeWithCallback(observable, responseHandler, mvpView);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastRes(MyApp.getInstance(), R.string.net_error);
            Logger.error("getRequest", "-----------------请求出错-----------------");
            // Replaying the failure as an error Observable keeps the handler's callbacks on the
            // main thread and under the view's lifecycle binding, just like a network error.
            Observable observable = Observable.error(new Exception());
            subscribeWithCallback(observable, responseHandler, mvpView);
        }
    }

    //post请求，以multipart表单提交参数，ArrayList类型的参数按文件路径上传
    public static void postRequest(ApiConfig.Endpoint endPoint, HashMap<String, Object> params, ResponseHandler responseHandler, MvpView mvpView) {
        try {
            String url = ApiConfig.baseUrl + endPoint;
            Logger.error("postRequest", "--url--:" + url
                    + "         =======data======:");
            MultipartBody requestBody = null;
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
            multipartBodyBuilder.setType(okhttp3.MultipartBody.FORM);
            // With null or empty params requestBody stays null and the handler receives a null
            // body.
            if (null != params && params.size() > 0) {
                Iterator iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Entries with a null key or value are skipped; if every entry is skipped,
                    // build() has no parts and OkHttp throws IllegalStateException, which is
                    // handled by the catch below.
                    if (key != null && value != null) {
                        // An ArrayList value is read as file paths, one part per file named
                        // key[index]: key images with [/a/x.jpg, /b/y.png] gives images[0] as
                        // x.jpg and images[1] as y.png, both typed application/octet-stream.
                        if (value instanceof ArrayList) {
                            ArrayList<String> dataList = (ArrayList) value;
                            for (int i = 0; i < dataList.size(); i++) {
                                File file = new File(dataList.get(i));
                                RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file);
                                multipartBodyBuilder.addFormDataPart(key + "[" + i + "]", file.getName(), fileBody);
                            }
                        } else {
                            // Any other value is sent as a plain text field holding its
                            // toString().
                            multipartBodyBuilder.addFormDataPart(key, value.toString());
                        }
                    }
                }
                requestBody = multipartBodyBuilder.build();
            }
            Observable observable = responseHandler.request(url, requestBody);
            subscribeWithCallback(observable, responseHandler, mvpView);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showShortToast(MyApp.getInstance(), "请求出错，请稍后重试");
            Logger.error("postRequest", "-----------------请求出错-----------------");
            // As in getRequest, the handler then receives onFailure and onResultCode.
            Observable observable = Observable.error(new Exception());
            subscribeWithCallback(observable, responseHandler, mvpView);
        }
    }

    //订阅请求，并把结果分发给ResponseHandler
    public static <T> void subscribeWithCallback(Observable observable, ResponseHandler responseHandler, MvpView mvpView) {
        subscribeObservable(observable, new Observer<ResultBean<T>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // ErrorMapper turns any Throwable into a code and message; codes 1000 and 1001
                // share a generic data-loading text, 1002 and 1003 a network text, and any other
                // code keeps the mapper's own message.
                ApiCauseException exception = ErrorMapper.map(e);
                String errorMessage;
                switch (exception.code) {
                    case 1000:
                    case 1001:
                        errorMessage = "数据加载错误，请稍后再试";
                        break;
                    case 1002:
                    case 1003:
                        errorMessage = "网络不给力，请稍后再试";
                        break;
                    default:
                        errorMessage = exception.message;
                        break;
                }
                // onFailure comes before onResultCode here and in onNext, so handlers can rely on
                // that order.
                responseHandler.onFailure(exception, errorMessage);
                responseHandler.onResultCode(exception.code, errorMessage);
            }

            @Override
            public void onComplete() {
                Logger.error(getClass().getSimpleName(), "-----onCompleted-----" + "读取完成");
            }

            @Override
            public void onNext(ResultBean<T> result) {
                // With a null handler the result is dropped.
                if (null != responseHandler) {
                    // Only code 200 counts as success and passes result.data on; any other code
                    // becomes an ApiException carrying the server's message and code, and
                    // onResultCode then reports the raw code in both cases.
                    if (result.code == 200) {
                        responseHandler.onSuccess(result.data);
                    } else {
                        responseHandler.onFailure(new ApiException(result.message, result.code), result.message);
                    }
                    responseHandler.onResultCode(result.code, result.message);
                }
            }
        }, mvpView);
    }

    public static <T> void subscribeObservable(Observable<ResultBean<T>> observable, Observer<ResultBean<T>> observer, MvpView mvpView) {
        // The request runs on the io pool, delivery switches to the main thread, and the view's
        // transformer is applied before subscribing, so mvpView must be non-null.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mvpView.bindToDestroy())
                .subscribe(observer);
    }
    
    /**
     * Supplied by each caller: request turns the built URL and optional body into the call's
     * Observable, and the three callbacks receive the outcome on the main thread.
     */
    public interface ResponseHandler<T> {
        Observable<ResultBean<T>> request(String url, RequestBody body);

        void onSuccess(T data);

        void onResultCode(int code, String msg);

        void onFailure(Throwable e, String errorMsg);
    }
}

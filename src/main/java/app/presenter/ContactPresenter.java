/*
 * Connects a contact screen to two server calls: fetching contact details and deleting the user's
 * account. Each method hands HttpRequests.postRequest an endpoint, an optional parameter map and
 * an anonymous BaseResponseHandler. The handler's request method picks the ContactService call,
 * and its callbacks push results into the shared view field. Because release sets that field to
 * null, every callback checks it first, so responses that arrive after release are dropped instead
 * of touching a detached screen.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.ContactService;
import app.network.client.RetrofitManager;
import app.presenter.view.ContactView;
import app.util.Logger;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.ContactInfoBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.HashMap;

public class ContactPresenter implements app.presenter.view.ContactPresenter {

    /**
     * Set once by the constructor and cleared by release; callbacks read it when the response
     * arrives, not when the request was made.
     */
    public ContactView view;

    /**
     * The view must be non-null, because it is dereferenced at once to register this presenter
     * with it.
     */
    public ContactPresenter(ContactView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public void loadContactInfo() {
        // No parameters are sent, and request passes only the url to getContactInfo.
        HttpRequests.postRequest(ApiConfig.Endpoint.CONTACT_US, null, new BaseResponseHandler<ContactInfoBean>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<ContactInfoBean>> request(String url, RequestBody params) {
                return RetrofitManager.createService(ContactService.class).getContactInfo(url);
            }

            @Override
            public void onSuccess(ContactInfoBean object) {
                if (view != null) {
                    view.showContactInfo(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {

            }
        }, view);
    }

    @Override
    public void deleteAccount(String userId, String password) {
        HashMap<String, Object> params = new HashMap<>();
        // Both values go into the map as given, with no null or empty check.
        params.put("user_id", userId);
        params.put("password", password);
        HttpRequests.postRequest(ApiConfig.Endpoint.WHITE_OFF, params, new BaseResponseHandler<Object>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                return RetrofitManager.createService(ContactService.class).deleteAccount(url, params);
            }

            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    view.showAccountDeleted();
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                // Failures go to showDeleteAccountError so the screen can tell a completed
                // deletion from a rejected one.
                if (view != null) {
                    view.showDeleteAccountError();
                }
            }
        }, view);
    }

    @Override
    public void release() {
        // Pending callbacks still run after this but skip every view call; view is assigned only
        // in the constructor, so this presenter cannot be reattached.
        view = null;
    }
}

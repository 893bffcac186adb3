package app.presenter.view;

import com.talbevio.news.common.network.model.ContactInfoBean;

import app.presenter.base.MvpView;

/**
 * Callbacks for loaded contact info and for the account deletion's success or failure.
 */
public interface ContactView extends MvpView<ContactPresenter> {
    void showContactInfo(ContactInfoBean contacts);

    void showAccountDeleted();

    void showDeleteAccountError();
}

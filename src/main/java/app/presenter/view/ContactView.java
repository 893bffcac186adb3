package app.presenter.view;

import com.talbevio.news.common.network.model.ContactInfoBean;

import app.presenter.base.MvpView;

/**
 * Callbacks for loaded contact info, the empty case, and a saved contact.
 */
public interface ContactView extends MvpView<ContactPresenter> {
    void showContactInfo(ContactInfoBean contacts);

    void showEmpty();

    void showContactSaved();
}

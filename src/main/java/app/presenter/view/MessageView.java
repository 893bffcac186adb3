/*
 * Receives one page of messages with its page number, or a throwable with message.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.MessageItemBean;

import app.presenter.base.MvpView;

import java.util.List;

public interface MessageView extends MvpView<MessagePresenter> {
    void showMessages(List<MessageItemBean> messages, int page);

    void showMessageError(Throwable e, String message);
}

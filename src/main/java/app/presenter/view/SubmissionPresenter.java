/*
 * One submit call. SubmissionPresenterImpl treats title, content, both media lists and contact
 * info as optional.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

import java.util.ArrayList;

public interface SubmissionPresenter extends Releasable {
    void submit(String userName, String title, String content, ArrayList<String> images, ArrayList<String> videos, String type, String contactInfo);
}

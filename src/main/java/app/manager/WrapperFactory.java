/*
 * Maps each screen's view interface to the concrete presenter that serves it and returns that
 * presenter built around the view. Return types are interfaces from app.presenter.view, while the
 * concrete classes mostly come from app.presenter and are written fully qualified, because
 * several, such as SplashPresenter or HomePresenter, share a simple name with an imported
 * interface. The pairing does not follow the names: several concrete classes carry a different
 * name from the interface they are returned as, so the class to edit for a screen is the one named
 * in its return line. The last four create Impl classes that are imported directly.
 */
package app.manager;

import app.presenter.NewsSearchPresenterImpl;
import app.presenter.SubmissionPresenterImpl;
import app.presenter.VideoCategoryPresenterImpl;
import app.presenter.VideoListPresenterImpl;
import app.presenter.view.CollectPresenter;
import app.presenter.view.CommentListPresenter;
import app.presenter.view.CommentListView;
import app.presenter.view.CollectView;
import app.presenter.view.ContactPresenter;
import app.presenter.view.ContactView;
import app.presenter.view.FocusCachePresenter;
import app.presenter.view.FocusView;
import app.presenter.view.HomePresenter;
import app.presenter.view.HomeView;
import app.presenter.view.JournalDetailPresenter;
import app.presenter.view.JournalDetailView;
import app.presenter.view.JournalDirPresenter;
import app.presenter.view.JournalDirView;
import app.presenter.view.LoginPresenter;
import app.presenter.view.LoginView;
import app.presenter.view.MessagePresenter;
import app.presenter.view.MessageView;
import app.presenter.view.NewsDetailPresenter;
import app.presenter.view.NewsDetailView;
import app.presenter.view.NewsSearchPresenter;
import app.presenter.view.NewsSearchView;
import app.presenter.view.ProfilePresenter;
import app.presenter.view.ProfileView;
import app.presenter.view.PublishPresenter;
import app.presenter.view.PublishView;
import app.presenter.view.ReportPresenter;
import app.presenter.view.ReportView;
import app.presenter.view.SearchHistoryPresenter;
import app.presenter.view.SearchHistoryView;
import app.presenter.view.SplashPresenter;
import app.presenter.view.SplashView;
import app.presenter.view.SubmissionPresenter;
import app.presenter.view.SubmissionView;
import app.presenter.view.UserInfoPresenter;
import app.presenter.view.UserInfoView;
import app.presenter.view.VideoCategoryPresenter;
import app.presenter.view.VideoCategoryView;
import app.presenter.view.VideoListPresenter;
import app.presenter.view.VideoListView;
import app.presenter.view.ZanPresenter;
import app.presenter.view.ZanView;

/**
 * 根据页面的View创建对应的Presenter
 */

public class WrapperFactory {
    /**
     * Every method here returns a new presenter on each call and keeps no reference to it, so the
     * caller owns its lifetime. Each method is named after the presenter interface it returns.
     */
    public static PublishPresenter createPublishPresenter(PublishView view) {
        // PublishView is backed by app.presenter.FeedbackPresenter, so publish-screen behavior
        // lives in that class.
        return new app.presenter.FeedbackPresenter(view);
    }

    public static SplashPresenter createSplashPresenter(SplashView view) {
        // Both sides are named SplashPresenter: the qualified name picks the concrete class, the
        // return type the interface.
        return new app.presenter.SplashPresenter(view);
    }

    public static ContactPresenter createContactPresenter(ContactView view) {
        return new app.presenter.ContactPresenter(view);
    }

    public static LoginPresenter createLoginPresenter(LoginView view) {
        // Login screens get app.presenter.PasswordPresenter; app.presenter.LoginPresenter is used
        // for ProfileView in createProfilePresenter.
        return new app.presenter.PasswordPresenter(view);
    }

    public static FocusCachePresenter createFocusCachePresenter(FocusView view) {
        // FocusView is returned as the FocusCachePresenter interface and built as
        // FocusListPresenter.
        return new app.presenter.FocusListPresenter(view);
    }

    public static HomePresenter createHomePresenter(HomeView view) {
        return new app.presenter.HomePresenter(view);
    }

    public static JournalDetailPresenter createJournalDetailPresenter(JournalDetailView view) {
        return new app.presenter.JournalDetailPresenter(view);
    }

    public static JournalDirPresenter createJournalDirPresenter(JournalDirView view) {
        return new app.presenter.JournalDirPresenter(view);
    }

    public static ProfilePresenter createProfilePresenter(ProfileView view) {
        // ProfileView is served by app.presenter.LoginPresenter, not by a class named after
        // profiles.
        return new app.presenter.LoginPresenter(view);
    }

    public static MessagePresenter createMessagePresenter(MessageView view) {
        return new app.presenter.MessagePresenter(view);
    }

    public static CollectPresenter createCollectPresenter(CollectView view) {
        // CollectView is backed by ModifyInfoPresenter, while app.presenter.CollectPresenter backs
        // ZanView in createZanPresenter.
        return new app.presenter.ModifyInfoPresenter(view);
    }

    public static ReportPresenter createReportPresenter(ReportView view) {
        // ReportView is served by ResetPasswordPresenter, so report-screen logic is edited there.
        return new app.presenter.ResetPasswordPresenter(view);
    }

    public static ZanPresenter createZanPresenter(ZanView view) {
        // ZanView gets app.presenter.CollectPresenter as its implementation.
        return new app.presenter.CollectPresenter(view);
    }

    /**
     * The comment list view is served by MyCommentPresenter, the user's own comments.
     */
    public static CommentListPresenter createCommentListPresenter(CommentListView view) {
        return new app.presenter.MyCommentPresenter(view);
    }

    public static NewsDetailPresenter createNewsDetailPresenter(NewsDetailView view) {
        return new app.presenter.NewsDetailPresenter(view);
    }

    public static UserInfoPresenter createUserInfoPresenter(UserInfoView view) {
        // UserInfoView is served by RegisterPresenter.
        return new app.presenter.RegisterPresenter(view);
    }

    public static SearchHistoryPresenter createSearchHistoryPresenter(SearchHistoryView view) {
        return new app.presenter.SearchHistoryPresenter(view);
    }

    public static NewsSearchPresenter createNewsSearchPresenter(NewsSearchView view) {
        // These Impl classes have names distinct from the interfaces, so they are imported and
        // need no qualification.
        return new NewsSearchPresenterImpl(view);
    }

    public static SubmissionPresenter createSubmissionPresenter(SubmissionView view) {
        return new SubmissionPresenterImpl(view);
    }

    public static VideoListPresenter createVideoListPresenter(VideoListView view) {
        return new VideoListPresenterImpl(view);
    }

    public static VideoCategoryPresenter createVideoCategoryPresenter(VideoCategoryView view) {
        return new VideoCategoryPresenterImpl(view);
    }

}

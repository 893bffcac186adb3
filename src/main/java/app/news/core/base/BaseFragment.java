/*
 * Two triggers can start the first load, onCreateView and setUserVisibleHint(true), and
 * loadDataIfVisible lets only the first one that finds the view created and the fragment visible
 * call loadData. A fragment outside a pager keeps the default visible hint of true, so it loads
 * straight from onCreateView; a pager page made visible before its view exists loads once the view
 * is created. onDestroyView resets both flags, so a recreated view loads again. Helpers forward
 * dialogs to the host activity and tie Rx streams to the view's lifetime.
 */
package app.news.core.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talbevio.news.MyApp;
import com.talbevio.news.base.BaseActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import app.util.NetworkUtil;

/**
 * Base for the tab and list fragments: onCreateView inflates getLayoutId, binds the views, then
 * calls initView and initData. loadData runs once per created view, as soon as the view exists and
 * the fragment is visible to the user (see setUserVisibleHint), so pager pages load when first
 * shown.
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * The application, which holds the login state.
     */
    public MyApp userManager;
    public Unbinder unbinder;
    public boolean viewCreated;
    public boolean dataLoaded;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * First load of the fragment's content; subclasses override it and call super.
     */
    public void loadData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application is reached through the activity and must be a MyApp, or the cast fails.
        userManager = (MyApp) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs before initData, both after binding, so both may use the bound views.
        initView();
        initData();
        // Set before the check below so loadData can run from here.
        viewCreated = true;
        loadDataIfVisible();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataIfVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts empty, so it loads again once visible.
        viewCreated = false;
        dataLoaded = false;
    }

    private void loadDataIfVisible() {
        if (viewCreated && !dataLoaded && getUserVisibleHint()) {
            // Marked before loadData runs, so a visibility change during the load does not start a
            // second one.
            dataLoaded = true;
            loadData();
        }
    }

    public void unbindView() {
        // Valid only after onCreateView has bound the views; before that unbinder is null.
        unbinder.unbind();
    }

    /**
     * Only network types 0 (mobile) and 1 (wifi) count as connected, as in BaseActivity.
     */
    public boolean isNetworkOk() {
        int type = NetworkUtil.getNetworkType(getContext());
        // -1 (no connection) and any other value give false.
        return type == 0 || type == 1;
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(getContext(), activityClass));
    }

    public void startActivityWithBundle(Class<?> activityClass, Bundle bundle) {
        Intent i = new Intent(getContext(), activityClass);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void launchActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        Intent i = new Intent(getContext(), activityClass);
        i.putExtras(bundle);
        startActivityForResult(i, requestCode);
    }

    /**
     * The host activity must be a BaseActivity, or the cast fails.
     */
    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showLoadingDialog();
    }

    public void dismissLoading() {
        ((BaseActivity) getActivity()).dismissLoading();
    }

    /**
     * Streams composed with this stop when the fragment's view is destroyed, since their results
     * go to the views.
     */
    public <T> LifecycleTransformer<T> bindToDestroy() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}

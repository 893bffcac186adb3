/*
 * Contract every view shares: loading dialog control, presenter attachment, and a transformer
 * bound to destruction.
 */
package app.presenter.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface MvpView<T> {
	/**
	 * 显示加载对话框
	 */
	void showLoadingDialog();
	
	/**
	 * 关闭对话框
	 */
	void dismissLoading();
	
	void attachPresenter(T presenter);

	<T1> LifecycleTransformer<T1> bindToDestroy();
}

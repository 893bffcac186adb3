package app.focus.listener;

/**
 * Callers receive an index already reduced by the list size, not the looping pager position.
 */
public interface BannerClickListener {

    /**
     * Banner点击事件的回调接口
     * @param position banner所媒带的指标, 不超出实际Data的上下标界限
     */
    public void onBannerClick(int position);
}

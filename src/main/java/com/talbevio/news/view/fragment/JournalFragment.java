/*
 * Shows journal issues for one year at a time: a wheel lists the years from the current year down
 * to 2007, and a two-column grid shows the issues the presenter returns for the selected year.
 * initView builds the grid and the retry action, and then initData fills the wheel, expects
 * attachPresenter to have stored the presenter, and loads the newest year. Choosing a year on the
 * wheel updates selectedYear and the label at once, but the reload waits for a one-second pause on
 * the shared handler. Results come back through showJournalDir and showDirectoryFailure, which
 * switch loadLayout between content, empty and error; tapping an issue opens its detail screen.
 */
package com.talbevio.news.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.wheelview.StickyWheelView;
import com.talbevio.news.MyApp;
import com.talbevio.news.R;
import com.talbevio.news.common.network.model.JournalDirBean;
import com.talbevio.news.view.activity.JournalDetailActivity;
import com.talbevio.news.view.adapter.JournalAdapter;

import app.news.core.base.BaseFragment;
import app.manager.WrapperFactory;
import app.util.TimeUtils;
import app.presenter.view.JournalDirPresenter;
import app.presenter.view.JournalDirView;
import app.focus.decoration.DotsDividerDecoration;

import com.lukedeighton.wheelview.adapter.WheelArrayAdapter;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 期刊
 */
public class JournalFragment extends BaseFragment implements JournalDirView {

    @BindView(R.id.wheelview)
    public StickyWheelView wheelView;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.load_layout)
    public LoadingLayout loadLayout;

    @BindView(R.id.rc_journal)
    public RecyclerView rcJournal;

    /**
     * Current calendar year, set in initData before setupWheelView; it is the newest entry on the
     * wheel.
     */
    public int year;

    /**
     * Used only to delay reloads after a wheel selection; onDestroy drops its pending callbacks so
     * none of them runs after the fragment is gone.
     */
    public Handler handler = new Handler();

    /**
     * Year string shown on the wheel; it is read by the retry action, the delayed reload and the
     * title built on an item click.
     */
    public String selectedYear;

    public JournalAdapter adapter;

    /**
     * The same list instance is handed to the adapter in setupRecyclerView, so showJournalDir
     * refills it in place and the click listener indexes it with the adapter's position.
     */
    public ArrayList<JournalDirBean.PeriodicalListBean> periodicals;

    /**
     * Null until attachPresenter runs; initData calls loadDirectory right after createJournalDirPresenter,
     * so the presenter must be attached by then.
     */
    public JournalDirPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_journal;
    }

    @Override
    public void initView() {
        // Runs before initData, so the retry listener below only reads presenter and selectedYear
        // later, when it is tapped.
        setupRecyclerView();
        initLoadLayout();
    }

    public final void initLoadLayout() {
        loadLayout.setErrorImage(R.drawable.load_layout_error);

        loadLayout.setRetryListener(v -> {
            loadLayout.showLoading();
            presenter.loadDirectory(selectedYear);
        });
    }

    public final void setupRecyclerView() {
        // Two issues per row.
        rcJournal.setLayoutManager(new GridLayoutManager(getContext(), 2));
        DotsDividerDecoration.Builder builder = new DotsDividerDecoration.Builder(
                getContext());
        builder.setOrientation(DotsDividerDecoration.ORIENTATION_VERTICAL);
        builder.setSpacing(10);
        builder.setEdgeMargin(10.0F);
        builder.setSideMargin(15.0F);
        builder.setInnerMargin(15.0F);
        builder.setLineColor(getResources().getColor(R.color.color5));
        builder.setLineWidth(1.0F);
        DotsDividerDecoration dotsDividerDecoration = builder.build();
        rcJournal.addItemDecoration(dotsDividerDecoration);

        adapter = new JournalAdapter(getContext());
        periodicals = new ArrayList<>();
        adapter.setData(periodicals);

        rcJournal.setAdapter(adapter);

        // Builds the extras the detail screen reads: the issue id, the banner image path prefix
        // and count, and a display title.
        adapter.setOnItemClickListener((view, position) -> {
            JournalDirBean.PeriodicalListBean item =
                    periodicals.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("periodicalId", item.getPeriodical_id());
            bundle.putString("bannerPrefix", item.getImages_path());
            bundle.putInt("bannerCount", item.getImages_nums());
            // If parseMonth returns "3" for the item's birthday and selectedYear is "2015", the
            // title is "2015年 第3期".
            bundle.putString("title", selectedYear + "年 " + "第" + TimeUtils.parseMonth(item
                    .getBirthday()) + "期");
            startActivityWithBundle(JournalDetailActivity.class, bundle);
        });
    }

    public final void setupWheelView() {
        List<String> years = new ArrayList<>();

        // Counts down, so index 0 is the newest year; with year equal to 2007 + n the wheel holds
        // n + 1 entries.
        for (int i = year; i >= 2007; i--) {
            years.add(String.valueOf(i));
        }

        // The newest year is selected first, and initData loads it.
        selectedYear = years.get(0);
        tvTime.setText(selectedYear);

        StringWheelAdapter wheelAdapter = new StringWheelAdapter(years);
        wheelView.setAdapter(wheelAdapter);
        wheelView.setOnWheelItemSelectedListener((parent, item, position) -> {
            // The adapter is read back from the wheel, so the string matches the entry at the
            // selected position.
            selectedYear = ((StringWheelAdapter) parent.getAdapter()).getItem(position);
            tvTime.setText(selectedYear);

            // Reload only once the wheel has rested for a second
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                loadLayout.showLoading();
                presenter.loadDirectory(selectedYear);
            }, 1000L);
        });
    }


    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);

        // Must run before the load below because it sets selectedYear.
        setupWheelView();

        WrapperFactory.createJournalDirPresenter(this);

        // Loads the newest year that setupWheelView selected first.
        presenter.loadDirectory(selectedYear);
    }


    @Override
    public void attachPresenter(JournalDirPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Supplies the same unselected drawable for every index, whatever the position; the drawable
     * comes from the application instance's resources.
     */
    public static class StringWheelAdapter extends WheelArrayAdapter<String> {

        public StringWheelAdapter(List<String> values) {
            super(values);
        }

        @Override
        public Drawable getDrawable(int index) {
            return MyApp.getInstance().getResources().getDrawable(R.drawable
                    .journal_wheelview_unselected);
        }
    }

    /**
     * Both the code and the message are ignored here, so loadLayout keeps its current state.
     */
    @Override
    public void showDirectory(int code, String msg) {

    }

    @Override
    public void showJournalDir(JournalDirBean bean) {
        List<JournalDirBean.PeriodicalListBean> periodicalList =
                bean.getPeriodical_list();
        // A null or empty list shows the empty state and returns early, so periodicals still holds
        // the previous year's items behind the empty view.
        if (periodicalList == null || periodicalList.isEmpty()) {
            loadLayout.showEmpty();
            return;
        }

        loadLayout.showContent();

        // clear and addAll keep the instance the adapter holds, which notifyDataSetChanged then
        // redraws.
        periodicals.clear();
        periodicals.addAll(periodicalList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDirectoryFailure(Throwable throwable, String msg) {
        loadLayout.showError();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending reloads are cancelled first, so none of them can call the presenter after
        // release.
        handler.removeCallbacksAndMessages(null);
        presenter.release();
    }
}

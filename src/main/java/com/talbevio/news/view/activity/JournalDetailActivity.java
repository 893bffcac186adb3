/*
 * Shows one journal issue. The top has a pager of banner images, with their URLs built from intent
 * extras, and a seek bar that moves through the same pages. Below is an article list grouped under
 * section headers. initData reads the extras, sets up the views in a fixed order, then asks the
 * presenter for the issue's contents. The presenter answers through showJournalDetails or
 * showJournalError. The pager and seek bar drive each other, and userScrolling decides which one
 * leads. The presenter arrives through attachPresenter and is released in onDestroy.
 */
package com.talbevio.news.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.ArticleBean;
import com.talbevio.news.common.network.model.JournalDetailListItemBean;
import com.talbevio.news.view.adapter.JournalDetailAdapter;
import com.xw.repo.BubbleSeekBar;

import app.config.AppConstants;
import app.manager.WrapperFactory;
import app.util.AppUtils;
import app.util.DoubleClickGuard;
import app.presenter.view.JournalDetailPresenter;
import app.presenter.view.JournalDetailView;
import app.focus.adapter.JournalPagerAdapter;
import app.focus.decoration.PageIndicatorDecoration;

import com.xw.repo.BubbleConfigBuilder;

import adapterlib.recycler.view.base.core.BaseRecyclerAdapter;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class JournalDetailActivity extends BaseActivity implements JournalDetailView {
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.ll_viewpager)
    public LinearLayout llViewPager;
    @BindView(R.id.seek_bar)
    public BubbleSeekBar mSeekBar;
    @BindView(R.id.load_layout)
    public LoadingLayout loadLayout;
    @BindView(R.id.rc_journal_detail)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_current_position)
    public TextView tvCurrentPosition;
    public JournalDetailAdapter adapter;
    public ArrayList<String> bannerUrls;
    public ArrayList<ArticleBean> articles;
    public ArticleBean currentArticle;
    // true while the user drags the pager, so the seek bar follows the pager instead of driving it
    public boolean userScrolling = false;
    public String periodicalId;
    public JournalDetailPresenter presenter;

    @Override
    public void attachPresenter(JournalDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_journal_detail;
    }

    @Override
    public void initView() {
        WrapperFactory.createJournalDetailPresenter(this);
    }

    /**
     * Runs after attachPresenter has stored the presenter, which is used on the last line.
     * initSeekBar must follow initViewPager because it sizes itself from bannerUrls, which
     * initViewPager creates.
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras are expected to carry periodicalId and the toolbar title. The id is kept in a
        // field so the retry button can reload the same issue.
        periodicalId = bundle.getString("periodicalId");
        String title = bundle.getString("title");
        initToolbar(title);
        initLoadLayout();
        initRecyclerView();
        initViewPager(bundle);
        initSeekBar();
        presenter.loadJournalDetail(periodicalId);
    }

    public final void initLoadLayout() {
        loadLayout.setErrorImage(R.drawable.load_layout_error)
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches back to the loading state before reloading, so the error view
                        // is replaced while the request runs.
                        loadLayout.showLoading();
                        presenter.loadJournalDetail(periodicalId);
                    }
                });
    }

    public final void initRecyclerView() {
        PageIndicatorDecoration decoration = new PageIndicatorDecoration.Builder(this)
                .setOrientation(RecyclerView.VERTICAL)
                .setIndicatorType(0)
                .setStartPadding(5f)
                .setEndPadding(5f)
                .setSidePadding(30f)
                .setOtherSidePadding(15f)
                .setIndicatorColor(getResources().getColor(R.color.color5))
                .setIndicatorRadius(2)
                .setIndicatorOffset(0)
                .setCentered(true)
                .setLineColor(getResources().getColor(R.color.color4))
                .setLineStrokeWidth(1f)
                .setTextMargin(2f)
                .setEdgeSpacing(0f)
                .setLineOffset(13)
                .build();
        // The decoration is attached before the adapter is set and uses the vertical orientation
        // of the LinearLayoutManager below.
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JournalDetailAdapter();
        // This list is handed to the adapter here and filled later by showJournalDetails. Click
        // positions index into it, so it must stay in step with what the adapter shows.
        articles = new ArrayList<>();
        adapter.setData(articles);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rapid repeated taps are dropped so one article does not open twice.
                if (DoubleClickGuard.isFastClick()) {
                    return;
                }
                currentArticle = articles.get(position);
                // section headers carry a negative level and are not clickable
                if (currentArticle.getLevel() < 0) {
                    currentArticle = null;
                } else {
                    Bundle bundle = new Bundle();
                    // Passes the article id and the fixed type "3" to NewsDetailActivity.
                    bundle.putString(AppConstants.newsIdKey, currentArticle.getArticle_id());
                    bundle.putString(AppConstants.newsTypeKey, "3");
                    startActivityWithBundle(NewsDetailActivity.class, bundle);
                }
            }
        });
    }

    public final void initViewPager(Bundle bundle) {
        bannerUrls = new ArrayList<>();
        if (bundle != null) {
            String prefix = bundle.getString("bannerPrefix", "");
            StringBuilder builder = new StringBuilder(prefix)
                    .append("/");
            int count = bundle.getInt("bannerCount", 0);
            // Builds 1-based image URLs of the form prefix/i.jpg. For example, prefix "p" with
            // count 2 gives "p/1.jpg" and "p/2.jpg". A missing or zero count leaves the list
            // empty.
            for (int i = 1; i <= count; ++i) {
                bannerUrls.add(builder.append(i).append(".jpg").toString());
                // Cuts the builder back to prefix plus "/". Without this, the second URL would
                // come out as "p/1.jpg2.jpg".
                builder.delete(prefix.length() + 1, builder.length());
            }
        }
        // The pager spans the screen width minus 40dp and keeps a 1.52 aspect ratio. A width of
        // 1000px gives a height of 657px, since the cast truncates 657.89.
        int width = AppUtils.getScreenWidth() - AppUtils.dp2px(this, 40f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width / 1.52f));
        params.gravity = Gravity.CENTER;
        params.topMargin = AppUtils.dp2px(this, 17f);
        mViewPager.setLayoutParams(params);
        mViewPager.setAdapter(new JournalPagerAdapter(this, bannerUrls));
        mViewPager.setOffscreenPageLimit(2);
        // Turning off clipping on both the pager and its parent lets pages draw outside the
        // pager's bounds. The offscreen limit keeps two pages on each side alive.
        mViewPager.setClipChildren(false);
        llViewPager.setClipChildren(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // SETTLING is not handled, so after a drag the flag stays true until the pager
                // reaches IDLE.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        userScrolling = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        userScrolling = true;
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (userScrolling) {
                    // Converts the 0-based page to the 1-based seek bar: page 0 shows as progress
                    // 1. This only happens during a user drag, so seek-bar-driven page changes do
                    // not echo back.
                    mSeekBar.setProgress(position + 1);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    public final void initSeekBar() {
        BubbleConfigBuilder configBuilder = mSeekBar.getConfigBuilder();
        // The range is 1 to the number of banner images, so each step matches one page.
        configBuilder.max(bannerUrls.size()).min(1f).build();
        mSeekBar.setProgress(1f);
        // Sets the label directly, because it is set before the progress listener exists.
        updatePositionText(1);
        mSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                updatePositionText(progress);
                if (!userScrolling) {
                    // Progress 3 selects page index 2. This is skipped while the user drags the
                    // pager, because then the pager is already the one moving the seek bar.
                    mViewPager.setCurrentItem(progress - 1);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });
    }


    public final void updatePositionText(int progress) {
        // The float max is cut to an int and passed as the second format argument. For example,
        // progress 2 with max 5 supplies 2 and 5.
        String journalIndex = getString(R.string.journal_index, progress, Float.valueOf(mSeekBar.getMax()).intValue());
        tvCurrentPosition.setText(journalIndex);
    }


    @Override
    public void showJournalDetails(List<JournalDetailListItemBean> results) {
        // An empty result switches to the empty view and leaves the list untouched.
        if (results.isEmpty()) {
            loadLayout.showEmpty();
        } else {
            for (JournalDetailListItemBean itemBean : results) {
                // Flattens each group into one header entry, built from -1 and the group name,
                // followed by that group's articles. A group with a null article list adds only
                // its header. Entries are appended to the current contents.
                articles.add(new ArticleBean(-1, itemBean.getName()));
                List<ArticleBean> itemArticles = itemBean.getArticle();
                if (itemArticles != null) {
                    articles.addAll(itemArticles);
                }
            }
            adapter.notifyDataSetChanged();
            loadLayout.showContent();
        }
    }

    @Override
    public void showJournalError(Throwable throwable, String message) {
        // The error view's retry button, set up in initLoadLayout, reloads the issue.
        loadLayout.showError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown.
        presenter.release();
    }
}

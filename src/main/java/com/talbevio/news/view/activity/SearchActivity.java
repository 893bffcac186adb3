package com.talbevio.news.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.SearchHotWordItemBean;
import com.talbevio.news.view.adapter.SearchGuessAdapter;
import com.talbevio.news.view.adapter.SearchHistoryAdapter;

import app.manager.WrapperFactory;
import app.presenter.view.SearchHistoryPresenter;
import app.presenter.view.SearchHistoryView;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page: hot words and the search history; a search opens SearchResultActivity with
 * the extra "keyword".
 */
public class SearchActivity extends BaseActivity implements SearchHistoryView {

    public SearchHistoryPresenter presenter;
    public EditText etSearch;
    public SearchGuessAdapter guessAdapter = new SearchGuessAdapter();
    public SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void attachPresenter(SearchHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnKeyListener((view, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    search(etSearch.getText().toString().trim());
                }
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        findViewById(R.id.tv_history_delete).setOnClickListener(view -> {
            historyAdapter.toggleDeleteMode();
            historyAdapter.notifyDataSetChanged();
        });
        RecyclerView rvHot = (RecyclerView) findViewById(R.id.rv_hot);
        rvHot.setLayoutManager(new GridLayoutManager(this, 2));
        rvHot.setAdapter(guessAdapter);
        guessAdapter.setOnItemClickListener((itemView, position) -> search(guessAdapter.getItem(position).getKey_word()));
        RecyclerView rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((itemView, position) -> search(historyAdapter.getItem(position)));
        historyAdapter.setDeleteListener(item -> presenter.deleteSearchHistory(item));
    }

    @Override
    public void initData() {
        // The presenter shows the saved history as it is made.
        WrapperFactory.createSearchHistoryPresenter(this);
        presenter.loadHotWords();
    }

    /**
     * An empty keyword only shows a hint; any other keyword goes to the top of the history first.
     */
    public final void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortToast(this, getString(R.string.input_search_content));
            return;
        }
        presenter.saveSearchHistory(keyword);
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    @Override
    public void showHotWords(List<SearchHotWordItemBean> wordItemBeans) {
        guessAdapter.setData(wordItemBeans);
        guessAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotWordsError(Throwable e, String message) {
    }

    @Override
    public void showSearchHistory(List<String> histories) {
        historyAdapter.setData(new ArrayList<>(histories));
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}

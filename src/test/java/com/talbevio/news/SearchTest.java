/*
 * Tests for the search page and its results page. openSearch builds Home once per test and taps
 * its search bar each time it is called, so a later visit sees the history kept by an earlier one
 * under "searchHistory". search() types a keyword, gives the field focus, sends a full Enter press
 * and returns the activity that press started, or null. results() chains the two and builds
 * SearchResultActivity from that Intent. shown() reads every row's tv_content in adapter order,
 * which the history and hot-word checks compare against.
 */
package com.talbevio.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevio.news.view.activity.HomeActivity;
import com.talbevio.news.view.activity.NewsDetailActivity;
import com.talbevio.news.view.activity.SearchActivity;
import com.talbevio.news.view.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.endpoint.ApiConfig;
import app.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search (issue 7): the search page with its hot words and history, opened from the Focus tab's
 * search bar, and the results page it opens.
 */
public class SearchTest extends AppTestBase {
    /**
     * Reused across openSearch calls in one test, so both visits start from the same Home.
     */
    private HomeActivity home;

    /** Home on its Focus tab, then a tap on its search bar. */
    private SearchActivity openSearch() {
        if (home == null) home = build(HomeActivity.class, null);
        home.findViewById(R.id.tv_search).performClick();
        // opened() builds the activity that Home started from the tap on its search bar.
        return opened(home, SearchActivity.class);
    }

    /** Types the keyword into the page's field and presses Enter; returns the screen it starts, if any. */
    private static Intent search(Activity page, String keyword) {
        EditText field = page.findViewById(R.id.et_search);
        field.setText(keyword);
        // The field a user types in has the focus (Robolectric's activity keeps it apart from the views').
        field.requestFocus();
        shadowOf(page).setCurrentFocus(field);
        // Both down and up are sent, so the press is complete whichever action the page's key
        // listener checks.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Null means the key press started nothing, which is how an empty keyword, or a search
        // made in place on the results page, shows up.
        return shadowOf(page).getNextStartedActivity();
    }

    /** The search page opened and the keyword searched there; returns the results page it opens. */
    private SearchResultActivity results(String keyword) {
        return build(SearchResultActivity.class, search(openSearch(), keyword));
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_content)).getText().toString();
    }

    private static List<String> shown(RecyclerView list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) words.add(title(list, i));
        return words;
    }

    @Test
    public void searchPageShowsHotWordsAndSearchesATappedWordOrTheTypedOne() {
        SearchActivity page = openSearch();
        RecyclerView hot = page.findViewById(R.id.rv_hot);
        RecyclerView history = page.findViewById(R.id.rv_history);
        waitFor(() -> hot.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("人工智能", "高铁", "非遗", "航天", "冬奥", "纪录片"), shown(hot));
        assertEquals(0, history.getAdapter().getItemCount());

        // A tapped hot word opens its results and tops the history.
        row(hot, 1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("高铁", next.getStringExtra("keyword"));
        assertEquals(Arrays.asList("高铁"), shown(history));

        // A typed keyword is trimmed; an empty one only asks for a keyword.
        assertEquals("航天", search(page, "  航天 ").getStringExtra("keyword"));
        assertEquals(Arrays.asList("航天", "高铁"), shown(history));
        assertNull(search(page, "   "));
        assertEquals(text(R.string.input_search_content), ShadowToast.getTextOfLatestToast());
        assertEquals(2, history.getAdapter().getItemCount());
    }

    @Test
    public void historyKeepsNineNewestWordsWithoutRepeatsAndDeleteModeRemovesOne() {
        SearchActivity page = openSearch();
        for (int i = 1; i <= 10; i++) search(page, "词" + i);
        search(page, "词5");
        List<String> kept = Arrays.asList("词5", "词10", "词9", "词8", "词7", "词6", "词4", "词3", "词2");
        assertEquals(kept, shown((RecyclerView) page.findViewById(R.id.rv_history)));

        // The next visit loads the kept history.
        page.finish();
        page = openSearch();
        RecyclerView history = page.findViewById(R.id.rv_history);
        assertEquals(kept, shown(history));

        // Delete mode shows each row's delete icon; one tap removes that word for good.
        assertEquals(View.GONE, row(history, 1).findViewById(R.id.iv_delete).getVisibility());
        page.findViewById(R.id.tv_history_delete).performClick();
        // Idling lets the adapter redraw its rows with the delete icons shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(history, 1).findViewById(R.id.iv_delete).getVisibility());
        row(history, 1).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, history.getAdapter().getItemCount());
        assertEquals("词9", title(history, 1));
        assertEquals("[\"词5\",\"词9\",\"词8\",\"词7\",\"词6\",\"词4\",\"词3\",\"词2\"]",
                PrefsHelper.getValue(page, "searchHistory", ""));
    }

    @Test
    public void resultsPageLoadsMoreSearchesAgainOpensATappedItemAndRefreshes() throws Exception {
        SearchResultActivity results = results("新");
        RecyclerView list = results.mRecyclerView;
        EditText field = results.etSearch;
        assertEquals("新", field.getText().toString());
        assertEquals(View.VISIBLE, results.ivClear.getVisibility());
        waitFor(() -> results.results.size() == 10);

        // Load-more while a page is full: the 4 left, then no more.
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor(() -> results.results.size() == 14);
        assertEquals(3, results.page);

        // Enter searches the field's text again; an empty field only asks for a keyword.
        assertNull(search(results, "航天"));
        waitFor(() -> results.results.size() == 3);
        View video = row(list, 2);
        assertEquals("航天员太空授课精彩回顾", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_play).getVisibility());
        search(results, " ");
        assertEquals(text(R.string.input_search_content), ShadowToast.getTextOfLatestToast());
        assertEquals(3, results.results.size());

        // A tap opens the item's detail with its id and type.
        video.performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5008", detail.getStringExtra("newsId"));
        assertEquals("2", detail.getStringExtra("newsType"));

        // The clear icon empties the field and hides itself.
        results.ivClear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.INVISIBLE, results.ivClear.getVisibility());
        // Idling lets the field's cleared state settle before it is filled in again for the
        // refresh.
        shadowOf(Looper.getMainLooper()).idle();

        // Pull to refresh searches page 1 of what the field holds.
        field.setText("新");
        pullDown(results.refreshLayout);
        // The wait also covers the refresh header coming back to rest and the looper going idle,
        // so the failing refresh that follows starts from a still list.
        waitFor(() -> results.results.size() == 10 && !results.refreshLayout.isRefreshing()
                && results.refreshLayout.getContentView().getTop() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(2, results.page);
        failedRefreshEnds(results.refreshLayout);
        assertEquals(10, results.results.size());

        // Cancel closes the page.
        results.tvCancel.performClick();
        assertTrue(results.isFinishing());
    }

    @Test
    public void keywordMatchingNothingShowsEmptyViewAndFailedSearchOffersRetry() throws Exception {
        SearchResultActivity none = results("没有这个词");
        waitFor(() -> showsText(none.loadLayout, "暂无数据"));
        assertFalse(none.refreshLayout.isShown());

        String serverUrl = serverAway();
        SearchResultActivity failed = results("航天");
        waitFor(() -> showsText(failed.loadLayout, "加载失败"));
        ApiConfig.baseUrl = serverUrl;
        clickText(failed.loadLayout, "重试");
        waitFor(() -> failed.results.size() == 3 && failed.mRecyclerView.isShown());
    }
}

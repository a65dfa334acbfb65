/*
 * Exercises the search screens against the tests' server: the hot words, the suggested books, the
 * paged results, the keyword history kept in the "last_search_list" preference, the refusal of a
 * blank keyword, the clear-history dialog and the label search from a detail page. The helpers
 * chain together: searchScreen launches SearchActivity and waits for the hot words, search types a
 * keyword and launches the results screen it starts, aSecondLater advances the main looper so the
 * delayed keyword save runs, and history reads the shown history. Each test starts with an empty
 * history preference.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static com.talvaro.reader.jobs.CategoryRankJobsTest.column;
import static com.talvaro.reader.jobs.HomeJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.SearchActivity;
import com.talvaro.reader.ui.activity.SearchResultActivity;
import com.talvaro.reader.ui.activity.SelectSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs 7 and 8: the search with its hot words and history, and the label search (on a tall screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class SearchJobsTest {

    @Before
    public void setUp() throws Exception {
        startServer(TEST_DATA);
        // Emptying the stored history means no test sees keywords saved by an earlier one.
        ReadSharedPreferencesUtil.getInstance().putString("last_search_list", "");
    }

    static SearchActivity searchScreen() {
        SearchActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // The hot words come from the server, so the screen counts as ready only once they show.
        waitUntil("the hot words", () -> visibleTexts(screen.findViewById(R.id.hot_list_view)).size() > 0);
        return screen;
    }

    /** Types the keyword and taps search; returns the results screen the app opened. */
    static SearchResultActivity search(SearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.edit_search)).setText(keyword);
        screen.findViewById(R.id.btn_search).performClick();
        // The search button starts the results screen; launch brings it up from that started
        // intent.
        return launch(started(SearchResultActivity.class));
    }

    static List<String> history(SearchActivity screen) {
        // Gives the history list's texts in display order.
        return visibleTexts(screen.findViewById(R.id.last_list_view));
    }

    /** Lets the second the screens wait before saving the keyword pass. */
    static void aSecondLater() {
        // Moves the main looper's clock one second ahead so that posts delayed by up to a second
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void searchShowsHotWordsAndFindsTheTypedKeywordPageByPage() {
        SearchActivity screen = searchScreen();
        assertEquals(List.of("雷火刀尊", "洛阳灯火", "星舰", "白石生", "古风"),
                visibleTexts(screen.findViewById(R.id.hot_list_view)));
        // The history section is hidden because setUp left no keywords.
        assertEquals(View.GONE, screen.findViewById(R.id.last_layout).getVisibility());
        RecyclerView suggested = screen.findViewById(R.id.recycler_view);
        // The rows used here come from HomeJobsTest and give a count, not the row texts.
        waitUntil("the suggested books", () -> rows(suggested) == 6);
        assertEquals(List.of("洛阳灯火", "雷火刀尊"), column(suggested, R.id.tv_book_title).subList(0, 2));
        SearchResultActivity results = search(screen, "宫词");
        RecyclerView list = results.findViewById(R.id.swipe_target);
        // The first page holds 20 books. Scrolling to the end loads the next page, which brings
        // the total to 21, so that page holds one book.
        waitUntil("the first page", () -> rows(list) == 20);
        assertEquals("宫词1", column(list, R.id.tv_book_title).get(0));
        click(list, "宫词1");
        assertEquals("3001", started(BookDetailActivity.class).getStringExtra("BookId"));
        scrollToEnd(list);
        waitUntil("the second page", () -> rows(list) == 21);
        // the keyword joins the history the next search screen shows
        aSecondLater();
        // The keyword is saved once, as the only history entry.
        assertEquals(List.of("宫词"), history(searchScreen()));
    }

    @Test
    public void tagsSearchTooAndTheHistoryKeepsEachKeywordOnceNewestFirst() {
        SearchActivity screen = searchScreen();
        // Tapping a hot word searches it, just as typing it would.
        click(screen.findViewById(R.id.hot_list_view), "星舰");
        SearchResultActivity results = launch(started(SearchResultActivity.class));
        waitUntil("the hot word's book", () -> column(results.findViewById(R.id.swipe_target), R.id.tv_book_title)
                .equals(List.of("钢铁星舰")));
        aSecondLater();
        search(searchScreen(), "墨棠");
        aSecondLater();
        SearchActivity again = searchScreen();
        // 墨棠 was searched after 星舰, so it comes first.
        assertEquals(List.of("墨棠", "星舰"), history(again));
        click(again.findViewById(R.id.last_list_view), "星舰");
        assertEquals("星舰", started(SearchResultActivity.class).getStringExtra("keywords"));
        aSecondLater();
        // Searching 星舰 again moves it to the front rather than adding it twice. The stored string
        // is the keywords joined by ";", newest first: "星舰;墨棠".
        assertEquals("星舰;墨棠", ReadSharedPreferencesUtil.getInstance().getString("last_search_list"));
    }

    @Test
    public void emptyKeywordIsRefusedAndClearingTheHistoryAsksFirst() {
        ReadSharedPreferencesUtil.getInstance().putString("last_search_list", "星舰;墨棠");
        SearchActivity screen = searchScreen();
        ((EditText) screen.findViewById(R.id.edit_search)).setText("   ");
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入书名或作者", ShadowToast.getTextOfLatestToast());
        // No screen was started and the history is unchanged.
        assertNull(nextStartedActivity());
        assertEquals(List.of("星舰", "墨棠"), history(screen));
        screen.findViewById(R.id.btn_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("确定清空搜索历史吗？"));
        // Cancelling keeps the history; only confirming clears it.
        ask.findViewById(R.id.dialog_cancel_tv).performClick();
        assertEquals(List.of("星舰", "墨棠"), history(screen));
        screen.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.last_layout).getVisibility());
        // A new search screen also hides the history, so the stored keywords were cleared as well
        // as the shown ones.
        assertEquals(View.GONE, searchScreen().findViewById(R.id.last_layout).getVisibility());
    }

    @Test
    public void noMatchShowsTheSuggestedBooksAndTheResultsScreenSearchesAgain() {
        SearchResultActivity results = search(searchScreen(), "无此书");
        View empty = results.findViewById(R.id.empty_layout);
        // With no match, the results screen shows its empty layout and, below it, the suggested
        // books.
        waitUntil("the empty result", () -> empty.getVisibility() == View.VISIBLE);
        assertTrue(column(results.findViewById(R.id.recommend_recycler_view), R.id.tv_book_title).contains("洛阳灯火"));
        EditText field = results.findViewById(R.id.edit_search);
        field.setText("屿");
        // a letter typed before the keyword leaves the cursor after that letter
        field.setSelection(0);
        field.getText().insert(0, "南");
        assertEquals(1, field.getSelectionStart());
        // The field now reads "南屿", and searching it from the results screen lists that author's
        // two books.
        results.findViewById(R.id.btn_search).performClick();
        RecyclerView list = results.findViewById(R.id.swipe_target);
        waitUntil("the author's books", () -> column(list, R.id.tv_book_title).equals(List.of("北港往事", "刀光同人")));
        // A search that finds books hides the empty layout again.
        assertEquals(View.GONE, empty.getVisibility());
        aSecondLater();
        // Searches made from the results screen join the history too, newest first.
        assertEquals("南屿;无此书", ReadSharedPreferencesUtil.getInstance().getString("last_search_list"));
    }

    @Test
    public void aBooksLabelListsTheBooksWithThatLabel() {
        BookDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("BookId", "2001"));
        View labels = detail.findViewById(R.id.tag_list_view);
        waitUntil("the labels", () -> visibleTexts(labels).contains("甜宠"));
        click(labels, "甜宠");
        Intent intent = started(SelectSearchActivity.class);
        // Tapping a label starts the label search with the label under "tag".
        assertEquals("甜宠", intent.getStringExtra("tag"));
        SelectSearchActivity screen = launch(intent);
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        waitUntil("the labelled books", () -> rows(list) == 1);
        // Titles on the label search are read from choice_book_title_tv, not from tv_book_title.
        assertEquals(List.of("洛阳灯火"), column(list, R.id.choice_book_title_tv));
        click(list, "洛阳灯火");
        assertEquals("2001", started(BookDetailActivity.class).getStringExtra("BookId"));
    }
}

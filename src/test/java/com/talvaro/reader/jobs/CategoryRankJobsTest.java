/*
 * Checks the category tab, the filtered category lists and the ranking screen, on a screen tall
 * enough that a RecyclerView lays out every row, so texts gathered from the view tree cover a
 * whole page. The server data is loaded in setUp, and the shared helpers from HomeJobsTest open
 * the main window, tap texts, check started screens and count rows. Local helpers gather texts by
 * view id in layout order, open the category tab, launch the ranking for a channel, and switch
 * boards and periods there. Tests drive filters, orders, boards and periods and then wait until
 * row counts or title orders match what the server returns for that choice.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static com.talvaro.reader.jobs.HomeJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.ClassifyListInfo;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.ClassifyListActivity;
import com.talvaro.reader.ui.activity.RankListActivity;
import com.talvaro.reader.ui.activity.RecommondBookActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Jobs 5 and 6: the category tab with its filtered lists, and the rankings (on a tall screen that shows whole lists). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class CategoryRankJobsTest {

    @Before
    public void setUp() throws Exception {
        startServer(TEST_DATA);
    }

    /** The texts of the views with the id under root, in layout order. */
    static List<String> column(View root, int id) {
        // Walks the tree depth first with a parent before its children, so texts come in layout
        // order; unlike findText it does not skip invisible views, and in a RecyclerView it sees
        // only the rows laid out.
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(column(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    static MainActivity categoryTab() {
        // Opens the main window with the male preference, then switches to the category tab and
        // waits for a known category before handing it back.
        MainActivity main = mainWindow("male");
        main.findViewById(R.id.rank_list_layout).performClick();
        waitUntil("the categories", () -> visibleTexts(main.findViewById(R.id.classify_layout)).contains("古代言情"));
        return main;
    }

    /** The book list of the category screen's order page. */
    static RecyclerView orderPage(ClassifyListActivity screen, int order) {
        // Takes the pager's child at that index as the page; the pager keeps children in the order
        // they were added, so this holds while pages were attached in page order.
        ViewPager pager = screen.findViewById(R.id.viewPager);
        return pager.getChildAt(order).findViewById(R.id.swipe_target);
    }

    static RankListActivity ranking(int channel) {
        // ChannelId picks the channel; the screen loads the first board by itself, so the helper
        // waits for any row.
        RankListActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class)
                .putExtra("ChannelId", channel));
        waitUntil("the first board", () -> rows(screen.findViewById(R.id.swipe_target)) > 0);
        return screen;
    }

    static List<String> rankTitles(RankListActivity screen) {
        return column(screen.findViewById(R.id.swipe_target), R.id.rankinglist_right_book_title_tv);
    }

    /** Taps a board on the left and waits for its first page. */
    static void board(RankListActivity screen, String name, String first) {
        // The previous board's rows stay until the answer comes, so the wait is on the first title
        // being the expected one, not on the row count.
        click(screen.findViewById(R.id.ranklist_tv_recycle), name);
        waitUntil(name, () -> !rankTitles(screen).isEmpty() && rankTitles(screen).get(0).equals(first));
    }

    /** Opens the period menu and taps the entry. */
    static void period(RankListActivity screen, String entry) {
        // Only opens the menu and taps the entry; the reload it asks for is awaited by the caller.
        screen.findViewById(R.id.ranking_choice_iv).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView(), entry);
    }

    @Test
    public void categoryTabOpensAFilteredPagedListOfTheCategory() {
        MainActivity main = categoryTab();
        View tab = main.findViewById(R.id.classify_layout);
        assertTrue(visibleTexts(tab.findViewById(R.id.recommend_recycler_view)).containsAll(List.of("完本精选", "编辑推荐")));
        assertEquals(List.of("古代言情", "现代言情", "玄幻言情"), visibleTexts(tab.findViewById(R.id.woman_recycler_view)));
        assertEquals(List.of("玄幻", "都市", "科幻", "衍生同人"), visibleTexts(tab.findViewById(R.id.man_recycler_view)));
        // 古代言情 sits in the female list, so its screen is started with channelId 2.
        click(tab.findViewById(R.id.woman_recycler_view), "古代言情");
        Intent intent = started(ClassifyListActivity.class);
        assertEquals(2, intent.getIntExtra("channelId", 0));
        ClassifyListActivity screen = launch(intent);
        RecyclerView popular = orderPage(screen, 0);
        // A page holds 20 books; scrolling to the end loads the last 2, for 22, and a pull reloads
        // only the first 20.
        waitUntil("the first page", () -> rows(popular) == 20);
        assertEquals("洛阳灯火", column(popular, R.id.tv_book_title).get(0));
        scrollToEnd(popular);
        waitUntil("the next page", () -> rows(popular) == 22);
        // pulling down reloads from the first page
        ((SwipeToLoadLayout) popular.getParent()).setRefreshing(true);
        waitUntil("the reload", () -> rows(popular) == 20);
        // The 完结 filter leaves one book, 洛阳灯火, whose row opens the detail of book 2001.
        click(screen.findViewById(R.id.rg_state), "完结");
        waitUntil("the finished books", () -> rows(popular) == 1);
        click(popular, "洛阳灯火");
        assertEquals("2001", started(BookDetailActivity.class).getStringExtra("BookId"));
    }

    @Test
    public void filtersAndOrdersChangeEveryPageOfTheList() {
        MainActivity main = categoryTab();
        // The male channel button opens the whole channel (type 0) with its four sub-categories
        // passed along for the filter row.
        main.findViewById(R.id.layout_man).performClick();
        Intent intent = started(ClassifyListActivity.class);
        assertEquals(0, intent.getIntExtra("type", -1));
        List<ClassifyListInfo> subCategories = intent.getParcelableArrayListExtra("classifyList");
        assertEquals(4, subCategories.size());
        ClassifyListActivity screen = launch(intent);
        RecyclerView popular = orderPage(screen, 0);
        RecyclerView latest = orderPage(screen, 1);
        // The popular and latest pages list the same five books in different orders: 北港往事 is
        // second by popularity and last by date.
        waitUntil("the channel's books", () -> rows(popular) == 5 && rows(latest) == 5);
        assertEquals(List.of("雷火刀尊", "北港往事", "钢铁星舰", "刀光同人", "灯塔"), column(popular, R.id.tv_book_title));
        assertEquals(List.of("雷火刀尊", "钢铁星舰", "刀光同人", "灯塔", "北港往事"), column(latest, R.id.tv_book_title));
        // Filters add up: 免费 leaves 4, 科幻 on top of it 1, then VIP within 科幻 none, which shows the
        // empty layout.
        click(screen.findViewById(R.id.rg_vip), "免费");
        waitUntil("the free books", () -> rows(popular) == 4 && rows(latest) == 4);
        assertEquals(List.of("钢铁星舰", "刀光同人", "灯塔", "北港往事"), column(latest, R.id.tv_book_title));
        click(screen.findViewById(R.id.rg_classify), "科幻");
        waitUntil("the sub-category", () -> rows(popular) == 1 && column(popular, R.id.tv_book_title).contains("钢铁星舰"));
        click(screen.findViewById(R.id.rg_vip), "VIP");
        waitUntil("no paid book there", () -> rows(popular) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewPager).findViewById(R.id.empty_layout).getVisibility());
        // Going back to 全部 keeps VIP, leaving only the channel's one paid book; a length of
        // 30-100万字 on top leaves none.
        click(screen.findViewById(R.id.rg_classify), "全部");
        waitUntil("the paid book of the channel", () -> column(popular, R.id.tv_book_title).equals(List.of("雷火刀尊")));
        click(screen.findViewById(R.id.rg_length), "30-100万字");
        waitUntil("none that long", () -> rows(popular) == 0);
    }

    @Test
    public void specialStripOpensItsModulesBooks() {
        MainActivity main = categoryTab();
        // 完本精选 is module 110, passed as INTENT_BEAN_ID, and lists three finished books.
        click(main.findViewById(R.id.recommend_recycler_view), "完本精选");
        Intent intent = started(RecommondBookActivity.class);
        assertEquals(110, intent.getIntExtra(RecommondBookActivity.INTENT_BEAN_ID, 0));
        RecommondBookActivity screen = launch(intent);
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        waitUntil("the finished books", () -> rows(list) == 3);
        assertEquals(List.of("洛阳灯火", "北港往事", "灯塔"), column(list, R.id.choice_book_title_tv));
    }

    @Test
    public void rankingShowsBoardsChannelsAndPagesAndOpensItsRows() {
        // Channel 2 opens on the female weekly best sellers, with nine boards on the left.
        RankListActivity screen = ranking(2);
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        assertEquals(List.of("畅销榜", "人气榜", "推荐榜", "收藏榜", "月票榜", "打赏榜", "完本榜", "免费榜", "听书榜"),
                visibleTexts(screen.findViewById(R.id.ranklist_tv_recycle)));
        // the female best sellers of the week, a page at a time
        assertEquals("江南烟雨", rankTitles(screen).get(0));
        // A page holds 20 rows; the end of the list loads 4 more for 24, and a pull goes back to
        // 20.
        assertEquals(20, rows(list));
        scrollToEnd(list);
        waitUntil("the next page", () -> rows(list) == 24);
        ((SwipeToLoadLayout) list.getParent()).setRefreshing(true);
        waitUntil("the refresh", () -> rows(list) == 20);
        // a switch while a refresh is on its way shows the other channel, not the late answer
        ((SwipeToLoadLayout) list.getParent()).setRefreshing(true);
        // The switch comes while a refresh is still pending; the male board's 5 rows must stay,
        // and not be replaced by the female answer arriving late.
        screen.findViewById(R.id.btn_switch).performClick();
        waitUntil("the male board", () -> rows(list) == 5);
        assertEquals("雷火刀尊", rankTitles(screen).get(0));
        board(screen, "完本榜", "北港往事");
        click(list, "北港往事");
        assertEquals("1002", started(BookDetailActivity.class).getStringExtra("BookId"));
        // The audio board hides the channel switch, and its rows open the audio detail with
        // soundId, not the book detail.
        board(screen, "听书榜", "长安夜话");
        assertEquals(View.GONE, screen.findViewById(R.id.btn_switch).getVisibility());
        click(list, "长安夜话");
        assertEquals("502", started(SoundBookDetailActivity.class).getStringExtra("soundId"));
    }

    @Test
    public void periodMenuAsksForThePeriodOfTheChosenEntry() {
        // Channel 1's recommend board; the week and the month put 钢铁星舰 before 北港往事, the whole time
        // the other way round.
        RankListActivity screen = ranking(1);
        board(screen, "推荐榜", "雷火刀尊");
        // the week's order, then the month's; the whole time puts the older book second
        assertEquals(List.of("雷火刀尊", "钢铁星舰", "北港往事", "刀光同人", "灯塔"), rankTitles(screen));
        period(screen, "总榜");
        waitUntil("all time", () -> rankTitles(screen).equals(List.of("雷火刀尊", "北港往事", "钢铁星舰", "刀光同人", "灯塔")));
        period(screen, "月榜");
        waitUntil("the month", () -> rankTitles(screen).equals(List.of("雷火刀尊", "钢铁星舰", "北港往事", "刀光同人", "灯塔")));
        // the menu marks the period on show
        screen.findViewById(R.id.ranking_choice_iv).performClick();
        // The menu is opened again to read its colours: the period on show is drawn in
        // color_29ada3, the others in gray_black.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(screen.getColor(R.color.color_29ada3), findText(menu, "月榜").getCurrentTextColor());
        assertEquals(screen.getColor(R.color.gray_black), findText(menu, "总榜").getCurrentTextColor());
        // the collections board offers the whole time only, and is asked for it at once
        board(screen, "收藏榜", "北港往事");
        // On the collections board 北港往事 is already first, so the wait checks that the whole-time
        // answer still puts it first.
        period(screen, "总榜");
        waitUntil("all-time collections", () -> rankTitles(screen).indexOf("北港往事") == 0);
    }
}

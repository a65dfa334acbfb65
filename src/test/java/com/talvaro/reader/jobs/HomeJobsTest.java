/*
 * Tests the home tab, its channel pages, the free, finished and author pages, and holds the
 * helpers the other job tests import statically. mainWindow stores the preference before launching
 * MainActivity, and the preference decides which pager page opens and which page is built while
 * the rest stay BlankFragment until the pager settles on them. Tapping goes through findText and
 * click, which search the visible view tree for an exact text and tap the nearest clickable view,
 * then idle the main looper so posted work runs. started checks which activity a tap started, and
 * rows and scrollToEnd support waiting on paged lists.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.ClassifyListActivity;
import com.talvaro.reader.ui.activity.RankListActivity;
import com.talvaro.reader.ui.activity.RecommondBookActivity;
import com.talvaro.reader.ui.activity.SearchActivity;
import com.talvaro.reader.ui.adapter.HomePageFragmentAdapter;
import com.talvaro.reader.ui.fragment.BaseWebViewFragment;
import com.talvaro.reader.ui.fragment.BlankFragment;
import com.talvaro.reader.ui.fragment.homepage.WellChosenFemaleFragment;
import com.talvaro.reader.ui.fragment.homepage.WellChosenFragment;
import com.talvaro.reader.ui.fragment.homepage.WellChosenMaleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/** Jobs 1 to 4 of the home tab, and the helpers the other job tests share. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        startServer(TEST_DATA);
    }

    // ---- helpers ----

    static MainActivity mainWindow(String preference) {
        // Both values are written before launch, so the activity starts with them already stored.
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        SharedPreferencesUtil.getInstance().putString("preference", preference);
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static ViewPager homePager(MainActivity main) {
        // A one-element array lets the lambda keep the view it found; the pager is only ready once
        // its adapter is set, after the tabs have loaded.
        ViewPager[] pager = new ViewPager[1];
        waitUntil("the home tabs", () -> (pager[0] = main.findViewById(R.id.viewPager)) != null
                && pager[0].getAdapter() != null);
        return pager[0];
    }

    static Fragment page(ViewPager pager, int index) {
        // The pager's adapter must be a HomePageFragmentAdapter, or the cast fails.
        return ((HomePageFragmentAdapter) pager.getAdapter()).getItem(index);
    }

    /** Taps the tab's title and lets the pager's scroll run frame by frame until it settles. */
    static Fragment openTab(MainActivity main, ViewPager pager, String title) {
        // Robolectric does not draw, so computeScroll is called by hand each 16 ms step to move
        // the pager's scroller; 80 steps allow about 1.28 s of scrolling before the rest of the
        // queue is idled.
        click(main.findViewById(R.id.tabLayout), title);
        for (int frame = 0; frame < 80; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return page(pager, pager.getCurrentItem());
    }

    static List<String> texts(Fragment fragment) {
        return visibleTexts(fragment.getView());
    }

    /** The first visible text view under root showing exactly the text. */
    static TextView findText(View root, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The shown text is trimmed before comparing, and the first match in layout order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the view showing it, or the row or button around it. */
    static void click(View root, String text) {
        // Climbs from the found view to the first clickable ancestor, as a tap on a row's label
        // lands on the row; a text with no clickable view above it is not handled.
        View view = findText(root, text);
        assertNotNull("no " + text + " on screen", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app started next: asserts its screen and returns the intent. */
    static Intent started(Class<?> screen) {
        // Fails with "nothing started" when no start is there, and with a class mismatch when
        // another screen was started.
        Intent next = nextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static int rows(RecyclerView list) {
        // A list with no adapter yet counts as 0 rows, so waits can poll before the list is set
        // up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to its end, as a user flinging up, which asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        // 100000 px is more than any list here holds, so the list ends at its last row.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- jobs ----

    @Test
    public void homeTabsComeFromTheServerAndOpenOnThePreferredChannel() {
        // With the female preference the pager opens on page 2, the female picks, whose weekly
        // section's more opens the ranking with ChannelId 2.
        MainActivity main = mainWindow("female");
        ViewPager pager = homePager(main);
        assertEquals(List.of("精选", "男生", "女生", "听书", "限免", "全本", "大神", "活动"),
                visibleTexts(main.findViewById(R.id.tabLayout)));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(page(pager, 2) instanceof WellChosenFemaleFragment);
        waitUntil("the female page", () -> texts(page(pager, 2)).contains("洛阳灯火"));
        click(page(pager, 2).getView().findViewById(R.id.week_recommend), "更多");
        assertEquals(2, started(RankListActivity.class).getIntExtra("ChannelId", 0));
        // the other tabs are placeholders until the pager settles on them
        assertTrue(page(pager, 0) instanceof BlankFragment);
        // Page 0 is a BlankFragment until the pager settles there; then it is exactly a
        // WellChosenFragment, checked by class so a subclass would not pass.
        Fragment featured = openTab(main, pager, "精选");
        assertEquals(WellChosenFragment.class, featured.getClass());
        waitUntil("the featured page", () -> texts(featured).contains("男生精选"));
        // The activity tab is a web page whose address comes with the tab data.
        Fragment web = openTab(main, pager, "活动");
        assertTrue(web instanceof BaseWebViewFragment);
        WebView webView = web.getView().findViewById(R.id.web_view);
        assertEquals("https://clients.reader.example/h5/activity.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void defaultTabFollowsTheStoredPreference() {
        // The male preference opens page 1; an empty one opens page 0 with the featured page,
        // leaving page 1 blank.
        ViewPager male = homePager(mainWindow("male"));
        assertEquals(1, male.getCurrentItem());
        assertTrue(page(male, 1) instanceof WellChosenMaleFragment);
        assertTrue(page(male, 0) instanceof BlankFragment);
        // no preference: the first tab, with the featured page
        ViewPager none = homePager(mainWindow(""));
        assertEquals(0, none.getCurrentItem());
        assertEquals(WellChosenFragment.class, page(none, 0).getClass());
        assertTrue(page(none, 1) instanceof BlankFragment);
    }

    @Test
    public void featuredPageShowsTheServersSectionsAndOpensBooksListsAndCategories() {
        MainActivity main = mainWindow("");
        Fragment featured = page(homePager(main), 0);
        waitUntil("the featured page", () -> texts(featured).contains("新用户首次登录送100书券"));
        View page = featured.getView();
        // the banner holds the rolling module's books and opens the first
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.image_cycle_view)).getChildAt(0);
        // The banner shows the six books of the rolling module, and its first opens book 2001.
        assertEquals(6, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("2001", started(BookDetailActivity.class).getStringExtra("BookId"));
        click(page.findViewById(R.id.today_recommend), "雷火刀尊");
        assertEquals("1001", started(BookDetailActivity.class).getStringExtra("BookId"));
        // a section's "more": its module's books, a page at a time
        click(page.findViewById(R.id.girl_recommend), "更多");
        // The section's more lists its module 20 books at a time: the first page holds 20 and the
        // end of the list brings 4 more for 24.
        RecommondBookActivity more = launch(started(RecommondBookActivity.class));
        assertEquals("女生精选", ((TextView) more.findViewById(R.id.textView)).getText().toString());
        RecyclerView list = more.findViewById(R.id.swipe_target);
        waitUntil("the module's first page", () -> rows(list) == 20);
        assertEquals("洛阳灯火", visibleTexts(list).get(0));
        scrollToEnd(list);
        waitUntil("the module's second page", () -> rows(list) == 24);
        // the weekly section's "more" names the ranking
        click(page.findViewById(R.id.week_recommend), "更多");
        // On the featured page the weekly more asks for ChannelId 0, while the female page asked
        // for 2.
        assertEquals(0, started(RankListActivity.class).getIntExtra("ChannelId", -1));
        // the category strip and the channel shortcuts
        page.findViewById(R.id.tr_layout).performClick();
        // The category strip carries type 332; the channel shortcut 女频分类 carries channelId 2 with
        // type 0, the whole channel.
        Intent category = started(ClassifyListActivity.class);
        assertEquals(332, category.getIntExtra("type", 0));
        ClassifyListActivity classify = launch(category);
        waitUntil("the category's books", () -> visibleTexts(classify.getWindow().getDecorView()).contains("刀光同人"));
        click(page.findViewById(R.id.girl_recommend_type), "女频分类");
        Intent channel = started(ClassifyListActivity.class);
        assertEquals(2, channel.getIntExtra("channelId", 0));
        assertEquals(0, channel.getIntExtra("type", -1));
    }

    @Test
    public void freeFinishedAndAuthorsPagesListTheirBooks() {
        MainActivity main = mainWindow("male");
        ViewPager pager = homePager(main);
        Fragment free = openTab(main, pager, "限免");
        waitUntil("the limited-free books", () -> texts(free).contains("江南烟雨"));
        // the countdown runs to the end of the free time (midnight on the server)
        View countDown = free.getView().findViewById(R.id.limited_count_down);
        // The countdown is awaited until its seconds show, since it fills in after the free books
        // load.
        TextView second = countDown.findViewById(R.id.text_second);
        waitUntil("the countdown", () -> second.getText().length() > 0);
        // Seconds from now to the next local midnight, the end of the free time.
        long left = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
        long shown = 0;
        // Folds the four fields into seconds: 0 days, 5 h, 3 min, 10 s gives ((0*24+5)*60+3)*60+10
        // = 18190; only the hour step multiplies by 24.
        for (int id : new int[]{R.id.text_day, R.id.text_hour, R.id.text_minute, R.id.text_second}) {
            shown = shown * (id == R.id.text_hour ? 24 : 60)
                    + Integer.parseInt(((TextView) countDown.findViewById(id)).getText().toString());
        }
        // Passes when shown lies from 10 s below left to 2 s above it; the modulo over a day of
        // 86400 s lets a midnight passing between reads still pass.
        assertTrue(shown + " s shown, " + left + " s left", Math.floorMod(left - shown + 2, 86400) <= 12);
        // The finished page holds finished books only, so the serialised 雷火刀尊 is absent.
        Fragment finished = openTab(main, pager, "全本");
        waitUntil("the finished books", () -> texts(finished).containsAll(List.of("北港往事", "洛阳灯火")));
        assertFalse(texts(finished).contains("雷火刀尊"));
        // a section's "more" shows each book finished, with its length
        click(finished.getView().findViewById(R.id.layout_sections), "更多");
        // Each book in the section's more is marked 完结, none 连载, and shows its length, here 142字.
        RecommondBookActivity more = launch(started(RecommondBookActivity.class));
        RecyclerView list = more.findViewById(R.id.swipe_target);
        waitUntil("the section's books", () -> visibleTexts(list).contains("北港往事"));
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).containsAll(List.of("完结", "142字"))
                && !visibleTexts(list).contains("连载"));
        // The authors page lists 白石生, 墨棠 and 钢铁星舰, and not 南屿.
        Fragment authors = openTab(main, pager, "大神");
        waitUntil("the authors", () -> texts(authors).containsAll(List.of("白石生", "墨棠", "钢铁星舰")));
        assertFalse(texts(authors).contains("南屿"));
    }

    @Test
    public void searchAndRankingButtonsOpenTheirScreens() {
        MainActivity main = mainWindow("male");
        homePager(main);
        main.findViewById(R.id.btn_search).performClick();
        started(SearchActivity.class);
        // With the male preference the ranking button asks for ChannelId 2.
        main.findViewById(R.id.btn_ranking).performClick();
        assertEquals(2, started(RankListActivity.class).getIntExtra("ChannelId", 0));
    }
}

/*
 * Robolectric tests that drive the app's audio-book screens against a test server started from
 * TEST_DATA before each test and closed with closeAll after it: the listen tab of the home page,
 * the module's full list, an audio book's detail page with its chapters, collecting a book to the
 * shelf, and the paged purchase record. Each test opens screens with open, waits on server answers
 * with waitUntil, and checks the texts a user would read (visibleTexts) and the intents the app
 * starts (nextStartedActivity). The static helpers forgetListening, leave, mainWindow, logIn and
 * audioBook are also imported by AudioPlayerJobsTest, so their behaviour is shared by both
 * classes.
 */
package com.talvaro.reader.jobs;

import static android.os.Looper.getMainLooper;
import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.AudioReadRecordDBManager;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.PersonAccountActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.activity.SoundMoreActivity;
import com.talvaro.reader.ui.activity.SoundSubRecordActivity;
import com.talvaro.reader.ui.fragment.homepage.WellChosenSoundFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {


    @Before
    public void setUp() throws Exception {
        // The server comes up before any screen opens, and local records are cleared next, so that
        // a book listened to or shelved in an earlier test cannot change what these screens show.
        startServer(TEST_DATA);
        forgetListening();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** The app's one database helper outlives a test here: each test starts with none of these books listened to. */
    static void forgetListening() {
        // Shelf rows are keyed by 10000000 plus the book id: book 501 sits on the shelf as
        // "10000501", the key the collecting test later looks up with isExist.
        for (String id : new String[]{"501", "502"}) {
            AudioReadRecordDBManager.getInstance().delete(id);
            ReadRecordDBManager.getInstance().delete(id);
            BookCaseDBManager.getInstance().delete(String.valueOf(10000000 + Integer.parseInt(id)));
        }
    }

    /** The user goes back from the screen until it closes, and the host ends it. */
    static void leave(Activity activity) {
        // Several presses may be needed before the screen finishes; after three the assertion
        // fails.
        for (int i = 0; i < 3 && !activity.isFinishing(); i++) {
            activity.onBackPressed();
        }
        assertTrue(activity.isFinishing());
        // Finishing alone runs no lifecycle under Robolectric, so the controller in OPENED whose
        // activity is this one is driven through pause, stop and destroy, as the host would do.
        for (ActivityController<? extends Activity> screen : OPENED) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
            }
        }
    }

    static MainActivity mainWindow() {
        // Stored before MainActivity starts, so whatever the launch reads from isFirst sees false,
        // whichever test ran before.
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static View listenPage(MainActivity main) {
        // Searches two levels: each top-level fragment of the main window and its child fragments,
        // returning the first WellChosenSoundFragment's view, or null while none is attached,
        // which is what the listen test polls on.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof WellChosenSoundFragment) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    private static String opened(String activity) {
        // Fails unless the next started intent targets the named class, then returns its soundId
        // extra.
        Intent next = nextStartedActivity();
        assertEquals(activity, next.getComponent().getClassName());
        return next.getStringExtra("soundId");
    }

    @Test
    public void listenTabShowsTheServersModulesAndOpensBooksAndMore() {
        MainActivity main = mainWindow();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The pager gets its adapter only once the home page is ready, so tabs can be chosen only
        // after this.
        waitUntil("the home tabs", () -> pager.getAdapter() != null);
        // the user turns to the listen tab, the fourth; a touch lets the pager settle there as after a swipe
        pager.setCurrentItem(3, false);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        // A one-element array lets the lambda keep the page it found, since a local captured by a
        // lambda must be effectively final.
        View[] page = new View[1];
        // The ranking module being shown is taken as the sign that the whole page has laid out.
        waitUntil("the listen page", () -> (page[0] = listenPage(main)) != null
                && page[0].findViewById(R.id.sound_ranking).isShown());
        View today = page[0].findViewById(R.id.today_recommend);
        // the modules in the server's order: best rated, newest, most played
        assertEquals(List.of("今日推荐", "更多", "长安夜话", "墨棠", "雷火刀尊（有声版）", "白石生"), visibleTexts(today).subList(0, 6));
        assertEquals(List.of("精品新作", "更多", "雷火刀尊（有声版）", "白石生", "长安夜话", "墨棠"),
                visibleTexts(page[0].findViewById(R.id.boutique_recommend)).subList(0, 6));
        assertTrue(visibleTexts(page[0].findViewById(R.id.sound_ranking)).containsAll(List.of("热播榜", "长安夜话")));
        // the banner pages are the first module's books, and open them
        ViewPager banner = (ViewPager) ((ViewGroup) page[0].findViewById(R.id.image_cycle_view)).getChildAt(0);
        assertEquals(6, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // Page 0 opens 502, the book listed first in the module above, and the second row below
        // opens 501.
        assertEquals("502", opened(SoundBookDetailActivity.class.getName()));
        RecyclerView books = today.findViewById(R.id.recycler_view);
        // a cover is the picture the server serves, not the placeholder
        ImageView cover = books.getChildAt(0).findViewById(R.id.sound_book_img);
        // getCreatedFromResId is -1 for a drawable not made from a resource, which separates a
        // downloaded bitmap from a placeholder resource.
        waitUntil("the cover", () -> cover.getDrawable() instanceof BitmapDrawable
                && shadowOf(cover.getDrawable()).getCreatedFromResId() == -1);
        books.getChildAt(1).performClick();
        assertEquals("501", opened(SoundBookDetailActivity.class.getName()));

        today.findViewById(R.id.item_text_more).performClick();
        // The more link carries type "1" for this first module; Robolectric starts no activity by
        // itself, so the test opens the same intent.
        Intent moreIntent = nextStartedActivity();
        assertEquals("1", moreIntent.getStringExtra("type"));
        SoundMoreActivity more = open(moreIntent);
        RecyclerView list = more.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = more.findViewById(R.id.swipeToLoadLayout);
        // all 23 books: the list asks for no page
        waitUntil("the category's books", () -> list.getAdapter().getItemCount() == 23 && !swipe.isRefreshing());
        List<String> texts = visibleTexts(more.getWindow().getDecorView());
        assertEquals("今日推荐", texts.get(1));
        assertTrue(texts.containsAll(List.of("长安夜话", "墨棠 · 古代言情 · 完结 · 3集", "雷火刀尊（有声版）", "白石生 · 玄幻 · 连载 · 4集")));
        // a refresh shows the list anew, not twice
        swipe.setRefreshing(true);
        waitUntil("the refresh", () -> !swipe.isRefreshing());
        assertEquals(23, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.rl_all).performClick();
        assertEquals("502", opened(SoundBookDetailActivity.class.getName()));
        // the last of them shows at the list's end
        list.scrollToPosition(22);
        waitUntil("the last book", () -> visibleTexts(list).contains("短篇有声21"));
    }

    /** Logs in with the server's answer, as the login page does. */
    static void logIn(String account, String pwd) {
        // Calls the login API directly and blocks on its first answer through RxJava's toBlocking,
        // then stores it as the current user, so no login screen is opened; the parameters start
        // from the map AbsHashParams.getMap returns.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", account);
        map.put("pwd", pwd);
        UserInfoManager.getInstance().saveUserInfo(BookApi.getInstance().login(map).toBlocking().first());
    }

    static SoundBookDetailActivity audioBook(String id) {
        // Returns only once the chapter list has at least one row, so callers can tap chapters
        // straight away.
        SoundBookDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), SoundBookDetailActivity.class)
                .putExtra("soundId", id));
        RecyclerView chapters = detail.findViewById(R.id.swipe_target);
        waitUntil("the chapters", () -> chapters.getChildCount() > 0);
        return detail;
    }

    @Test
    public void audioBookShowsItsChaptersInEitherOrderAndTheCompactList() {
        mainWindow();
        SoundBookDetailActivity detail = audioBook("501");
        waitUntil("the book", () -> visibleTexts(detail.getWindow().getDecorView()).contains("雷火刀尊（有声版）"));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(List.of("8.6", "白石生 · 连载 · 玄幻",
                "4集 · 18000次播放", "少年林远拾得断剑，踏上修行之路。原著同名小说有声演播。", "+收藏")));
        RecyclerView chapters = detail.findViewById(R.id.swipe_target);
        assertEquals(List.of("1", "第1集 断剑", "时长：10:20", "2", "第2集 老铁匠", "时长：09:40", "3", "第3集 出山", "时长：10:40",
                "4", "第4集 青云宗", "时长：10:00"), visibleTexts(chapters));
        // the paid chapters carry the pay mark
        assertEquals(View.INVISIBLE, chapters.getChildAt(1).findViewById(R.id.icon_chapter_pay).getVisibility());
        assertEquals(View.VISIBLE, chapters.getChildAt(2).findViewById(R.id.icon_chapter_pay).getVisibility());

        detail.findViewById(R.id.talvaro_sound_detail_chapter_sort).performClick();
        waitUntil("the reverse order", () -> visibleTexts(chapters).get(1).equals("第4集 青云宗"));
        assertEquals("倒序", ((TextView) detail.findViewById(R.id.talvaro_sound_detail_chapter_sort_text)).getText().toString());
        // Each row gives three texts, number, title and duration, so with four rows index 10 is
        // the title of the last row: 3 × 3 + 1.
        assertEquals("第1集 断剑", visibleTexts(chapters).get(10));
        detail.findViewById(R.id.talvaro_sound_detail_chapter_sort).performClick();
        waitUntil("the order again", () -> visibleTexts(chapters).get(1).equals("第1集 断剑"));

        View compact = detail.findViewById(R.id.small_list_ll);
        detail.findViewById(R.id.talvaro_sound_detail_chapter_samll).performClick();
        // Four chapters make a single range, "1-4"; tapping it closes the compact list again.
        waitUntil("the compact list", () -> compact.isShown() && visibleTexts(compact).equals(List.of("1-4")));
        ((RecyclerView) detail.findViewById(R.id.swipe_target_small)).getChildAt(0)
                .findViewById(R.id.tv_book_detail_chapter_small_num).performClick();
        assertFalse(compact.isShown());
    }

    @Test
    public void collectingPutsTheAudioBookOnTheShelfAndTakesItOff() {
        mainWindow();
        SoundBookDetailActivity detail = audioBook("501");
        TextView collect = detail.findViewById(R.id.talvaro_sound_detail_add_bookcase);
        // +收藏 is the label before collecting; waiting on it means the page has loaded the book's
        // state.
        waitUntil("the book", () -> collect.getText().toString().equals("+收藏"));
        // logged out: the login comes first, and its answer collects the book
        detail.findViewById(R.id.talvaro_sound_detail_add_bookcase_transparent).performClick();
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logIn("tester02", "pass2468");
        // Returning RESULT_OK for the login intent is what lets the page go on collecting; logIn
        // has already stored the user by then.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
        waitUntil("the collected book", () -> collect.getText().toString().equals("已收藏"));
        // The book is shelved under the offset key 10000501, with type 2.
        RecommendBook shelved = BookCaseDBManager.getInstance().isExist("10000501");
        assertEquals("雷火刀尊（有声版）", shelved.getBooktitle());
        assertEquals(2, shelved.getType());
        // the server keeps it too
        TextView collectAgain = audioBook("501").findViewById(R.id.talvaro_sound_detail_add_bookcase);
        waitUntil("the book again", () -> collectAgain.getText().toString().equals("已收藏"));

        // Runs pending main-looper work first, since a button takes another tap only after the
        // frame that follows the last one.
        shadowOf(getMainLooper()).idle();
        detail.findViewById(R.id.talvaro_sound_detail_add_bookcase_transparent).performClick();
        waitUntil("the book taken off", () -> collect.getText().toString().equals("+收藏"));
        assertNull(BookCaseDBManager.getInstance().isExist("10000501"));
        // A fresh detail page reloads the book's state, so its label shows what the server kept
        // after the removal.
        TextView collectLast = audioBook("501").findViewById(R.id.talvaro_sound_detail_add_bookcase);
        waitUntil("the book once more", () -> collectLast.getText().toString().equals("+收藏"));
    }

    @Test
    public void audioPurchasesAreListedPageByPage() {
        // tester03's purchases fill one page of 20 and a second page of 1.
        logIn("tester03", "pass1357");
        PersonAccountActivity account = open(new Intent(RuntimeEnvironment.getApplication(), PersonAccountActivity.class));
        account.findViewById(R.id.sound_sub_record_rl).performClick();
        SoundSubRecordActivity records = open(nextStartedActivity());
        RecyclerView list = records.findViewById(R.id.swipe_target);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        // newest first
        assertTrue(visibleTexts(list.getChildAt(0)).containsAll(List.of("长安夜话", "第21夜")));
        // scrolled to its end, the list loads the next page
        list.scrollBy(0, 100000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 21);
        list.scrollBy(0, 100000);
        // Scrolling to the end again asks for another page; the toast 没有更多了 says none is left, and
        // the count stays 21.
        waitUntil("the end", () -> ShadowToast.showedToast("没有更多了"));
        assertEquals(21, list.getAdapter().getItemCount());
    }
}


/*
 * Robolectric tests, with native graphics, of the book reader ReadActivity against the test
 * server: opening a book, turning pages in each flip style, toolbar settings and their
 * persistence, chapter caching and refetching, saved progress, the shelf prompt, and the screens
 * the reader starts. The package-private Reading class holds what these tests and the read-aloud
 * tests share. fresh and closeAll reset the server, settings, user and book records around each
 * test. open, reader and leave manage screens through the OPENED list from AppTestSupport. tap,
 * swipe, drag and the next, previous and center taps deliver touch events. await, pass and step
 * move the main looper on 50 ms at a time with a short real sleep for background work. A page's
 * position is read from getReadPos as chapter, start byte and end byte.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.AppTestSupport;
import com.talvaro.reader.MainActivity;

import com.talvaro.reader.R;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.bean.ChapterContents;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.manager.CacheManager;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.activity.BookCommentActivity;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.CatalogActivity;
import com.talvaro.reader.ui.activity.ReaderFinishActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.view.readview.BaseReadView;
import com.talvaro.reader.view.readview.OverlappedWidget;
import com.talvaro.reader.view.readview.PageWidget;
import com.talvaro.reader.view.readview.SlideWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.ReaderServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderJobsTest {

    @Before
    public void setUp() throws Exception {
        Reading.fresh();
    }

    @After
    public void tearDown() throws Exception {
        Reading.closeAll();
    }

    /** The book "灯塔" opened from its detail page, put on the shelf there first if asked. */
    private static ReadActivity fromDetail(boolean addToShelf) throws ClassNotFoundException {
        // Book 1005 is opened through its detail page; waiting for a text of the detail makes sure
        // it has loaded before its buttons are used.
        BookDetailActivity detail = Reading.open(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("BookId", "1005"));
        waitUntil("the detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("海生"));
        if (addToShelf) {
            detail.findViewById(R.id.llAddBookCase).performClick();
        }
        // The start-reading button starts the reader; Reading.reader checks that the started
        // intent names ReadActivity and opens it.
        detail.findViewById(R.id.llReaderState).performClick();
        return Reading.reader(nextStartedActivity());
    }

    @Test
    public void bookOpensFromItsDetailAndPagesTurnThroughTheChapters() throws Exception {
        ReadActivity reader = fromDetail(false);
        BaseReadView page = Reading.page(reader);
        // The first page opens at the start of chapter 11, the first chapter of book 1005 in the
        // server data.
        assertTrue(page.getHeadLine().startsWith("海岛最北端有一座白色的灯塔"));
        // the first chapter spans three pages, each starting where the last one ended
        int[] first = page.getReadPos();
        Reading.next(page);
        assertEquals(11, page.getReadPos()[0]);
        assertEquals(first[2], page.getReadPos()[1]);
        Reading.next(page);
        Reading.next(page);
        assertEquals(12, page.getReadPos()[0]);
        assertTrue(page.getHeadLine().startsWith("儿子打开床头的铁皮饼干盒"));
        // the chapter after it is fetched ahead
        Reading.await("the third chapter prefetched", () -> CacheManager.getInstance().getChapterFile("1005", 13) != null);
        // back over the chapter start lands on the previous chapter's last page
        Reading.previous(page);
        assertEquals(11, page.getReadPos()[0]);
        // The previous chapter's last page ends at the chapter file's byte length, so the page
        // reaches the chapter's very end.
        assertEquals(Reading.length("1005", 11), page.getReadPos()[2]);
    }

    @Test
    public void aLongCachedChapterOpensFromTheCacheAShortOneIsFetchedAgain() throws Exception {
        // Each line is 12 characters of 3 UTF-8 bytes plus a newline, 37 bytes, so the 60 lines
        // come to 2220 bytes, against 21 bytes for the one short line used below.
        StringBuilder earlier = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            earlier.append("潮水退了又涨，灯还亮着。\n");
        }
        // The chapter is written through CacheManager before the reader opens, as an earlier visit
        // would have left it.
        Reading.cache("1005", 11, earlier.toString());
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        assertTrue(Reading.page(reader).getHeadLine().startsWith("潮水退了又涨"));
        Reading.leave(reader);

        Reading.cache("1005", 11, "潮水退了又涨。");
        ReadActivity again = Reading.reader(Reading.book("1005"));
        // The short cached text is replaced by the server's chapter, whose first page begins
        // differently.
        Reading.await("the server's chapter", () -> Reading.page(again).getHeadLine().startsWith("海岛最北端"));
    }

    @Test
    public void aChapterThatFailsToLoadIsAskedForAgainUntilTheServerAnswers() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1001"));
        BaseReadView page = Reading.page(reader);
        // Waiting until chapter 3 is cached with some content makes sure the chapters fetched
        // ahead are in before the server goes down.
        Reading.await("the chapters fetched ahead", () -> Reading.length("1001", 3) > 0);
        // The port is taken from the URL the app is set up with, so the server can be started
        // again at the same address.
        int port = java.net.URI.create(System.getProperty("reader.api.url")).getPort();
        ReaderServer.stop();
        Reading.center(page);
        // Dragging the chapter bar to its end asks for the last chapter; with the server down, 40
        // steps, two seconds of looper time, leave the reader on chapter 1.
        Reading.drag(reader.findViewById(R.id.seek_bar), 1f);
        Reading.pass(40);
        assertEquals(1, page.getReadPos()[0]);
        // Once the server is back the reader gets there, chapter 6 being the last of book 1001.
        ReaderServer.start(port, TEST_DATA);
        Reading.await("the last chapter", () -> page.getReadPos()[0] == 6);
    }

    @Test
    public void eachFlipStyleTurnsPages() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        // The flip-style buttons and the page widget classes are listed in the same order.
        int[] styles = {R.id.flip_cover, R.id.flip_slide, R.id.flip_real};
        Class<?>[] widgets = {OverlappedWidget.class, SlideWidget.class, PageWidget.class};
        for (int i = 0; i < styles.length; i++) {
            Reading.center(Reading.page(reader));
            reader.findViewById(R.id.tvSetup).performClick();
            reader.findViewById(styles[i]).performClick();
            // The stored values are 1 for cover, 2 for slide and 0 for the real-page style, so i =
            // 0 and 1 give i + 1 and i = 2 gives 0.
            assertEquals(i == 2 ? 0 : i + 1, ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", -1));
            // Changing the style replaces the page widget, so the wait is on isPrepared of
            // whatever widget the frame holds now.
            Reading.await("the new page widget", () -> Reading.page(reader).isPrepared);
            BaseReadView page = Reading.page(reader);
            assertEquals(widgets[i], page.getClass());
            Reading.center(page); // closes the menu
            int begin = page.getReadPos()[1];
            // on the book's first page, a drag to the right that comes back left turns nothing
            Reading.swipe(page, 30, 200, 300, 5, 5);
            // The swipe goes down at x 30, moves to 200 and 300, comes back to 5 and lifts there,
            // ending left of where it began; on the book's first page that must leave the start
            // byte unchanged.
            assertEquals(widgets[i] + " stays", begin, page.getReadPos()[1]);
            Reading.next(page);
            assertTrue(widgets[i] + " turns forward", page.getReadPos()[1] > begin);
            Reading.previous(page);
            // Turning back after one turn forward returns to the first page's start byte.
            assertEquals(widgets[i] + " turns back", begin, page.getReadPos()[1]);
        }
    }

    @Test
    public void toolbarSettingsApplyAndAreKept() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        BaseReadView page = Reading.page(reader);
        // The end byte of the first page at the starting font size, used to show that larger
        // letters fit less of the chapter.
        int end = page.getReadPos()[2];
        Reading.center(page);
        reader.findViewById(R.id.tvSetup).performClick();
        TextView size = reader.findViewById(R.id.tv_textSize);
        int font = SettingManager.getInstance().getReadFontSize();
        // Each tap on the plus button raises the font size by one, so two taps show the starting
        // size plus 2.
        reader.findViewById(R.id.fontOptionAdd).performClick();
        reader.findViewById(R.id.fontOptionAdd).performClick();
        assertEquals(String.valueOf(font + 2), size.getText().toString());
        assertTrue("larger letters hold less of the chapter", page.getReadPos()[2] < end);
        reader.findViewById(R.id.tv_default).performClick();
        // The default size comes from the dimension resource as getFontSize converts it; one step
        // down from there is what gets stored.
        int normal = AppUtils.getFontSize(R.dimen.reading_default_text_size);
        assertEquals(String.valueOf(normal), size.getText().toString());
        reader.findViewById(R.id.fontOptionSub).performClick();
        assertEquals(normal - 1, SettingManager.getInstance().getReadFontSize());

        // Swatches and check marks are listed in the same order: choosing swatch n stores theme n,
        // and only mark n is visible.
        int[] swatches = {R.id.theme_white, R.id.theme_gray, R.id.theme_green, R.id.theme_pink};
        int[] checks = {R.id.white_sel, R.id.gray_sel, R.id.blue_sel, R.id.pink_sel};
        for (int theme = 0; theme < swatches.length; theme++) {
            reader.findViewById(swatches[theme]).performClick();
            assertEquals(theme, SettingManager.getInstance().getReadTheme());
            for (int check = 0; check < checks.length; check++) {
                assertEquals(check == theme, reader.findViewById(checks[check]).getVisibility() == View.VISIBLE);
            }
        }
        // Night mode sets the isNight preference, relabels the button with the day label and gives
        // the top menu its night colour.
        reader.findViewById(R.id.tvTheme).performClick();
        assertTrue(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));
        assertEquals("日间", ((TextView) reader.findViewById(R.id.tvTheme)).getText().toString());
        assertEquals(reader.getColor(R.color.read_menu_bg_night_color), colour(reader, R.id.top_menu_rl));

        // Dragging to 0.3 of the brightness bar sets the window's screenBrightness to 0.3, within
        // 0.02.
        Reading.drag(reader.findViewById(R.id.seek_bar_light), 0.3f);
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.02f);

        Reading.leave(reader);
        // The reopened reader reads the font size, night mode and brightness back from storage.
        ReadActivity again = Reading.reader(Reading.book("1005"));
        assertEquals(String.valueOf(normal - 1), ((TextView) again.findViewById(R.id.tv_textSize)).getText().toString());
        assertEquals("日间", ((TextView) again.findViewById(R.id.tvTheme)).getText().toString());
        // night mode comes back: the page's night background and the toolbar's night colours
        assertEquals(0xFF151515, colour(again, R.id.flReadWidget));
        assertEquals(again.getColor(R.color.read_menu_bg_night_color), colour(again, R.id.top_menu_rl));
        assertEquals(0.3f, again.getWindow().getAttributes().screenBrightness, 0.02f);
        // back to day mode the pink theme is still the one chosen
        Reading.center(Reading.page(again));
        // Back in day mode, the swatch chosen last, pink, is still selected and gives the page and
        // the menu their pink colours.
        again.findViewById(R.id.tvTheme).performClick();
        assertFalse(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", true));
        assertEquals(View.VISIBLE, again.findViewById(R.id.pink_sel).getVisibility());
        assertEquals(0xFFF6DDE3, colour(again, R.id.flReadWidget));
        assertEquals(again.getColor(R.color.read_theme_pink), colour(again, R.id.top_menu_rl));
    }

    /** The solid colour of a view's background. */
    private static int colour(Activity activity, int id) {
        // A ColorDrawable gives its colour directly; any other background is cast to
        // GradientDrawable, whose colour is read from the default state of its ColorStateList.
        Drawable background = activity.findViewById(id).getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                : ((GradientDrawable) background).getColor().getDefaultColor();
    }

    @Test
    public void toolbarMovesBetweenChapters() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        BaseReadView page = Reading.page(reader);
        Reading.center(page);
        // On the first chapter there is no previous one, so the reader stays put and shows a toast
        // instead.
        reader.findViewById(R.id.tvPrePage).performClick();
        assertEquals("没有上一章了", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.tvNextPage).performClick();
        Reading.await("the next chapter", () -> page.getReadPos()[0] == 12);
        reader.findViewById(R.id.tvPrePage).performClick();
        Reading.await("the previous chapter", () -> page.getReadPos()[0] == 11);
        SeekBar chapters = reader.findViewById(R.id.seek_bar);
        // The chapter bar's maximum is 3; dragging to its end goes to chapter 13, the last.
        assertEquals(3, chapters.getMax());
        Reading.drag(chapters, 1f);
        Reading.await("the last chapter", () -> page.getReadPos()[0] == 13);
        assertTrue(page.getHeadLine().startsWith("那天傍晚"));
    }

    @Test
    public void textSwitchesToTraditionalAndBackAndStaysSo() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        Reading.center(Reading.page(reader));
        // Item 2 of the more sheet reads 繁体 while simplified text is shown; more returns the label
        // as it was before the tap.
        assertEquals("繁体", Reading.more(reader, 2));
        assertEquals("已切换为繁体", ShadowToast.getTextOfLatestToast());
        // drawn collects the strings drawText receives, so the check is on the painted text rather
        // than the cached chapter.
        String page = String.join("", Reading.drawn(Reading.page(reader)));
        assertTrue(page, page.contains("海島最北端有一座白色的燈塔"));
        assertTrue(page, page.contains("遠處的漁船"));
        assertFalse(page, page.contains("灯塔") || page.contains("渔船"));
        Reading.leave(reader);

        ReadActivity again = Reading.reader(Reading.book("1005"));
        assertTrue(String.join("", Reading.drawn(Reading.page(again))).contains("燈塔"));
        Reading.center(Reading.page(again));
        // On the reopened reader the same item reads 简体, showing the traditional choice was
        // stored.
        assertEquals("简体", Reading.more(again, 2));
        assertTrue(String.join("", Reading.drawn(Reading.page(again))).contains("灯塔"));
    }

    @Test
    public void progressIsKeptPerBookAndTheRecordAndShelfFollowTheReader() throws Exception {
        ReadActivity reader = fromDetail(true);
        BaseReadView page = Reading.page(reader);
        Reading.next(page);
        int[] at = page.getReadPos();
        String head = page.getHeadLine();
        // Book 1005 was put on the shelf from the detail page, so back finishes the reader at
        // once, with no add-to-shelf prompt.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        Reading.leave(reader);
        // Both the reading record and the shelf entry store the current chapter as "1", not the
        // server's chapter id 11.
        assertEquals("1", ReadRecordDBManager.getInstance().isExist("1005").getCurrentChapter());
        assertEquals("1", BookCaseDBManager.getInstance().isExist("1005").getCurrentChapter());

        // another book's progress is its own
        Reading.leave(Reading.reader(Reading.book("1002")));
        // the reading record reopens it where it was left
        ReadActivity again = Reading.reader(Reading.book(ReadRecordDBManager.getInstance().isExist("1005")));
        // Reopening from the stored record gives back the same start, end and first line as the
        // page left, even though book 1002 was read in between.
        assertArrayEquals(at, Reading.page(again).getReadPos());
        assertEquals(head, Reading.page(again).getHeadLine());
    }

    @Test
    public void moreMenuAddsAndRemovesTheBookAndOpensItsDetailAndTheShelf() throws Exception {
        // The first-run flag is turned off before MainActivity opens.
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        Reading.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The intent MainActivity starts when it opens is taken off here, so the later checks see
        // only what the reader starts.
        nextStartedActivity();
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        Reading.center(Reading.page(reader));
        // Item 0 adds the book to the shelf, shown by the toast and the stored title; next time
        // the item reads 移出书架 and removes it.
        assertEquals("加入书架", Reading.more(reader, 0));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals("灯塔", BookCaseDBManager.getInstance().isExist("1005").getBooktitle());
        assertEquals("移出书架", Reading.more(reader, 0));
        assertNull(BookCaseDBManager.getInstance().isExist("1005"));

        Reading.more(reader, 1);
        Intent detail = nextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Item 1 starts the detail page with the reader's BookDetail as a parcelable extra, here
        // for book 1005.
        assertEquals(1005, ((BookDetail) detail.getParcelableExtra("BookDetail")).getBook().getId());

        Reading.more(reader, 3);
        Intent shelf = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), shelf.getComponent().getClassName());
        // Item 3 starts MainActivity with index 1.
        assertEquals(1, shelf.getIntExtra("index", -1));
    }

    @Test
    public void leavingABookNotOnTheShelfAsksToAddIt() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        // Back on a book not on the shelf keeps the reader open and shows the add-to-shelf prompt.
        reader.onBackPressed();
        assertFalse(reader.isFinishing());
        View root = reader.getWindow().getDecorView();
        assertTrue(visibleTexts(root).contains("加入书架，下次阅读更方便!"));
        root.findViewById(R.id.tvConfirm).performClick();
        assertTrue(reader.isFinishing());
        assertNotNull(BookCaseDBManager.getInstance().isExist("1005"));

        ReadActivity other = Reading.reader(Reading.book("1002"));
        other.onBackPressed();
        // Cancel leaves without adding, so book 1002 has no shelf entry.
        other.getWindow().getDecorView().findViewById(R.id.tvCancel).performClick();
        assertTrue(other.isFinishing());
        assertNull(BookCaseDBManager.getInstance().isExist("1002"));

        // a book on the shelf is left at once
        ReadActivity again = Reading.reader(Reading.book("1005"));
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void commentsRewardsAndCatalogOpenForThisBook() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1001"));
        Reading.await("the book's detail", () -> reader.getBookDetail() != null);
        Reading.center(Reading.page(reader));
        reader.findViewById(R.id.btnComment).performClick();
        // The comments intent is opened as a screen of its own, so its list loads from the server.
        BookCommentActivity comments = Reading.open(nextStartedActivity());
        waitUntil("the book's comments", () -> visibleTexts(comments.getWindow().getDecorView())
                .contains("断剑的设定很有意思，期待后面的剑冢。"));

        reader.findViewById(R.id.tvCatalog).performClick();
        Intent catalog = nextStartedActivity();
        assertEquals("1001", catalog.getStringExtra("BookId"));
        CatalogActivity chapters = Reading.open(catalog);
        waitUntil("the chapters", () -> visibleTexts(chapters.getWindow().getDecorView()).contains("第五章 剑冢"));

        Reading.center(Reading.page(reader));
        reader.findViewById(R.id.ivReward).performClick();
        waitUntil("the reward sheet", () -> visibleTexts(reader.getWindow().getDecorView()).contains("鲜花"));
    }

    @Test
    public void theLastPageLeadsToTheFinishedPageAndBack() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        BaseReadView page = Reading.page(reader);
        Reading.center(page);
        Reading.drag(reader.findViewById(R.id.seek_bar), 1f);
        Reading.await("the last chapter", () -> page.getReadPos()[0] == 13);
        Reading.center(page);
        Reading.next(page);
        // A next tap at this point starts ReaderFinishActivity instead of turning a page.
        Intent finished = nextStartedActivity();
        assertEquals(ReaderFinishActivity.class.getName(), finished.getComponent().getClassName());
        ReaderFinishActivity end = Reading.open(finished);
        waitUntil("the recommendations", () -> visibleTexts(end.getWindow().getDecorView()).containsAll(
                List.of("《灯塔》", "全书完", "雷火刀尊")));
        assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
        // The finish screen's OK result is handed back to the reader by hand; the reader stays on
        // chapter 13 and still turns back to 12.
        shadowOf(reader).receiveResult(finished, Activity.RESULT_OK, null);
        // the reader is where it was and turns back from there
        assertEquals(13, page.getReadPos()[0]);
        Reading.previous(page);
        assertEquals(12, page.getReadPos()[0]);
    }

    @Test
    public void readingGuideShowsOnceAndTheBannerOpensTheActivity() throws Exception {
        // The guide is turned on, which fresh() turns off, and a user is logged in straight
        // through BookApi before the reader opens.
        SettingManager.getInstance().setReaderGuide(true);
        Reading.login("tester02", "pass2468");
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        View guide = reader.findViewById(R.id.first_layout);
        Reading.await("the guide", () -> guide.getVisibility() == View.VISIBLE);
        // One tap on the guide hides it.
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        View banner = reader.findViewById(R.id.bannerView);
        Reading.await("the banner", () -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        Intent page = nextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://clients.reader.example/h5/activity.html", page.getStringExtra("url"));
        Reading.leave(reader);

        ReadActivity again = Reading.reader(Reading.book("1005"));
        // Forty steps, two seconds of looper time, give the guide time to show if it were going
        // to.
        Reading.pass(40);
        assertEquals(View.GONE, again.findViewById(R.id.first_layout).getVisibility());
    }

    @Test
    public void activityPopUpShowsAtMostOncePerInterval() throws Exception {
        // A last-shown time of 0 puts the pop-up's interval long past; fresh() had set it to the
        // current time.
        SharedPreferencesUtil.getInstance().putLong("activity_dialog_pos1", 0);
        Reading.login("tester02", "pass2468");
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        View root = reader.getWindow().getDecorView();
        Reading.await("the pop-up", () -> root.findViewById(R.id.show_advert_iv) != null && root.findViewById(R.id.show_advert_iv).isShown());
        root.findViewById(R.id.show_advert_iv).performClick();
        Intent advert = nextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), advert.getComponent().getClassName());
        assertEquals("https://clients.reader.example/h5/reader-activity.html", advert.getStringExtra("url"));
        Reading.leave(reader);

        ReadActivity again = Reading.reader(Reading.book("1005"));
        // Sixty steps, three seconds of looper time, pass on the second reader with no pop-up, the
        // first one having been shown within the interval.
        Reading.pass(60);
        assertNull(again.getWindow().getDecorView().findViewById(R.id.show_advert_iv));
    }
}

/** What the reader tests share: a clean start, the reader's screens and a finger on its pages. */
final class Reading {

    private Reading() {
    }

    /** The server's test data, no user, no cached chapters, the reader's settings as installed. */
    static void fresh() throws Exception {
        startServer(TEST_DATA);
        // The SettingManager singleton is dropped, so the next getInstance builds it from this
        // test's preferences.
        forgetSettings();
        UserInfoManager.getInstance().clearUserInfo();
        SettingManager.getInstance().setReaderGuide(false);
        // the reader's activity pop-up was shown a moment ago, so it stays away (its own test clears this)
        SharedPreferencesUtil.getInstance().putLong("activity_dialog_pos1", System.currentTimeMillis());
        // The shelf and record rows of every book these tests open are deleted, so no book starts
        // on the shelf or with a saved position.
        for (String id : new String[]{"1001", "1002", "1005", "2002"}) {
            BookCaseDBManager.getInstance().delete(id);
            ReadRecordDBManager.getInstance().delete(id);
        }
    }

    /**
     * Destroys what the test opened, newest first, as leaving the screens does, and lets the next
     * test's application have reader settings of its own.
     */
    static void closeAll() throws Exception {
        // The screens in OPENED are destroyed first, then the settings singleton is dropped again
        // for the next test.
        AppTestSupport.closeAll();
        forgetSettings();
    }

    private static void forgetSettings() throws Exception {
        // Setting the private static sInstance to null by reflection makes the next getInstance
        // create a new SettingManager instead of returning the earlier one.
        java.lang.reflect.Field settings = SettingManager.class.getDeclaredField("sInstance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    /** Builds, starts and shows the activity an intent names, window focused, and closes it after the test. */
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // windowFocusChanged(true) gives the window focus, as a screen in front has.
        return AppTestSupport.<T>build(intent).windowFocusChanged(true).get();
    }

    /** The reader's intent for a book, as the shelf and the records send it. */
    static Intent book(String bookId) {
        RecommendBook book = new RecommendBook();
        book.setId(bookId);
        return book(book);
    }

    static Intent book(RecommendBook book) {
        // The book goes in the RecommendBooksBean extra; the record returned by
        // ReadRecordDBManager.isExist is passed the same way, so it reopens at its stored place.
        return new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("RecommendBooksBean", book);
    }

    /** Leaves a screen: paused, stopped and destroyed as the system does. */
    static void leave(Activity activity) {
        // OPENED is searched from newest to oldest; the matching controller is removed from OPENED
        // before it is paused, stopped and destroyed, and a screen not found there is left alone.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (OPENED.get(i).get() == activity) {
                OPENED.remove(i).pause().stop().destroy();
                return;
            }
        }
    }

    /** Opens the toolbar's "more" sheet and taps its reader item at position; returns the item's label. */
    static String more(ReadActivity reader, int position) {
        reader.findViewById(R.id.ivMore).performClick();
        // The sheet is the latest popup window the application's shadow recorded; its items are
        // the children of share_reader_ll, taken by position.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView item = (TextView) ((ViewGroup) sheet.getContentView().findViewById(R.id.share_reader_ll)).getChildAt(position);
        String label = item.getText().toString();
        item.performClick();
        // Idling runs the item's work, such as a toast or a started activity, before more returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return label;
    }

    /** A finger dragging a seek bar's thumb to the fraction of its length and letting go. */
    static void drag(SeekBar bar, float fraction) {
        float y = bar.getHeight() / 2f;
        // x is measured along the track inside the padding: for a bar 1000 px wide with 20 px
        // padding on each side, 0.3 gives 20 + 0.3 * 960 = 308.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // The finger goes down just inside the left padding, moves to x 50 ms later and lifts
        // there 100 ms after the start.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the reader the intent names and waits for its first page. */
    static ReadActivity reader(Intent intent) throws ClassNotFoundException {
        // The check fails when the intent is for any other screen, as when a click started
        // something other than the reader.
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        ReadActivity reader = open(intent);
        // The first page is ready only when the frame holds a page widget and that widget is
        // prepared, so both are waited for.
        await("the first page", () -> page(reader) != null && page(reader).isPrepared);
        return reader;
    }

    /** The page widget the reader shows now. */
    static BaseReadView page(ReadActivity reader) {
        FrameLayout frame = reader.findViewById(R.id.flReadWidget);
        // The result is null while the frame is still empty; the page widget is always its first
        // child.
        return frame.getChildCount() > 0 ? (BaseReadView) frame.getChildAt(0) : null;
    }

    /**
     * A finger's tap at x, y of the view, given to its window (the pages ignore a second tap within
     * 375 ms).
     */
    static void tap(View view, float x, float y) throws InterruptedException {
        // The 400 ms real sleep keeps two taps in a row from falling within the pages' 375 ms.
        Thread.sleep(400);
        int[] at = new int[2];
        // x and y are relative to the view and are shifted by its place in the window, because the
        // events go to the root view.
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + at[0], y + at[1], 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + at[0], y + at[1], 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger put down at the first x, mid-height, moved through the others and lifted at the last. */
    static void swipe(View view, float... xs) throws InterruptedException {
        Thread.sleep(400);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // y is the view's middle in window coordinates; a view at window y 100 and 800 high gives
        // 500.
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0] + at[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            // Every x after the first is a move except the last, which lifts the finger; each
            // event comes 20 ms after the one before.
            int action = i < xs.length - 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, xs[i] + at[0], y, 0));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void next(BaseReadView page) throws InterruptedException {
        // A tap 10 px from the right edge, halfway down, turns forward.
        tap(page, page.getWidth() - 10, page.getHeight() / 2f);
    }

    static void previous(BaseReadView page) throws InterruptedException {
        // A tap 10 px from the left edge turns back.
        tap(page, 10, page.getHeight() / 2f);
    }

    static void center(BaseReadView page) throws InterruptedException {
        // A tap in the middle shows the toolbar, or hides it when it is showing.
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
    }

    /** Lets the clock run (50 ms a step) and background work go on until the condition holds. */
    static void await(String what, java.util.function.BooleanSupplier condition) {
        // At most 600 steps of 50 ms, 30 s of looper time; the condition is checked after each
        // step, so it always gets at least one step.
        for (int i = 0; i < 600; i++) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the clock run the given 50 ms steps. */
    static void pass(int steps) {
        for (int i = 0; i < steps; i++) {
            step();
        }
    }

    /** 50 ms of the clock, with a moment for background work. */
    static void step() {
        // idleFor runs the main-looper tasks due within the 50 ms; the 10 ms real sleep gives
        // other threads a moment to deliver their results.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** A chapter as an earlier visit left it in the cache. */
    static void cache(String bookId, int chapter, String text) {
        ChapterContents contents = new ChapterContents();
        contents.setId(chapter);
        contents.setContents(text);
        // The chapter is saved through CacheManager, the same store that length and getChapterFile
        // read.
        CacheManager.getInstance().saveChapterFile(bookId, chapter, contents);
    }

    /** The texts the page draws, as its canvas receives them. */
    static List<String> drawn(BaseReadView page) {
        List<String> texts = new ArrayList<>();
        // A canvas over a bitmap of the page's size whose drawText only records the string; any
        // other drawing still goes to the bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        // The page factory's onDraw paints the current page onto this canvas, which collects its
        // strings.
        page.getPagefactory().onDraw(canvas, false);
        return texts;
    }

    /** The size in bytes of a cached chapter. */
    static int length(String bookId, int chapter) {
        File file = CacheManager.getInstance().getChapterFile(bookId, chapter);
        // -1 when no file is cached, so a wait on length > 0 needs both the file and some content.
        return file == null ? -1 : (int) file.length();
    }

    /** Logs in as the login screen does: the server's answer saved through UserInfoManager. */
    static void login(String account, String password) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("account", account);
        params.put("pwd", password);
        // Blocks until the login answer arrives and stores it, without going through any screen.
        UserInfoManager.getInstance().saveUserInfo(BookApi.getInstance().login(params).toBlocking().first());
    }
}


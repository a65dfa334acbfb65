package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;

import com.talvaro.reader.R;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.manager.CacheManager;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.view.readview.BaseReadView;
import com.talvaro.reader.view.readview.OverlappedWidget;
import com.talvaro.reader.view.readview.PageWidget;
import com.talvaro.reader.view.readview.SlideWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
    public void tearDown() {
        Reading.closeAll();
    }

    @Test
    public void bookOpensFromItsDetailAndPagesTurnThroughTheChapters() throws Exception {
        BookDetailActivity detail = Reading.open(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("BookId", "1005"));
        waitUntil("the detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("海生"));
        detail.findViewById(R.id.llReaderState).performClick();
        ReadActivity reader = Reading.reader(nextStartedActivity());
        BaseReadView page = Reading.page(reader);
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
        assertEquals(Reading.length("1005", 11), page.getReadPos()[2]);
    }

    @Test
    public void eachFlipStyleTurnsPages() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        int[] styles = {R.id.flip_cover, R.id.flip_slide, R.id.flip_real};
        Class<?>[] widgets = {OverlappedWidget.class, SlideWidget.class, PageWidget.class};
        for (int i = 0; i < styles.length; i++) {
            Reading.center(Reading.page(reader));
            reader.findViewById(R.id.tvSetup).performClick();
            reader.findViewById(styles[i]).performClick();
            assertEquals(i == 2 ? 0 : i + 1, ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", -1));
            Reading.await("the new page widget", () -> Reading.page(reader).isPrepared);
            BaseReadView page = Reading.page(reader);
            assertEquals(widgets[i], page.getClass());
            Reading.center(page); // closes the menu
            int begin = page.getReadPos()[1];
            Reading.next(page);
            assertTrue(widgets[i] + " turns forward", page.getReadPos()[1] > begin);
            Reading.previous(page);
            assertEquals(widgets[i] + " turns back", begin, page.getReadPos()[1]);
        }
    }

    @Test
    public void toolbarSettingsApplyAndAreKept() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        BaseReadView page = Reading.page(reader);
        int end = page.getReadPos()[2];
        Reading.center(page);
        reader.findViewById(R.id.tvSetup).performClick();
        TextView size = reader.findViewById(R.id.tv_textSize);
        int font = SettingManager.getInstance().getReadFontSize();
        reader.findViewById(R.id.fontOptionAdd).performClick();
        reader.findViewById(R.id.fontOptionAdd).performClick();
        assertEquals(String.valueOf(font + 2), size.getText().toString());
        assertTrue("larger letters hold less of the chapter", page.getReadPos()[2] < end);
        reader.findViewById(R.id.tv_default).performClick();
        int normal = AppUtils.getFontSize(R.dimen.reading_default_text_size);
        assertEquals(String.valueOf(normal), size.getText().toString());
        reader.findViewById(R.id.fontOptionSub).performClick();
        assertEquals(normal - 1, SettingManager.getInstance().getReadFontSize());

        reader.findViewById(R.id.theme_pink).performClick();
        assertEquals(3, SettingManager.getInstance().getReadTheme());
        reader.findViewById(R.id.tvTheme).performClick();
        assertTrue(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));
        assertEquals("日间", ((TextView) reader.findViewById(R.id.tvTheme)).getText().toString());

        Reading.drag(reader.findViewById(R.id.seek_bar_light), 0.3f);
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.02f);

        Reading.leave(reader);
        ReadActivity again = Reading.reader(Reading.book("1005"));
        assertEquals(String.valueOf(normal - 1), ((TextView) again.findViewById(R.id.tv_textSize)).getText().toString());
        assertEquals("日间", ((TextView) again.findViewById(R.id.tvTheme)).getText().toString());
        assertEquals(0.3f, again.getWindow().getAttributes().screenBrightness, 0.02f);
        // back to day mode the pink theme is still the one chosen
        Reading.center(Reading.page(again));
        again.findViewById(R.id.tvTheme).performClick();
        assertFalse(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", true));
        assertEquals(View.VISIBLE, again.findViewById(R.id.pink_sel).getVisibility());
    }

    @Test
    public void toolbarMovesBetweenChapters() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        BaseReadView page = Reading.page(reader);
        Reading.center(page);
        reader.findViewById(R.id.tvPrePage).performClick();
        assertEquals("没有上一章了", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.tvNextPage).performClick();
        Reading.await("the next chapter", () -> page.getReadPos()[0] == 12);
        reader.findViewById(R.id.tvPrePage).performClick();
        Reading.await("the previous chapter", () -> page.getReadPos()[0] == 11);
        SeekBar chapters = reader.findViewById(R.id.seek_bar);
        assertEquals(3, chapters.getMax());
        Reading.drag(chapters, 1f);
        Reading.await("the last chapter", () -> page.getReadPos()[0] == 13);
        assertTrue(page.getHeadLine().startsWith("那天傍晚"));
    }

    @Test
    public void progressIsKeptPerBookAndTheRecordAndShelfFollowTheReader() throws Exception {
        BookDetailActivity detail = Reading.open(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("BookId", "1005"));
        waitUntil("the detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("海生"));
        detail.findViewById(R.id.llAddBookCase).performClick();
        detail.findViewById(R.id.llReaderState).performClick();
        ReadActivity reader = Reading.reader(nextStartedActivity());
        BaseReadView page = Reading.page(reader);
        Reading.next(page);
        int[] at = page.getReadPos();
        String head = page.getHeadLine();
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        Reading.leave(reader);
        assertEquals("1", ReadRecordDBManager.getInstance().isExist("1005").getCurrentChapter());
        assertEquals("1", BookCaseDBManager.getInstance().isExist("1005").getCurrentChapter());

        // another book's progress is its own
        Reading.leave(Reading.reader(Reading.book("1002")));
        // the reading record reopens it where it was left
        ReadActivity again = Reading.reader(Reading.book(ReadRecordDBManager.getInstance().isExist("1005")));
        assertArrayEquals(at, Reading.page(again).getReadPos());
        assertEquals(head, Reading.page(again).getHeadLine());
    }
}

/** What the reader tests share: a clean start, the reader's screens and a finger on its pages. */
final class Reading {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Reading() {
    }

    /** The server's test data, no user, no cached chapters, the reader's settings as installed. */
    static void fresh() throws Exception {
        startServer(TEST_DATA);
        java.lang.reflect.Field settings = SettingManager.class.getDeclaredField("sInstance");
        settings.setAccessible(true);
        settings.set(null, null);
        UserInfoManager.getInstance().clearUserInfo();
        SettingManager.getInstance().setReaderGuide(false);
        for (String id : new String[]{"1001", "1002", "1005", "2002"}) {
            BookCaseDBManager.getInstance().delete(id);
            ReadRecordDBManager.getInstance().delete(id);
        }
    }

    /** Destroys what the test opened, newest first, as leaving the screens does. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen the test already closed
            }
        }
        OPENED.clear();
    }

    /** Builds, starts and shows the activity an intent names, and closes it after the test. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            OPENED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The reader's intent for a book, as the shelf and the records send it. */
    static Intent book(String bookId) {
        RecommendBook book = new RecommendBook();
        book.setId(bookId);
        return book(book);
    }

    static Intent book(RecommendBook book) {
        return new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("RecommendBooksBean", book);
    }

    /** Leaves a screen: paused, stopped and destroyed as the system does. */
    static void leave(Activity activity) {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (OPENED.get(i).get() == activity) {
                OPENED.remove(i).pause().stop().destroy();
                return;
            }
        }
    }

    /** A finger dragging a seek bar's thumb to the fraction of its length and letting go. */
    static void drag(SeekBar bar, float fraction) {
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the reader the intent names and waits for its first page. */
    static ReadActivity reader(Intent intent) {
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        ReadActivity reader = open(intent);
        await("the first page", () -> page(reader) != null && page(reader).isPrepared);
        return reader;
    }

    /** The page widget the reader shows now. */
    static BaseReadView page(ReadActivity reader) {
        FrameLayout frame = reader.findViewById(R.id.flReadWidget);
        return frame.getChildCount() > 0 ? (BaseReadView) frame.getChildAt(0) : null;
    }

    /** A tap as a finger does it (the pages ignore a second tap within 375 ms). */
    static void tap(View view, float x, float y) throws InterruptedException {
        Thread.sleep(400);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void next(BaseReadView page) throws InterruptedException {
        tap(page, page.getWidth() - 10, page.getHeight() / 2f);
    }

    static void previous(BaseReadView page) throws InterruptedException {
        tap(page, 10, page.getHeight() / 2f);
    }

    static void center(BaseReadView page) throws InterruptedException {
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
    }

    /** Lets the clock run (50 ms a step) and background work go on until the condition holds. */
    static void await(String what, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The size in bytes of a cached chapter. */
    static int length(String bookId, int chapter) {
        File file = CacheManager.getInstance().getChapterFile(bookId, chapter);
        return file == null ? -1 : (int) file.length();
    }

    /** Logs in as the login screen does: the server's answer saved through UserInfoManager. */
    static void login(String account, String password) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("account", account);
        params.put("pwd", password);
        UserInfoManager.getInstance().saveUserInfo(BookApi.getInstance().login(params).toBlocking().first());
    }
}

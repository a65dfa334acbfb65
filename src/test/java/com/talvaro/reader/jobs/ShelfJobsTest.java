package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.SQLiteDbHelper;
import com.talvaro.reader.manager.CacheManager;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.activity.BookCommentActivity;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.ManageBookShelfActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.fragment.BookCaseFragment;
import com.talvaro.reader.ui.fragment.BookShelfFragment;
import com.talvaro.reader.ui.fragment.ReadRcordFragment;
import com.talvaro.reader.ui.fragment.UserConsumeDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ReaderServer;

@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {


    /**
     * A fresh install against the tests' server: {@link #wipe()}, and the shelf pages and the
     * reader an earlier test left in their shared instances are forgotten, as a new process would
     * have none.
     */
    public static void freshInstall() throws Exception {
        startServer(TEST_DATA);
        wipe();
        for (Class<?> page : new Class<?>[]{BookShelfFragment.class, ReadRcordFragment.class, ReadActivity.class}) {
            Field instance = page.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Empties the app's tables and its cached books and chapters, which every test in this JVM shares. */
    public static void wipe() {
        SQLiteDbHelper helper = SQLiteDbHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String table : new String[]{"table_book_case", "table_read_record"}) {
            helper.getWritableDatabase().delete(table, null, null);
        }
        CacheManager.getInstance().clearBookContent();
        CacheManager.getInstance().clearCache(true, true);
    }

    @After
    public void tearDown() {
        endAll();
        wipe();
    }

    /** Ends the activities a test opened, newest first, as the user leaving them does. */
    public static void endAll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        closeAll();
    }

    /** The book's detail page, once the server's answer shows. */
    public static BookDetailActivity detail(String bookId) {
        BookDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("BookId", bookId));
        waitUntil("the detail", () -> ((TextView) detail.findViewById(R.id.tvLastUpdateTitle)).length() > 0);
        return detail;
    }

    public static MainActivity mainWindow() {
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The main window on its bookshelf tab, once the shelf has loaded. */
    public static MainActivity shelfTab() {
        MainActivity main = mainWindow();
        main.findViewById(R.id.bookcase_layout).performClick();
        waitUntil("the shelf", () -> page(main, BookShelfFragment.class) != null
                && !rows(list(page(main, BookShelfFragment.class))).isEmpty());
        return main;
    }

    /** Logs in as the shelf reader through the server's login answer, as the login screen does. */
    public static void logIn() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("account", "shelfreader");
        params.put("pwd", "pass1212");
        UserInfoManager.getInstance().saveUserInfo(BookApi.getInstance().login(params).toBlocking().first());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof BookCaseFragment && tab.isAdded()) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(child) && child.getView() != null) {
                        return (T) child;
                    }
                }
            }
        }
        return null;
    }

    public static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.swipe_target);
    }

    /** The rows of a list in adapter order (not the views of running item animations). */
    public static List<View> rowViews(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The visible texts of each row of a list. */
    public static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        rowViews(list).forEach(row -> rows.add(visibleTexts(row)));
        return rows;
    }

    /** The rows' texts without the sign header's book of the day, which changes with the date. */
    public static String books(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (View row : rowViews(list)) {
            View ofTheDay = row.findViewById(R.id.ll_rec_book);
            int shown = ofTheDay == null ? 0 : ofTheDay.getVisibility();
            if (ofTheDay != null) {
                ofTheDay.setVisibility(View.GONE);
            }
            texts.append(visibleTexts(row));
            if (ofTheDay != null) {
                ofTheDay.setVisibility(shown);
            }
        }
        return texts.toString();
    }

    /** The row of a list that shows the title (not the sign header). */
    public static View row(RecyclerView list, String title) {
        for (View row : rowViews(list)) {
            if (row.findViewById(R.id.sign_text) == null && visibleTexts(row).contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(list));
    }

    public static List<String> serverShelf() {
        List<String> ids = new ArrayList<>();
        BookApi.getInstance().getBookCase(AbsHashParams.getMap()).toBlocking().first().getData().getBookCase()
                .forEach(b -> ids.add(b.getId()));
        return ids;
    }

    public static List<String> shelfIds() {
        List<String> ids = new ArrayList<>();
        BookCaseDBManager.getInstance().queryAllData().forEach(b -> ids.add(b.getId()));
        return ids;
    }

    /** What the app starts after the given action, skipping what it started before. */
    public static Intent started(Runnable action) {
        while (nextStartedActivity() != null) {
            // earlier starts are not this action's
        }
        action.run();
        Intent[] next = new Intent[1];
        waitUntil("a started screen", () -> (next[0] = nextStartedActivity()) != null);
        return next[0];
    }

    /** Long-presses a book's row, once the last action sheet has gone, for its action sheet. */
    public static void sheet(Activity activity, View row) {
        waitUntil("the last sheet gone", () -> activity.findViewById(R.id.book_operate_gv) == null);
        row.performLongClick();
        waitUntil("the action sheet", () -> activity.findViewById(R.id.book_operate_gv) != null);
    }

    /** Picks an entry of the action sheet shown. */
    public static void pick(Activity activity, int index) {
        GridView grid = activity.findViewById(R.id.book_operate_gv);
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
    }

    /** Picks the entry of the action sheet shown that says the label. */
    public static void pick(Activity activity, String label) {
        GridView grid = activity.findViewById(R.id.book_operate_gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (visibleTexts(grid.getAdapter().getView(i, null, grid)).contains(label)) {
                pick(activity, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Confirms the shown confirm dialog. */
    public static void confirm() {
        View[] button = new View[1];
        waitUntil("the confirm dialog", () -> (button[0] = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .<View>map(d -> d.findViewById(R.id.dialog_confirm_tv)).filter(b -> b != null).reduce((a, b) -> b).orElse(null)) != null);
        button[0].performClick();
    }

    /** The consume dialog the app shows, once it is there. */
    public static UserConsumeDialogFragment consumeDialog(FragmentActivity activity) {
        UserConsumeDialogFragment[] shown = new UserConsumeDialogFragment[1];
        waitUntil("the consume dialog", () -> (shown[0] = find(activity.getSupportFragmentManager())) != null);
        return shown[0];
    }

    private static UserConsumeDialogFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof UserConsumeDialogFragment) {
                return (UserConsumeDialogFragment) fragment;
            }
            UserConsumeDialogFragment inner = fragment.isAdded() ? find(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Opens the shelf tab's menu (mode switch, batch management) and gives its rows. */
    public static ViewGroup menu(MainActivity main) {
        main.findViewById(R.id.action_model_iv).performClick();
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Before
    public void setUp() throws Exception {
        freshInstall();
    }

    @Test
    public void shelfMergesServerAndLocalBooksOnlineAndShowsTheDatabaseOffline() {
        // a book put on the shelf while logged out stays on this device
        detail("1004").findViewById(R.id.llAddBookCase).performClick();
        MainActivity main = shelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        waitUntil("the local book", () -> rows(shelf).toString().contains("刀光同人"));
        // logging in joins the server's shelf and the local book, and saves the result
        logIn();
        waitUntil("the merged shelf", () -> rows(shelf).toString().contains("钢铁星舰"));
        assertTrue(rows(shelf).toString().contains("推荐"));
        waitUntil("the saved shelf", () -> shelfIds().containsAll(List.of("1004", "1003")));
        assertFalse(BookCaseDBManager.getInstance().queryAllRecData().isEmpty());
        assertTrue(serverShelf().containsAll(List.of("1004", "1003")));
        // offline the shelf is the database's
        ReaderServer.stop();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        page(main, BookShelfFragment.class).onRefresh();
        waitUntil("the offline shelf", () -> !rows(shelf).toString().contains("推荐"));
        // each book is a row of its own under the sign header, and opens
        row(shelf, "钢铁星舰");
        Intent reader = started(() -> row(shelf, "刀光同人").performClick());
        assertEquals("1004", ((RecommendBook) reader.getSerializableExtra("RecommendBooksBean")).getId());
    }

    @Test
    public void coverAndListModesSwitchFromTheMenuAndAreRemembered() {
        MainActivity main = shelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        // the list shows one recommendation under the sign header, the covers all three
        waitUntil("the list", () -> rows(shelf).size() == 2);
        assertFalse(shelf.getLayoutManager() instanceof GridLayoutManager);
        ViewGroup entries = menu(main);
        assertEquals("封面模式", visibleTexts(entries.getChildAt(0)).get(0));
        entries.getChildAt(0).performClick();
        waitUntil("the covers", () -> rows(shelf).size() == 4);
        assertTrue(shelf.getLayoutManager() instanceof GridLayoutManager);
        // the next start keeps the covers
        endAll();
        MainActivity again = shelfTab();
        RecyclerView covers = list(page(again, BookShelfFragment.class));
        waitUntil("the covers again", () -> rows(covers).size() == 4);
        assertTrue(covers.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("列表模式", visibleTexts(menu(again).getChildAt(0)).get(0));
    }

    @Test
    public void signHeaderShowsTheDaysSignInAndOpensTheSignPageOrLogin() {
        logIn();
        MainActivity main = shelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        waitUntil("the sign data", () -> rows(shelf).get(0).containsAll(List.of("0天", "签到")));
        // the header is no shelf book: a long press opens no action sheet
        shelf.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.book_operate_gv));
        // the header's book of the day opens in the reader (the shelf is in list mode)
        String daily = ((TextView) shelf.getChildAt(0).findViewById(R.id.tv_rec_book_title)).getText().toString();
        Intent read = started(() -> shelf.getChildAt(0).findViewById(R.id.ll_rec_book).performClick());
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(daily, ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getBooktitle());
        Intent sign = started(() -> shelf.getChildAt(0).findViewById(R.id.text_skip).performClick());
        assertEquals(WebH5Activity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getStringExtra("url").endsWith("/signin"));
        // signed today (on the sign page): the header says so after the next refresh
        assertTrue(BookApi.getInstance().doSign(AbsHashParams.getMap()).toBlocking().first().isSuccess());
        page(main, BookShelfFragment.class).onRefresh();
        waitUntil("signed", () -> rows(shelf).get(0).containsAll(List.of("1天", "已签到")));
        // logged out, the header asks for the login
        UserInfoManager.getInstance().clearUserInfo();
        Intent login = started(() -> shelf.getChildAt(0).findViewById(R.id.text_skip).performClick());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Logged in, the main window's shelf with the server's books. */
    private static MainActivity serverShelfTab() {
        logIn();
        MainActivity main = shelfTab();
        waitUntil("the server's shelf", () -> rows(list(page(main, BookShelfFragment.class))).toString().contains("雷火刀尊（有声版）"));
        return main;
    }

    @Test
    public void aTextBookOpensTheReaderAndAnAudioBookItsAudioDetail() {
        RecyclerView shelf = list(page(serverShelfTab(), BookShelfFragment.class));
        Intent reader = started(() -> row(shelf, "钢铁星舰").performClick());
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1003", ((RecommendBook) reader.getSerializableExtra("RecommendBooksBean")).getId());
        Intent audio = started(() -> row(shelf, "雷火刀尊（有声版）").performClick());
        assertEquals(SoundBookDetailActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("501", audio.getStringExtra("soundId"));
    }

    @Test
    public void actionSheetPinsDeletesAndOpensTheBooksPages() {
        MainActivity main = serverShelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        assertEquals(List.of("1003", "10000501"), shelfIds());
        // pin: the audio book goes first, on screen and in the database
        sheet(main, row(shelf, "雷火刀尊（有声版）"));
        pick(main, 0);
        waitUntil("pinned", () -> shelfIds().equals(List.of("10000501", "1003")));
        // (after the sign header and the recommendation)
        waitUntil("pinned on screen", () -> rows(shelf).get(2).containsAll(List.of("置顶", "雷火刀尊（有声版）")));
        // the entries that open the book's pages
        sheet(main, row(shelf, "钢铁星舰"));
        Intent comments = started(() -> pick(main, 2));
        assertEquals(BookCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1003", comments.getStringExtra("BookId"));
        Intent share = started(() -> pick(main, 3));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("钢铁星舰"));
        // each entry opens its own tab of the consume dialog
        String[] tabs = {"打赏", "月票", "推荐", "评分"};
        for (int tab = 0; tab < 4; tab++) {
            sheet(main, row(shelf, "钢铁星舰"));
            pick(main, tabs[tab]);
            UserConsumeDialogFragment dialog = consumeDialog(main);
            assertEquals("1003", dialog.getArguments().getString("BookId"));
            assertEquals(tab, ((ViewPager) dialog.getView().findViewById(R.id.viewPager)).getCurrentItem());
            dialog.dismissAllowingStateLoss();
            waitUntil("closed", () -> find(main.getSupportFragmentManager()) == null);
        }
        sheet(main, row(shelf, "钢铁星舰"));
        assertEquals("1003", started(() -> main.findViewById(R.id.into_book_tv).performClick()).getStringExtra("BookId"));
        // delete: gone from the server's shelf and the device's
        sheet(main, row(shelf, "钢铁星舰"));
        pick(main, 1);
        confirm();
        waitUntil("deleted", () -> !books(shelf).contains("钢铁星舰"));
        waitUntil("deleted here", () -> shelfIds().equals(List.of("10000501")));
        assertEquals(List.of("10000501"), serverShelf());
        // an audio book leaves the server's audio collection
        sheet(main, row(shelf, "雷火刀尊（有声版）"));
        pick(main, 1);
        confirm();
        waitUntil("the audio book deleted", () -> shelfIds().isEmpty());
        assertEquals(List.of(), serverShelf());
    }

    @Test
    public void batchManagementDeletesTheSelectedBooksAndTheShelfShowsTheRest() {
        MainActivity main = serverShelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        Intent manage = started(() -> menu(main).getChildAt(1).performClick());
        ManageBookShelfActivity batch = open(manage);
        RecyclerView books = batch.findViewById(R.id.book_shelf_cover_rv);
        // all (three recommendations and two books) but the audio book
        batch.findViewById(R.id.right_text_tv).performClick();
        row(books, "雷火刀尊（有声版）").performClick();
        assertTrue(visibleTexts(batch.findViewById(R.id.delete_ll)).contains("删除(4)本"));
        batch.findViewById(R.id.delete_ll).performClick();
        confirm();
        waitUntil("the batch deleted", batch::isFinishing);
        assertEquals(List.of("10000501"), shelfIds());
        assertEquals(List.of("10000501"), serverShelf());
        shadowOf(main).receiveResult(manage, shadowOf(batch).getResultCode(), null);
        waitUntil("the rest", () -> !books(shelf).contains("钢铁星舰"));
        assertTrue(rows(shelf).toString().contains("雷火刀尊（有声版）"));
    }

    @Test
    public void aRecommendationCannotBePinnedAndOnceDeletedStaysAway() {
        SharedPreferencesUtil.getInstance().putInt("modelType", 2);
        MainActivity main = shelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        waitUntil("the covers", () -> rows(shelf).size() == 4);
        sheet(main, row(shelf, "北港往事"));
        pick(main, 0);
        assertEquals("推荐书暂不支持置顶!", ShadowToast.getTextOfLatestToast());
        sheet(main, row(shelf, "北港往事"));
        pick(main, 1);
        confirm();
        waitUntil("deleted", () -> rows(shelf).size() == 3);
        page(main, BookShelfFragment.class).onRefresh();
        waitUntil("refreshed", () -> BookCaseDBManager.getInstance().queryAllDeleteData().size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, rows(shelf).size());
        assertFalse(books(shelf).contains("北港往事"));
    }
}

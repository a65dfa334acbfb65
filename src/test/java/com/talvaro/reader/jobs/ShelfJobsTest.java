package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.SQLiteDbHelper;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.fragment.BookCaseFragment;
import com.talvaro.reader.ui.fragment.BookShelfFragment;
import com.talvaro.reader.ui.fragment.ReadRcordFragment;
import com.talvaro.reader.ui.fragment.UserConsumeDialogFragment;
import com.talvaro.reader.ui.activity.BookCommentActivity;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.ManageBookShelfActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.bean.RecommendBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ReaderServer;

@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * A fresh install against the tests' server: the app's tables are emptied (one database
     * serves every test in this JVM) and the shelf pages and the reader an earlier test left in
     * their shared instances are forgotten, as a new process would have none.
     */
    public static void freshInstall() throws Exception {
        startServer(TEST_DATA);
        SQLiteDbHelper helper = SQLiteDbHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String table : new String[]{"table_book_case", "table_read_record"}) {
            helper.getWritableDatabase().delete(table, null, null);
        }
        for (Class<?> page : new Class<?>[]{BookShelfFragment.class, ReadRcordFragment.class, ReadActivity.class}) {
            java.lang.reflect.Field instance = page.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Builds and shows the activity an intent names, kept to be ended by {@link #endAll()}. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        endAll();
    }

    /** Ends the activities a test opened, newest first, as the user leaving them does. */
    public static void endAll() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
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

    /** The row of a list that shows the title (not the sign header). */
    public static View row(RecyclerView list, String title) {
        for (View row : rowViews(list)) {
            if (row.findViewById(R.id.sign_text) == null && visibleTexts(row).contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(list));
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

    /** Picks an entry of the book's action sheet (the long-press sheet) shown in the activity. */
    public static void sheetPick(android.app.Activity activity, int index) {
        waitUntil("the action sheet", () -> activity.findViewById(R.id.book_operate_gv) != null);
        android.widget.GridView grid = activity.findViewById(R.id.book_operate_gv);
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
    }

    /** Confirms the shown confirm dialog. */
    public static void confirm() {
        waitUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
    }

    /** The consume dialog the app shows, once it is there. */
    public static UserConsumeDialogFragment consumeDialog(android.support.v4.app.FragmentActivity activity) {
        UserConsumeDialogFragment[] shown = new UserConsumeDialogFragment[1];
        waitUntil("the consume dialog", () -> (shown[0] = find(activity.getSupportFragmentManager())) != null);
        return shown[0];
    }

    private static UserConsumeDialogFragment find(android.support.v4.app.FragmentManager manager) {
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
        BookDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("BookId", "1004"));
        waitUntil("the detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("加入书架"));
        detail.findViewById(R.id.llAddBookCase).performClick();
        MainActivity main = shelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        waitUntil("the local book", () -> rows(shelf).toString().contains("刀光同人"));
        // logging in joins the server's shelf (钢铁星舰) and the local book, and saves the result
        logIn();
        waitUntil("the merged shelf", () -> rows(shelf).toString().contains("钢铁星舰"));
        assertTrue(rows(shelf).toString().contains("推荐"));
        waitUntil("the saved shelf", () -> shelfIds().containsAll(List.of("1004", "1003")));
        assertFalse(BookCaseDBManager.getInstance().queryAllRecData().isEmpty());
        Map<String, String> params = AbsHashParams.getMap();
        List<String> serverShelf = new ArrayList<>();
        BookApi.getInstance().getBookCase(params).toBlocking().first().getData().getBookCase()
                .forEach(b -> serverShelf.add(b.getId()));
        assertTrue(serverShelf.toString(), serverShelf.containsAll(List.of("1004", "1003")));

        // offline the shelf is the database's
        ReaderServer.stop();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        page(main, BookShelfFragment.class).onRefresh();
        waitUntil("the offline shelf", () -> !rows(shelf).toString().contains("推荐"));
        assertTrue(rows(shelf).toString(), rows(shelf).toString().contains("刀光同人")
                && rows(shelf).toString().contains("钢铁星舰"));
    }

    @Test
    public void coverAndListModesSwitchFromTheMenuAndAreRemembered() {
        MainActivity main = shelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        // list mode shows one recommendation, cover mode all of them
        waitUntil("the list", () -> rows(shelf).toString().contains("推荐"));
        assertEquals(2, rows(shelf).size());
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
        Intent sign = started(() -> shelf.getChildAt(0).findViewById(R.id.text_skip).performClick());
        assertEquals(WebH5Activity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getStringExtra("url").endsWith("/signin"));
        // signed today (on the sign page): the header says so after the next refresh
        Map<String, String> params = AbsHashParams.getMap();
        assertTrue(BookApi.getInstance().doSign(params).toBlocking().first().isSuccess());
        page(main, BookShelfFragment.class).onRefresh();
        waitUntil("signed", () -> rows(shelf).get(0).containsAll(List.of("1天", "已签到")));
        // logged out, the header asks for the login
        UserInfoManager.getInstance().clearUserInfo();
        Intent login = started(() -> shelf.getChildAt(0).findViewById(R.id.text_skip).performClick());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aTextBookOpensTheReaderAndAnAudioBookItsAudioDetail() {
        logIn();
        MainActivity main = shelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        waitUntil("the server's shelf", () -> rows(shelf).toString().contains("雷火刀尊（有声版）"));
        Intent reader = started(() -> row(shelf, "钢铁星舰").performClick());
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1003", ((RecommendBook) reader.getSerializableExtra("RecommendBooksBean")).getId());
        Intent audio = started(() -> row(shelf, "雷火刀尊（有声版）").performClick());
        assertEquals(SoundBookDetailActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("501", audio.getStringExtra("soundId"));
    }

    @Test
    public void actionSheetPinsDeletesAndOpensTheBooksPages() {
        logIn();
        MainActivity main = shelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        waitUntil("the server's shelf", () -> rows(shelf).toString().contains("雷火刀尊（有声版）"));
        assertEquals(List.of("1003", "10000501"), shelfIds());
        // pin: the audio book goes before the other, on screen and in the database
        row(shelf, "雷火刀尊（有声版）").performLongClick();
        sheetPick(main, 0);
        waitUntil("pinned", () -> shelfIds().equals(List.of("10000501", "1003")));
        waitUntil("pinned on screen", () -> rows(shelf).toString().indexOf("雷火刀尊（有声版）") < rows(shelf).toString().indexOf("钢铁星舰"));
        assertTrue(visibleTexts(row(shelf, "雷火刀尊（有声版）")).contains("置顶"));
        // the sheet's other entries open the book's pages
        row(shelf, "钢铁星舰").performLongClick();
        Intent comments = started(() -> sheetPick(main, 2));
        assertEquals(BookCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1003", comments.getBundleExtra("bundle") == null ? comments.getStringExtra("BookId")
                : comments.getBundleExtra("bundle").getString("BookId"));
        Intent share = started(() -> sheetPick(main, 3));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("钢铁星舰"));
        for (int tab = 0; tab < 4; tab++) {
            row(shelf, "钢铁星舰").performLongClick();
            sheetPick(main, 4 + tab);
            UserConsumeDialogFragment dialog = consumeDialog(main);
            assertEquals(tab, dialog.getArguments().getInt("UserConsumeDialogIndex"));
            assertEquals("1003", dialog.getArguments().getString("BookId"));
            dialog.dismissAllowingStateLoss();
            waitUntil("closed", () -> find(main.getSupportFragmentManager()) == null);
        }
        row(shelf, "钢铁星舰").performLongClick();
        waitUntil("the sheet", () -> main.findViewById(R.id.into_book_tv) != null);
        Intent detail = started(() -> main.findViewById(R.id.into_book_tv).performClick());
        assertEquals("1003", detail.getStringExtra("BookId"));
        // delete: gone from the server's shelf and the device's
        row(shelf, "钢铁星舰").performLongClick();
        sheetPick(main, 1);
        confirm();
        waitUntil("deleted", () -> !rows(shelf).toString().contains("钢铁星舰"));
        waitUntil("deleted here", () -> shelfIds().equals(List.of("10000501")));
        List<String> serverShelf = new ArrayList<>();
        BookApi.getInstance().getBookCase(AbsHashParams.getMap()).toBlocking().first().getData().getBookCase()
                .forEach(b -> serverShelf.add(b.getId()));
        assertEquals(List.of("10000501"), serverShelf);
    }

    @Test
    public void batchManagementDeletesTheSelectedBooksAndTheShelfShowsTheRest() {
        logIn();
        MainActivity main = shelfTab();
        RecyclerView shelf = list(page(main, BookShelfFragment.class));
        waitUntil("the server's shelf", () -> rows(shelf).toString().contains("雷火刀尊（有声版）"));
        Intent manage = started(() -> menu(main).getChildAt(1).performClick());
        assertEquals(ManageBookShelfActivity.class.getName(), manage.getComponent().getClassName());
        ManageBookShelfActivity batch = open(manage);
        RecyclerView books = batch.findViewById(R.id.book_shelf_cover_rv);
        // select all, then keep the audio book
        batch.findViewById(R.id.right_text_tv).performClick();
        row(books, "雷火刀尊（有声版）").performClick();
        assertTrue(visibleTexts(batch.findViewById(R.id.delete_ll)).toString(), visibleTexts(batch.findViewById(R.id.delete_ll)).contains("删除(" + (rows(books).size() - 1) + ")本"));
        batch.findViewById(R.id.delete_ll).performClick();
        confirm();
        waitUntil("the batch deleted", batch::isFinishing);
        assertEquals(List.of("10000501"), shelfIds());
        shadowOf(main).receiveResult(manage, shadowOf(batch).getResultCode(), null);
        waitUntil("the rest", () -> !rows(shelf).toString().contains("钢铁星舰"));
        assertTrue(rows(shelf).toString().contains("雷火刀尊（有声版）"));
    }
}

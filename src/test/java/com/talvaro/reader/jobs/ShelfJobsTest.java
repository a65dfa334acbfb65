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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ReaderServer;

@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * A fresh install against the tests' server: the app's tables are emptied (one database
     * serves every test in this JVM) and the shelf pages an earlier test's main window left in
     * their shared instances are forgotten, as a new process would have none.
     */
    public static void freshInstall() throws Exception {
        startServer(TEST_DATA);
        SQLiteDbHelper helper = SQLiteDbHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String table : new String[]{"table_book_case", "table_read_record"}) {
            helper.getWritableDatabase().delete(table, null, null);
        }
        for (Class<?> page : new Class<?>[]{BookShelfFragment.class, ReadRcordFragment.class}) {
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

    /** Ends the activities a test opened, newest first, as the user leaving them does. */
    @After
    public void endAll() {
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

    /** The visible texts of each row of a list. */
    public static List<List<String>> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<List<String>> rows = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) {
            return rows;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(visibleTexts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row of a list that shows the title (not the sign header). */
    public static View row(RecyclerView list, String title) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.sign_text) == null && visibleTexts(child).contains(title)) {
                return child;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(list));
    }

    public static List<String> shelfIds() {
        List<String> ids = new ArrayList<>();
        BookCaseDBManager.getInstance().queryAllData().forEach(b -> ids.add(b.getId()));
        return ids;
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
}

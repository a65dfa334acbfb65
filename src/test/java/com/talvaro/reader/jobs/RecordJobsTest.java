/*
 * Drives the reading-records page under Robolectric against the tests' server. Each test first
 * reads books through their detail pages so that records land in the read-record table. It then
 * opens the main window's records page and checks the rows, reopening, pinning, the consume dialog
 * and deletion, on screen and in ReadRecordDBManager. Setup and teardown reuse ShelfJobsTest's
 * helpers, so every test starts with empty tables and no page instances cached from an earlier
 * test.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static com.talvaro.reader.jobs.ShelfJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.ManageBookShelfActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.fragment.ReadRcordFragment;
import com.talvaro.reader.ui.fragment.UserConsumeDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    @Before
    public void setUp() throws Exception {
        // freshInstall also nulls the static instance fields of the shelf page, the records page
        // and the reader, so a records page built by an earlier test is not reused.
        freshInstall();
    }

    @After
    public void tearDown() {
        endAll();
        // endAll idles the main looper for two seconds and closes the screens before wipe empties
        // the tables, so anything the closing screens queued has run first.
        wipe();
    }

    /** Reads a book from its detail page and leaves the reader, which records the reading. */
    private static void read(String bookId) throws InterruptedException {
        BookDetailActivity detail = detail(bookId);
        // started drains earlier starts before clicking, so the intent that open launches is the
        // one this click produced.
        open(started(() -> detail.findViewById(R.id.llReaderState).performClick()));
        endAll();
        // the records keep the reading time to the second
        Thread.sleep(1100);
    }

    private static List<String> recordIds() {
        List<String> ids = new ArrayList<>();
        // The order of the ids is queryAllData's order; the first test expects the book read last
        // to come first.
        ReadRecordDBManager.getInstance().queryAllData().forEach(b -> ids.add(b.getId()));
        return ids;
    }

    /** The main window on its reading-records page. */
    private static RecyclerView recordsPage(MainActivity main) {
        main.findViewById(R.id.bookcase_layout).performClick();
        // page finds the fragment only once it is added and has a view, hence the wait. Its parent
        // holds the ViewPager, which is switched to item 1 without smooth scrolling so that the
        // records page is current at once.
        waitUntil("the records page", () -> page(main, ReadRcordFragment.class) != null);
        ((ViewPager) page(main, ReadRcordFragment.class).getParentFragment().getView().findViewById(R.id.viewPager))
                .setCurrentItem(1, false);
        return list(page(main, ReadRcordFragment.class));
    }

    @Test
    public void recordsListTheReadBooksNewestFirstReopenThemAndDelete() throws Exception {
        read("1002");
        read("2001");
        // "2001" was read after "1002", so it comes first.
        assertEquals(List.of("2001", "1002"), recordIds());
        MainActivity main = mainWindow();
        RecyclerView records = recordsPage(main);
        waitUntil("the records", () -> rows(records).size() == 2);
        // Row 0 is the book read last (洛阳灯火, id 2001) and row 1 is 北港往事 (id 1002), matching the
        // order of the ids.
        assertTrue(rows(records).toString(), rows(records).get(0).contains("洛阳灯火") && rows(records).get(1).contains("北港往事"));
        // a row reopens the book where its reading stands
        Intent reader = started(() -> row(records, "北港往事").performClick());
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        RecommendBook book = (RecommendBook) reader.getSerializableExtra("RecommendBooksBean");
        assertEquals("1002", book.getId());
        // The reader starts at the chapter stored in the book's record.
        assertEquals(ReadRecordDBManager.getInstance().isExist("1002").getCurrentChapter(), book.getCurrentChapter());
        // pinned, the row goes first, and its sheet's 月票 opens that tab for this book
        sheet(main, row(records, "北港往事"));
        // Entry 0 of the sheet pins. 北港往事 was second before the pin and is first after it.
        pick(main, 0);
        waitUntil("pinned", () -> rows(records).get(0).contains("北港往事"));
        sheet(main, row(records, "北港往事"));
        pick(main, "月票");
        UserConsumeDialogFragment dialog = consumeDialog(main);
        assertEquals("1002", dialog.getArguments().getString("BookId"));
        // In the consume dialog's tab order 打赏, 月票, 推荐, 评分, 月票 is page 1.
        assertEquals(1, ((ViewPager) dialog.getView().findViewById(R.id.viewPager)).getCurrentItem());
        dialog.dismissAllowingStateLoss();
        // the row's delete icon, then the action sheet's delete
        row(records, "洛阳灯火").findViewById(R.id.iv_del).performClick();
        // Deleting 洛阳灯火 (2001) leaves only 1002, in the list and in the table.
        waitUntil("one deleted", () -> rows(records).size() == 1);
        assertEquals(List.of("1002"), recordIds());
        sheet(main, row(records, "北港往事"));
        // Entry 1 deletes. Once no record remains, the page shows its empty-state text.
        pick(main, 1);
        waitUntil("all deleted", () -> visibleTexts(page(main, ReadRcordFragment.class).getView()).contains("暂无阅读记录~"));
        assertEquals(List.of(), recordIds());
    }

    @Test
    public void batchManagementDeletesTheSelectedRecords() throws Exception {
        read("1002");
        read("2001");
        MainActivity main = mainWindow();
        RecyclerView records = recordsPage(main);
        waitUntil("the records", () -> rows(records).size() == 2);
        // On the records page, the menu's first child starts batch management, with "bookcase" set
        // to "1".
        Intent manage = started(() -> menu(main).getChildAt(0).performClick());
        assertEquals("1", manage.getStringExtra("bookcase"));
        ManageBookShelfActivity batch = open(manage);
        RecyclerView books = batch.findViewById(R.id.book_shelf_cover_rv);
        row(books, "洛阳灯火").performClick();
        batch.findViewById(R.id.delete_ll).performClick();
        confirm();
        waitUntil("deleted", () -> recordIds().equals(List.of("1002")));
        batch.findViewById(R.id.left_text_tv).performClick();
        // The batch screen's result code is handed back to the main window by hand, which then
        // reloads the list down to the one remaining record.
        shadowOf(main).receiveResult(manage, shadowOf(batch).getResultCode(), null);
        waitUntil("the rest", () -> rows(records).size() == 1);
        assertTrue(rows(records).get(0).contains("北港往事"));
    }
}

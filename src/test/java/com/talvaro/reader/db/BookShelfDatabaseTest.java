/*
 * Checks the shelf and reading-record databases through their singleton managers, using books
 * built by `book` with both time fields set to one value. The shelf test adds three books, pins
 * one, deletes one and removes a recommended one. It checks the list order, pinned flags and the
 * deleted list after each step. The records test checks newest-first order by reading time and
 * that updating a record's time reorders it.
 */
package com.talvaro.reader.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvaro.reader.bean.RecommendBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookShelfDatabaseTest {

    /**
     * A book as the reader stores it when it goes on the shelf (ReadActivity.createRecommendBook).
     */
    private static RecommendBook book(String id, String title, long readingTime) {
        RecommendBook book = new RecommendBook();
        book.setId(id);
        book.setBooktitle(title);
        book.setAuthor("作者" + id);
        book.setCid("1");
        book.setIsRecommend("0");
        book.setTop(false);
        book.setOrderTop(0);
        book.setBatch("");
        // Both times get the same value, so ordering by either gives one result.
        book.setTouchTime(String.valueOf(readingTime));
        book.setRecentReadingTime(String.valueOf(readingTime));
        book.setType(1);
        return book;
    }

    private static List<String> ids(List<RecommendBook> books) {
        List<String> ids = new ArrayList<>();
        for (RecommendBook book : books) {
            ids.add(book.getId());
        }
        return ids;
    }

    @Test
    public void shelfKeepsBooksAddedPinnedAndDeleted() {
        BookCaseDBManager shelf = BookCaseDBManager.getInstance();
        shelf.saveInfo(book("101", "山河", 1700000000000L));
        shelf.saveInfo(book("102", "长夜", 1700000500000L));
        shelf.saveInfo(book("103", "远行", 1700000900000L));
        // Newest first: 103 (…900000) is after 102 (…500000), which is after 101.
        assertEquals(List.of("103", "102", "101"), ids(shelf.queryAllData()));
        assertEquals("山河", shelf.isExist("101").getBooktitle());

        // Pinned as BookShelfFragment does: the row is rewritten and goes first.
        RecommendBook pinned = shelf.isExist("101");
        pinned.setTop(true);
        pinned.setIsRecommend("0");
        pinned.setOrderTop(1);
        pinned.setTouchTime(String.valueOf(System.currentTimeMillis()));
        // Writes the changed row back; with `top` true and `orderTop` 1, book 101 goes ahead of
        // the newer unpinned books.
        shelf.update(pinned);
        List<RecommendBook> books = shelf.queryAllData();
        assertEquals(List.of("101", "103", "102"), ids(books));
        assertTrue(books.get(0).isTop());
        assertFalse(books.get(1).isTop());

        shelf.delete("103");
        // After `delete`, a lookup of the id returns null.
        assertNull(shelf.isExist("103"));
        // A recommended book deleted from the shelf stays listed as deleted.
        shelf.deleteRecommendBook("102");
        assertEquals(List.of("101"), ids(shelf.queryAllData()));
        // The removed book leaves the main list but shows in the deleted list.
        assertEquals(List.of("102"), ids(shelf.queryAllDeleteData()));
    }

    @Test
    public void readingRecordsComeBackNewestFirst() {
        ReadRecordDBManager records = ReadRecordDBManager.getInstance();
        records.saveInfo(book("201", "旧书", 1690000000000L));
        records.saveInfo(book("202", "新书", 1700000000000L));
        records.saveInfo(book("203", "中间", 1695000000000L));
        // Newest reading time first: 202 (1700…) is after 203 (1695…), which is after 201 (1690…).
        assertEquals(List.of("202", "203", "201"), ids(records.queryAllData()));
        // `queryAllDataByTime` returns 202 and 203 but not 201.
        assertEquals(List.of("202", "203"), ids(records.queryAllDataByTime()));

        // Reading the oldest again (ReaderToolBar's update) brings it to the front.
        RecommendBook reread = records.isExist("201");
        // 1710000000000 is later than every other record's time, so after the update 201 comes
        // first.
        reread.setRecentReadingTime("1710000000000");
        records.update(reread);
        assertEquals(List.of("201", "202", "203"), ids(records.queryAllData()));
    }
}

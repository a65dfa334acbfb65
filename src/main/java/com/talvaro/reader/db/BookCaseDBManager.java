/*
 * Stores shelf books as rows of table_book_case, mapping each RecommendBook to 22 positional
 * columns on insert and back on read. The isRecommend column splits rows into three sets: '0' for
 * books on the shelf, '1' for recommended books and '2' for books marked deleted.
 * deleteRecommendBook sets '2' instead of removing the row. Inserts go through execAddData inside
 * transactions; reads use queryData, or the same index mapping in isExist. update replaces a row
 * by deleting and reinserting it.
 */
package com.talvaro.reader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.reader.bean.RecommendBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:此类作为数据库管理类，主要是存放书籍信息
 */
public class BookCaseDBManager {
    //存放书籍信息数据库查询的类
    private final SQLiteDatabase sqLiteDatabase;

    public BookCaseDBManager(Context context) {
        SQLiteDbHelper mHelper = SQLiteDbHelper.getInstance(context);
        sqLiteDatabase = mHelper.getWritableDatabase();
    }

    /**
     * The synchronized keyword only serializes construction; every call returns a distinct manager
     * over the helper's database.
     */
    public static synchronized BookCaseDBManager getInstance() {
        return new BookCaseDBManager(AppUtils.getAppContext());
    }

    /**
     * Exposes the open database so callers can run statements or transactions of their own against
     * the same connection.
     */
    public SQLiteDatabase getSqLiteDatabase() {
        return sqLiteDatabase;
    }

    /**
     * All books go into one transaction. With no catch here, an exception from any insert
     * propagates after finally ends the transaction without marking success, which rolls back
     * every row of the batch.
     */
    public void saveInfos(List<RecommendBook> list) {
        try {
            sqLiteDatabase.beginTransaction();
            for (RecommendBook recommendBook : list) {
                // Twenty-two placeholders, one per value bound in execAddData, in column order.
                String sql =
                    "INSERT INTO table_book_case VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?)";
                execAddData(sqLiteDatabase, recommendBook, sql);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Errors are printed and swallowed, so a caller cannot tell whether the row was written.
     */
    public void saveInfo(RecommendBook book) {
        try {
            sqLiteDatabase.beginTransaction();
            String sql =
                "INSERT INTO table_book_case VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?)";
            execAddData(sqLiteDatabase, book, sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    private void execAddData(SQLiteDatabase sqLiteDatabase, RecommendBook recommendBook, String sql) {

        // Booleans are stored as 1 or 0 and read back by comparing with 1. The value order here
        // must match column indices 0 to 21 in queryData and isExist; for example, index 15 is
        // isRecommend.
        sqLiteDatabase.execSQL(sql, new Object[]{
            recommendBook.getId(),
            recommendBook.isVip() == true ? 1 : 0,
            recommendBook.getTclass(),
            recommendBook.getCover(),
            recommendBook.getAuthor(),
            recommendBook.getBooktitle(),
            recommendBook.getBooklength(),
            recommendBook.getState(),
            recommendBook.getCid(),
            recommendBook.isMark() == true ? 1 : 0,
            recommendBook.getLastUpdateTitle(),
            recommendBook.getLastUpdate(),
            recommendBook.getLastUpdateId(),
            recommendBook.getRecentReadingTime(),
            recommendBook.getTouchTime(),
            recommendBook.getIsRecommend(),
            recommendBook.getTotalChapter(),
            recommendBook.getCurrentChapter(),
            recommendBook.getBatch(),
            recommendBook.isTop() == true ? 1 : 0,
            recommendBook.getOrderTop(),
            recommendBook.getType()
        });
    }

    //查询全部数据
    public List<RecommendBook> queryAllData() {
        // The list exists before the query runs, so on any error the caller gets the rows read so
        // far, possibly none, rather than null.
        List<RecommendBook> books = new ArrayList<>();
        Cursor cursor = null;
        try {
            //获取书籍所有数据
            cursor = queryBookCaseCursor();
            queryData(cursor, books);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return books;
    }

    private void queryData(Cursor cursor, List<RecommendBook> books) {
        // A fresh cursor sits before the first row, so this loop maps each row once and stops
        // after the last.
        while (cursor.moveToNext()) {
            RecommendBook book = new RecommendBook();
            book.setId(cursor.getString(0));
            book.setVip(cursor.getInt(1) == 1);
            book.setTclass(cursor.getString(2));
            book.setCover(cursor.getString(3));
            book.setAuthor(cursor.getString(4));
            book.setBooktitle(cursor.getString(5));
            book.setBooklength(cursor.getString(6));
            book.setState(cursor.getString(7));
            book.setCid(cursor.getString(8));
            book.setMark(cursor.getInt(9) == 1);
            book.setLastUpdateTitle(cursor.getString(10));
            book.setLastUpdate(cursor.getString(11));
            book.setLastUpdateId(cursor.getString(12));
            book.setRecentReadingTime(cursor.getString(13));
            book.setTouchTime(cursor.getString(14));
            book.setIsRecommend(cursor.getString(15));
            book.setTotalChapter(cursor.getString(16));
            book.setCurrentChapter(cursor.getString(17));
            book.setBatch(cursor.getString(18));
            book.setTop(cursor.getInt(19) == 1);
            book.setOrderTop(cursor.getInt(20));
            book.setType(cursor.getInt(21));
            books.add(book);
        }
    }

    //查询已删除的书籍数据
    public List<RecommendBook> queryAllDeleteData() {
        List<RecommendBook> books = new ArrayList<>();
        Cursor cursor = null;
        try {
            //获取已删除书籍的cursor，然后读取数据
            cursor = queryAllDeleteCursor();
            queryData(cursor, books);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return books;
    }

    //获取书籍架上的书籍
    private Cursor queryBookCaseCursor() {
        // Keeps only shelf books, then sorts pinned books (isTop 1) before others and each group
        // by recentReadingTime descending.
        String sql = "SELECT * FROM table_book_case WHERE isRecommend='0'" +
            " ORDER BY isRecommend DESC,isTop DESC,recentReadingTime DESC";
        return sqLiteDatabase.rawQuery(sql, null);
    }

    //获取已删除的书籍
    private Cursor queryAllDeleteCursor() {
        // There is no ORDER BY, so deleted books come back in no specified order.
        String sql = "SELECT * FROM table_book_case WHERE isRecommend='2'";
        return sqLiteDatabase.rawQuery(sql, null);
    }

    /**
     * Recommended books, sorted the same way as the shelf: pinned first, then by recentReadingTime
     * descending.
     */
    private Cursor queryRec() {
        String sql = "SELECT * FROM table_book_case WHERE isRecommend='1'" +
            " ORDER BY isTop DESC,recentReadingTime DESC";
        return sqLiteDatabase.rawQuery(sql, null);
    }

    /**
     * isRec is bound as a string to match the quoted comparisons in the queries. For example,
     * updateRecData(id, 0) moves a book into the shelf set.
     */
    public void updateRecData(String id, int isRec) {
        String sql = "UPDATE table_book_case SET isRecommend=? WHERE id=?";
        sqLiteDatabase.execSQL(sql, new Object[]{String.valueOf(isRec), id});
    }

    //查询推荐的书籍的数据
    public List<RecommendBook> queryAllRecData() {
        List<RecommendBook> books = new ArrayList<>();
        try {
            //获取推荐书籍的cursor，然后读取数据
            try (Cursor cursor = queryRec()) {
                queryData(cursor, books);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return books;
    }

    /**
     * The delete and the reinsertion are not in one transaction. Because saveInfo catches its own
     * errors, this catch only sees failures from delete.
     */
    public void update(RecommendBook book) {
        try {
            delete(book.getId());
            saveInfo(book);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpdateInfo(String id, String lastUpdate, String lastUpdateId, String lastUpdateTitle) {
        try {
            String sql =
                    "UPDATE table_book_case SET lastUpdate=?,lastUpdateId=?,lastUpdateTitle=? WHERE id=?";
            sqLiteDatabase.execSQL(sql, new Object[]{lastUpdate, lastUpdateId, lastUpdateTitle, id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same time string goes into both recentReadingTime and touchTime, so this call moves the
     * book within the shelf's recentReadingTime ordering.
     */
    public void updateChapterInfo(String id, String currentChapter, String totalChapter, String time) {
        try {
            String sql =
                    "UPDATE table_book_case SET currentChapter=?,totalChapter=?,recentReadingTime=?,touchTime=? WHERE id=?";
            sqLiteDatabase.execSQL(sql, new Object[]{currentChapter, totalChapter, time, time, id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This removes the row for good and has no catch, so errors reach the caller.
     */
    public void delete(String id) {
        String sql = "DELETE FROM table_book_case WHERE id=?";
        sqLiteDatabase.execSQL(sql, new Object[]{id});
    }

    /**
     * A soft delete: the row leaves the shelf and recommended queries and then appears in
     * queryAllDeleteData.
     */
    public void deleteRecommendBook(String id) {
        String sql = "UPDATE table_book_case SET isRecommend='2' WHERE id=?";
        sqLiteDatabase.execSQL(sql, new Object[]{id});
    }

    //删除所有数据
    public void deleteAll() {
        // Removes every row whatever its isRecommend value, including recommended and soft-deleted
        // books.
        String sql = "DELETE FROM table_book_case";
        sqLiteDatabase.execSQL(sql);
    }

    //查询某本书籍是否存在
    public RecommendBook isExist(String id) {
        RecommendBook recommendBook = null;
        // A null or empty id returns null without querying. A non-null result holds the row
        // whatever its isRecommend value, so a soft-deleted book still counts as existing.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String sql = "SELECT * FROM table_book_case WHERE id=?";
        //查询book信息
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{id});
        // Only the first matching row is mapped, using the same column indices as queryData.
        if (cursor != null && cursor.moveToNext()) {
            recommendBook = new RecommendBook();
            recommendBook.setId(cursor.getString(0));
            recommendBook.setVip(cursor.getInt(1) == 1);
            recommendBook.setTclass(cursor.getString(2));
            recommendBook.setCover(cursor.getString(3));
            recommendBook.setAuthor(cursor.getString(4));
            recommendBook.setBooktitle(cursor.getString(5));
            recommendBook.setBooklength(cursor.getString(6));
            recommendBook.setState(cursor.getString(7));
            recommendBook.setCid(cursor.getString(8));
            recommendBook.setMark(cursor.getInt(9) == 1);
            recommendBook.setLastUpdateTitle(cursor.getString(10));
            recommendBook.setLastUpdate(cursor.getString(11));
            recommendBook.setLastUpdateId(cursor.getString(12));
            recommendBook.setRecentReadingTime(cursor.getString(13));
            recommendBook.setTouchTime(cursor.getString(14));
            recommendBook.setIsRecommend(cursor.getString(15));
            recommendBook.setTotalChapter(cursor.getString(16));
            recommendBook.setCurrentChapter(cursor.getString(17));
            recommendBook.setBatch(cursor.getString(18));
            recommendBook.setTop(cursor.getInt(19) == 1);
            recommendBook.setOrderTop(cursor.getInt(20));
            recommendBook.setType(cursor.getInt(21));
        }
        if (cursor != null) {
            cursor.close();
        }
        return recommendBook;
    }
}

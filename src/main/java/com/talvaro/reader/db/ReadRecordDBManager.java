/*
 * Stores and reads reading-history rows of table_read_record as RecommendBook objects through one
 * writable database taken from the shared SQLiteDbHelper. Values are written and read by position,
 * so the value order in saveInfo and the column indices in queryData and isExist must both follow
 * the table's declared column order. Rows carry no unique key: update keeps one row per id by
 * deleting before inserting, while updateReadChapter edits progress in place.
 */
package com.talvaro.reader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.reader.bean.RecommendBook;

import java.util.ArrayList;
import java.util.List;

public class ReadRecordDBManager {

  /**
   * Comes from the process-wide helper, so every manager works on the same database.
   */
  private final SQLiteDatabase sqLiteDatabase;

  public ReadRecordDBManager(Context context) {
    sqLiteDatabase = SQLiteDbHelper.getInstance(context).getWritableDatabase();
  }

  /**
   * Each call builds a new manager; only the helper behind it is shared.
   */
  public synchronized static ReadRecordDBManager getInstance() {
    return new ReadRecordDBManager(AppUtils.getAppContext());
  }

  /**
   * Inserts without naming columns, so all 23 values must match the table's declared order, with
   * booleans stored as 1 or 0. If the insert throws, the success flag is never set, endTransaction
   * rolls the insert back and the exception reaches the caller. Saving the same id twice leaves
   * two rows.
   */
  public void saveInfo(RecommendBook info) {
    try {
      sqLiteDatabase.beginTransaction();
      sqLiteDatabase.execSQL(
          "INSERT INTO table_read_record VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
          new Object[]{info.getId(), info.isVip()?1:0, info.getTclass(), info.getCover(),
              info.getAuthor(), info.getBooktitle(), info.getBooklength(), info.getState(), info.getCid(),
                  info.isMark()?1:0,info.getLastUpdateTitle(),info.getLastUpdate(),info.getLastUpdateId(),
              info.getRecentReadingTime(),info.getTouchTime(),info.getIsRecommend(),info.getTotalChapter(),
              info.getCurrentChapter(),info.getBatch(),info.isTop()?1:0,info.getOrderTop(),info.getType(),
              info.getHasExist()});
      sqLiteDatabase.setTransactionSuccessful();
    } finally {
      if (sqLiteDatabase.inTransaction()) sqLiteDatabase.endTransaction();
    }
  }

  /**
   * Because the queries use SELECT *, index 0 is id and index 22 is hasExist; only a stored 1 is
   * read back as true.
   */
  private void queryData(Cursor cursor, List<RecommendBook> list){
    while (cursor.moveToNext()) {
      RecommendBook info = new RecommendBook();
      info.setId(cursor.getString(0));
      info.setVip(cursor.getInt(1)==1);
      info.setTclass(cursor.getString(2));
      info.setCover(cursor.getString(3));
      info.setAuthor(cursor.getString(4));
      info.setBooktitle(cursor.getString(5));
      info.setBooklength(cursor.getString(6));
      info.setState(cursor.getString(7));
      info.setCid(cursor.getString(8));
      info.setMark(cursor.getInt(9)==1);
      info.setLastUpdateTitle(cursor.getString(10));
      info.setLastUpdate(cursor.getString(11));
      info.setLastUpdateId(cursor.getString(12));
      info.setRecentReadingTime(cursor.getString(13));
      info.setTouchTime(cursor.getString(14));
      info.setIsRecommend(cursor.getString(15));
      info.setTotalChapter(cursor.getString(16));
      info.setCurrentChapter(cursor.getString(17));
      info.setBatch(cursor.getString(18));
      info.setTop(cursor.getInt(19)==1);
      info.setOrderTop(cursor.getInt(20));
      info.setType(cursor.getInt(21));
      info.setHasExist(cursor.getInt(22));
      list.add(info);
    }
  }

  /**
   * Never returns null: a failing query is printed, and whatever rows were read before the failure
   * are returned.
   */
  public List<RecommendBook> queryAllData() {
    List<RecommendBook> list = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor = queryBookCaseCursor();
      queryData(cursor,list);
    }catch (Exception e){
      e.printStackTrace();
    }finally {
      if (cursor!=null)cursor.close();
    }
    return list;
  }

  /**
   * Returns at most the two most recently read books.
   */
  public List<RecommendBook> queryAllDataByTime() {
    List<RecommendBook> list = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor = sqLiteDatabase.rawQuery(
          "SELECT * FROM table_read_record ORDER BY recentReadingTime DESC limit 2",null);
      queryData(cursor,list);
    }catch (Exception e){
      e.printStackTrace();
    }finally {
      if (cursor!=null)cursor.close();
    }
    return list;
  }

  /**
   * Pinned books (isTop 1) come first, then by reading time, capped at 30 rows. recentReadingTime
   * is a varchar column, so it sorts as text, where "9" sorts above "10".
   */
  private Cursor queryBookCaseCursor() {
    return sqLiteDatabase.rawQuery(
        "SELECT * FROM table_read_record ORDER BY isTop DESC,recentReadingTime DESC limit 30",
        null);
  }

  /**
   * Returns the first row whose id matches, or null if there is none; any further rows with the
   * same id are ignored.
   */
  public RecommendBook isExist(String groupKey) {
    RecommendBook info=null;
    // a null id never matches a row
    if (groupKey == null) return null;
    Cursor cursor = sqLiteDatabase.rawQuery(
        "SELECT * FROM table_read_record WHERE id=?", new String[]{groupKey});
    if (cursor!=null&&cursor.moveToNext()){
      info = new RecommendBook();
      info.setId(cursor.getString(0));
      info.setVip(cursor.getInt(1)==1);
      info.setTclass(cursor.getString(2));
      info.setCover(cursor.getString(3));
      info.setAuthor(cursor.getString(4));
      info.setBooktitle(cursor.getString(5));
      info.setBooklength(cursor.getString(6));
      info.setState(cursor.getString(7));
      info.setCid(cursor.getString(8));
      info.setMark(cursor.getInt(9)==1);
      info.setLastUpdateTitle(cursor.getString(10));
      info.setLastUpdate(cursor.getString(11));
      info.setLastUpdateId(cursor.getString(12));
      info.setRecentReadingTime(cursor.getString(13));
      info.setTouchTime(cursor.getString(14));
      info.setIsRecommend(cursor.getString(15));
      info.setTotalChapter(cursor.getString(16));
      info.setCurrentChapter(cursor.getString(17));
      info.setBatch(cursor.getString(18));
      info.setTop(cursor.getInt(19)==1);
      info.setOrderTop(cursor.getInt(20));
      info.setType(cursor.getInt(21));
      info.setHasExist(cursor.getInt(22));
    }
    if (cursor!=null) cursor.close();
    return info;
  }

  /**
   * Removes every row with this id, then writes a single new one.
   */
  public void update(RecommendBook info) {
    delete(info.getId());
    saveInfo(info);
  }

  /**
   * Changes only the three progress columns of rows that already exist; an id with no row is not
   * added. Errors are printed, not thrown.
   */
  public void updateReadChapter(String bookId,String currentChapter, String totalChapter, String touchTime){
    try {
      String sql = "UPDATE table_read_record SET currentChapter=?,totalChapter=?," +
              "touchTime=? WHERE id=?";
      sqLiteDatabase.execSQL(sql, new Object[]{currentChapter, totalChapter, touchTime, bookId});
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Deletes every row with this id, since duplicates are possible. A null id is bound as SQL NULL
   * and matches nothing.
   */
  public void delete(String groupIds) {
    String sql = "DELETE FROM table_read_record WHERE id=?";
    sqLiteDatabase.execSQL(sql, new Object[]{groupIds});
  }

  public void deleteAll() {
    sqLiteDatabase.execSQL("DELETE FROM table_read_record");
  }

}

/*
 * Opens the app's SQLite database through one lazily created helper and defines its bookshelf,
 * read-history and audio-playback tables. onCreate builds the version 2 schema, and onUpgrade
 * brings a version 1 database up to it. The read-history schema must stay in step with the
 * positional reads and writes in ReadRecordDBManager.
 */
package com.talvaro.reader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDbHelper extends SQLiteOpenFixedHelper {

  static final String DB_NAME = "lc_yk.db";
  static final int DB_VERSION = 2;

  /**
   * Volatile, so a thread that checks the field outside the lock sees a fully built helper.
   */
  private static volatile SQLiteDbHelper sqLiteDbHelper;

  public SQLiteDbHelper(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
  }

  /**
   * Double-checked locking builds the helper once; the context from the first call is kept and
   * later contexts are ignored.
   */
  public static SQLiteDbHelper getInstance(Context context){
    if (sqLiteDbHelper == null){
      synchronized (SQLiteDbHelper.class){
        if (sqLiteDbHelper == null){
          sqLiteDbHelper = new SQLiteDbHelper(context);
        }
      }
    }
    return sqLiteDbHelper;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(createBookCaseTable()); //书架
    db.execSQL(createReadRecordTable());  //阅读历史记录
    db.execSQL(createAudioReadRecordTable());  //音频播放记录
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only version 1 is handled. ALTER TABLE appends columns at the end, so an upgraded
    // read-history table ends with type and then hasExist, matching a fresh table. Existing rows
    // get NULL in the new columns because no default is declared here.
    if (oldVersion == 1){
      db.execSQL("ALTER TABLE table_book_case ADD COLUMN type integer");
      db.execSQL("ALTER TABLE table_read_record ADD COLUMN type integer");
      db.execSQL("ALTER TABLE table_read_record ADD COLUMN hasExist integer");
      db.execSQL(createAudioReadRecordTable());
    }
  }

  private String createAudioReadRecordTable() {
    return "create table table_audio_read_record" +
            "(id varchar(16)" +
            ",chapterId integer default 0" +
            ",playRate integer default 0" +
            ",playStatus integer default 0" +
            ")";
  }

  /**
   * Has the read-history table's first 22 columns but no hasExist.
   */
  private String createBookCaseTable(){
    return "create table table_book_case" +
        "(id varchar(16)" +
        ",isVip integer default 0" +
        ",tclass varchar(8)" +
        ",cover varchar(32)" +
        ",author varchar(8)" +
        ",booktitle varchar(32)" +
        ",booklength varchar(8)" +
        ",status varchar(1) default '0'" +
        ",cid varchar(16) default '0'" +
        ",isMark integer default 0" +
        ",lastUpdateTitle varchar(32)" +
        ",lastUpdate varchar(32)" +
        ",lastUpdateId varchar(16)" +
        ",recentReadingTime varchar(16)" +
        ",touchTime varchar(16)" +
        ",isRecommend varchar(1) default '0'" +
        ",totalChapter varchar(8)" +
        ",currentChapter varchar(8)" +
        ",batch varchar(32)" +
        ",isTop integer default 0" +
        ",orderTop integer" +
        ",type integer default 0" +
        ")";
  }

  /**
   * This order fixes the positions ReadRecordDBManager uses: 23 columns, from id at 0 to hasExist
   * at 22. No column is a key, so ids may repeat.
   */
  private String createReadRecordTable(){
    return "create table table_read_record" +
        "(id varchar(16)" +
        ",isVip integer default 0" +
        ",tclass varchar(8)" +
        ",cover varchar(32)" +
        ",author varchar(8)" +
        ",booktitle varchar(32)" +
        ",booklength varchar(8)" +
        ",status varchar(1) default '0'" +
        ",cid varchar(16) default '0'" +
        ",isMark integer default 0" +
        ",lastUpdateTitle varchar(32)" +
        ",lastUpdate varchar(32)" +
        ",lastUpdateId varchar(16)" +
        ",recentReadingTime varchar(16)" +
        ",touchTime varchar(16)" +
        ",isRecommend varchar(1) default '0'" +
        ",totalChapter varchar(8)" +
        ",currentChapter varchar(8)" +
        ",batch varchar(32)" +
        ",isTop integer default 0" +
        ",orderTop integer" +
        ",type integer default 0" +
        ",hasExist integer default 0)";
  }

}

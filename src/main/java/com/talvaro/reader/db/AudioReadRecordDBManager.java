/*
 * Reads and writes audio playback records (id, chapter id, play rate, play status) in
 * table_audio_read_record, using a writable database from the shared SQLiteDbHelper. saveInfo
 * inserts a row inside a transaction, and getAudioInfo reads one row by id. updateInfo rewrites
 * the three values for an id, and delete removes the row. getInstance builds a new manager on each
 * call.
 */
package com.talvaro.reader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.reader.bean.AudioRecordInfo;

import java.util.Locale;

public class AudioReadRecordDBManager {
    //存放音频播放记录的数据库
    private final SQLiteDatabase sqLiteDatabase;

    public AudioReadRecordDBManager(Context context) {
        SQLiteDbHelper mHelper = SQLiteDbHelper.getInstance(context);
        sqLiteDatabase = mHelper.getWritableDatabase();
    }

    public static synchronized AudioReadRecordDBManager getInstance() {
        return new AudioReadRecordDBManager(AppUtils.getAppContext());
    }

    public void saveInfo(AudioRecordInfo audioRecordInfo) {
        try {
            sqLiteDatabase.beginTransaction();
            // The four positional values follow the column order bound in execAddData: id, chapter
            // id, play rate, play status.
            String sql =
                    "INSERT INTO table_audio_read_record VALUES(?,?,?,?)";
            execAddData(sqLiteDatabase, audioRecordInfo, sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If setTransactionSuccessful did not run because the insert threw, endTransaction
            // here rolls the insert back.
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    private void execAddData(SQLiteDatabase sqLiteDatabase,AudioRecordInfo audioRecordInfo, String sql) {

        sqLiteDatabase.execSQL(sql, new Object[]{
                audioRecordInfo.getId(),
                audioRecordInfo.getChapterId(),
                audioRecordInfo.getPlayRate(),
                audioRecordInfo.getPlayStatus()
        });
    }

    public AudioRecordInfo getAudioInfo(int id) {
        AudioRecordInfo audioRecordInfo = null;
        // Id 0 is treated as no record and returns null without querying.
        if (id == 0) {
            return null;
        }
        // The id is formatted into a quoted literal, so 42 gives WHERE id='42'.
        String sql = String.format(Locale.CHINA, "SELECT * FROM table_audio_read_record WHERE id='%d'", id);
        //查询播放记录
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        // Only the first matching row is mapped; with no match the method returns null.
        if (cursor != null && cursor.moveToNext()) {
            audioRecordInfo = new AudioRecordInfo();
            audioRecordInfo.setId(cursor.getString(0));
            audioRecordInfo.setChapterId(cursor.getInt(1));
            audioRecordInfo.setPlayRate(cursor.getInt(2));
            audioRecordInfo.setPlayStatus(cursor.getInt(3));
        }
        if (cursor != null) {
            cursor.close();
        }
        return audioRecordInfo;
    }

    //更新
    public void updateInfo(int id, int chapterId, long playRate, int playStatus){
        try {
            String sql = String.format("UPDATE table_audio_read_record SET chapterId=%d,playRate=%d,playStatus=%d WHERE id='%d'",
                    chapterId, (int)playRate, playStatus, id);
            // Errors are printed and swallowed, so the caller cannot tell whether a row changed.
            sqLiteDatabase.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(String id) {
        String sql = "DELETE FROM table_audio_read_record WHERE id=?";
        // Unlike the other writes, this one has no catch, so SQL errors reach the caller.
        sqLiteDatabase.execSQL(sql, new Object[]{id});
    }
}

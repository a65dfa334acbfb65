/*
 * Robolectric tests that save chapters through CacheManager.saveChapterFile and check three
 * things: the file lands where FileUtils.getChapterFile says, it reads back correctly with the
 * charset FileUtils detects, and a chapter or book never saved gives null.
 */
package com.talvaro.reader.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvaro.dev.libs.utils.FileUtils;
import com.talvaro.reader.bean.ChapterContents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * Reads a chapter back the way the reader's PageFactory does.
     */
    private static String readAsReader(String bookId, int chapterId) throws Exception {
        // The charset is detected from the file, not assumed, so the test fails if the saved bytes
        // aren't in an encoding the reader's detection recognises.
        File file = FileUtils.getChapterFile(bookId, chapterId);
        String charset = FileUtils.getCharset(file.getAbsolutePath());
        return new String(Files.readAllBytes(file.toPath()), charset);
    }

    private static ChapterContents chapter(int id, String contents, String intro) {
        ChapterContents chapter = new ChapterContents();
        chapter.setId(id);
        chapter.setContents(contents);
        chapter.setChapterIntro(intro);
        return chapter;
    }

    @Test
    public void savedChapterIsReadBackByTheReader() throws Exception {
        String text = "第一章 雨夜\n　　窗外的雨下了一整夜。";
        CacheManager.getInstance().saveChapterFile("1001", 7, chapter(7, text, null));

        // The manager's lookup must resolve to the same path that FileUtils computes, or the
        // reader would look in the wrong place.
        assertEquals(FileUtils.getChapterFile("1001", 7), CacheManager.getInstance().getChapterFile("1001", 7));
        assertEquals(text, readAsReader("1001", 7));
    }

    @Test
    public void chapterNotCachedIsReportedMissing() {
        CacheManager.getInstance().saveChapterFile("1002", 1, chapter(1, "第一章", null));

        // Both a missing chapter of a cached book and a book with nothing cached give null.
        assertNull(CacheManager.getInstance().getChapterFile("1002", 2));
        assertNull(CacheManager.getInstance().getChapterFile("1003", 1));
    }

    @Test
    public void paidChapterWithoutTextKeepsItsIntro() throws Exception {
        // Contents of only spaces count as no text, so the chapter intro is written to the file
        // instead.
        CacheManager.getInstance().saveChapterFile("1004", 30, chapter(30, "  ", "本章为付费章节，试读部分……"));

        assertEquals("本章为付费章节，试读部分……", readAsReader("1004", 30));
    }
}

/*
 * Robolectric tests of SettingManager's per-book read progress. saveReadProgress stores a chapter
 * and two offsets under a book id, and getReadProgress returns them as an int array. Both tests
 * use the one shared instance, so each uses its own book ids.
 */
package com.talvaro.reader.manager;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    @Test
    public void readProgressIsKeptPerBook() {
        SettingManager settings = SettingManager.getInstance();
        settings.saveReadProgress("progress-a", 12, 300, 900, true);
        settings.saveReadProgress("progress-b", 40, 0, 750, true);
        // A second save for the same book replaces the first, and the other book's progress is
        // left alone.
        settings.saveReadProgress("progress-a", 12, 900, 1600, true);

        assertArrayEquals(new int[]{12, 900, 1600}, settings.getReadProgress("progress-a"));
        assertArrayEquals(new int[]{40, 0, 750}, settings.getReadProgress("progress-b"));
        // A book that was never saved reads as three zeros.
        assertArrayEquals(new int[]{0, 0, 0}, settings.getReadProgress("progress-none"));
    }

    @Test
    public void openingAnotherChapterStartsAtItsBeginning() {
        SettingManager settings = SettingManager.getInstance();
        settings.saveReadProgress("chapter-a", 3, 500, 1200, true);

        // Setting the chapter it is already on keeps both offsets; moving to chapter 8 resets them
        // to 0.
        settings.setChapter("chapter-a", 3);
        assertArrayEquals(new int[]{3, 500, 1200}, settings.getReadProgress("chapter-a"));

        settings.setChapter("chapter-a", 8);
        assertArrayEquals(new int[]{8, 0, 0}, settings.getReadProgress("chapter-a"));
    }
}

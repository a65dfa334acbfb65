/*
 * Robolectric tests, with native graphics, of the reader's read-aloud mode. Each test opens book
 * 1005 or 1001 through the shared Reading helper, taps the headphones button, then moves the main
 * looper's clock forward and checks where the page position has got to. Timing is checked by
 * arithmetic: letters counts the characters of the page shown, leaving out the punctuation and
 * whitespace that are stripped, and each test multiplies that count by the milliseconds one letter
 * takes at the current pace. The voice, the speed and the stop timer are checked across leaving
 * and reopening the reader.
 */
package com.talvaro.reader.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.talvaro.reader.R;
import com.talvaro.reader.manager.CacheManager;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.view.readview.BaseReadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static com.talvaro.reader.AppTestSupport.OPENED;
import static com.talvaro.reader.AppTestSupport.nextStartedActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAloudJobsTest {

    @Before
    public void setUp() throws Exception {
        Reading.fresh();
    }

    @After
    public void tearDown() throws Exception {
        Reading.closeAll();
    }

    /** The toolbar's headphones: reading aloud starts at the page shown. */
    private static void readAloud(ReadActivity reader) throws InterruptedException {
        // The center tap brings up the toolbar, which holds the headphones button; idling the
        // looper lets the start of reading aloud run before the caller goes on.
        Reading.center(Reading.page(reader));
        reader.findViewById(R.id.ivSound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The letters the speech engine gets for the page shown: its text without the punctuation it is cut at. */
    private static int letters(ReadActivity reader) throws Exception {
        // getReadPos gives the chapter, the start byte and the end byte of the page; the bytes
        // between them in the cached chapter file are the page's UTF-8 text.
        int[] at = Reading.page(reader).getReadPos();
        byte[] chapter = Files.readAllBytes(CacheManager.getInstance().getChapterFile(reader.getBookId(), at[0]).toPath());
        String text = new String(Arrays.copyOfRange(chapter, at[1], at[2]), StandardCharsets.UTF_8);
        // For example, a page reading "你好，世界。" gives 4 letters: the comma and the full stop are
        // removed, as is any whitespace.
        return text.replaceAll("[？！，。\\s]", "").length();
    }

    private static void clock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run a second at a time, up to five minutes, until the condition holds. */
    private static void listenUntil(String what, BooleanSupplier condition) {
        // At most 300 steps of one second, five minutes of looper time; the condition is checked
        // before each step, so a condition that already holds takes no time.
        for (int second = 0; second < 300 && !condition.getAsBoolean(); second++) {
            clock(1000);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void eachPageIsSpokenAndTheReaderFollowsToTheNext() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        BaseReadView page = Reading.page(reader);
        readAloud(reader);
        // at the engine's default pace a letter takes 1250 / 6 ms
        long speaking = letters(reader) * 1250L / 6;
        // For a page of 60 letters the time is 60 * 1250 / 6 = 12500 ms.
        int[] first = page.getReadPos();
        // At nine tenths of that time the page has not moved; two more tenths take it past the
        // end, so the next page starts where the first ended.
        clock(speaking * 9 / 10);
        assertArrayEquals(first, page.getReadPos());
        clock(speaking * 2 / 10);
        assertEquals(first[2], page.getReadPos()[1]);
        // and on through the chapter into the next one, no finger needed
        listenUntil("the next chapter read aloud", () -> page.getReadPos()[0] == 12);
    }

    @Test
    public void voiceAndSpeedAreKept() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        readAloud(reader);
        Reading.center(Reading.page(reader));
        reader.findViewById(R.id.special_male_voice).performClick();
        assertEquals(2, SettingManager.getInstance().getVoiceType());
        // Dragging the speed bar to its far end stores 15, the value the reopened reader shows as
        // the bar's maximum.
        Reading.drag(reader.findViewById(R.id.speed_seek_bar), 1f);
        assertEquals(15, SettingManager.getInstance().getVoiceSpeed());
        // Leaving destroys the reader, so the reopened one must read the voice and speed back from
        // stored settings.
        Reading.leave(reader);

        ReadActivity again = Reading.reader(Reading.book("1005"));
        assertTrue(again.findViewById(R.id.special_male_voice).isSelected());
        assertFalse(again.findViewById(R.id.ordinary_female_voice).isSelected());
        SeekBar speed = again.findViewById(R.id.speed_seek_bar);
        assertEquals(speed.getMax(), speed.getProgress());
        // the engine speaks at the kept pace: 1250 / 16 ms a letter
        BaseReadView page = Reading.page(again);
        readAloud(again);
        int[] first = page.getReadPos();
        // With 60 letters this is 75000 / 16 = 4687, times 12 / 10 = 5624 ms, less than half of
        // the 12500 ms the default pace needs, so the turn proves the kept speed is in use.
        clock(letters(again) * 1250L / 16 * 12 / 10);
        assertEquals(first[2], page.getReadPos()[1]);
    }

    @Test
    public void stopTimerEndsReadingAfterTheChapterOrTheTime() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1005"));
        BaseReadView page = Reading.page(reader);
        readAloud(reader);
        Reading.center(page);
        reader.findViewById(R.id.tv_timing).performClick();
        reader.findViewById(R.id.talvaro_sound_timing_item5).performClick(); // to the end of this chapter
        clock(Duration.ofMinutes(5).toMillis());
        // Five looper minutes end on the last byte of chapter 11, the chapter being read, and the
        // reading goes no further.
        assertEquals(11, page.getReadPos()[0]);
        assertEquals(Reading.length("1005", 11), page.getReadPos()[2]);

        // the timed stop: the minutes the list offers end in the same stop
        Reading.previous(page);
        readAloud(reader);
        Reading.center(page);
        reader.findViewById(R.id.tv_timing).performClick();
        reader.findViewById(R.id.talvaro_sound_timing_item1).performClick(); // 15 minutes
        int[] before = page.getReadPos();
        listenUntil("reading on", () -> !Arrays.equals(before, page.getReadPos()));
        // startTimer is called directly with a short time; the 400 ms sleep is real time, twice
        // the 200 given, after which three looper minutes must not move the page.
        reader.startTimer(200);
        Thread.sleep(400);
        int[] stopped = page.getReadPos();
        clock(Duration.ofMinutes(3).toMillis());
        assertArrayEquals(stopped, page.getReadPos());

        // the stop time holds while the screen is off
        readAloud(reader);
        int[] again = page.getReadPos();
        listenUntil("reading on again", () -> !Arrays.equals(again, page.getReadPos()));
        reader.startTimer(200);
        // OPENED holds the controllers of the screens the test opened; the reader's own controller
        // pauses and stops it as a screen going dark does.
        ActivityController<?> screen = OPENED.stream().filter(c -> c.get() == reader).findFirst().get();
        screen.pause().stop();
        Thread.sleep(400);
        int[] stoppedWhileOff = page.getReadPos();
        clock(Duration.ofMinutes(3).toMillis());
        assertArrayEquals(stoppedWhileOff, page.getReadPos());
        // The reader is restarted and resumed, so it is back in its normal state when the test
        // ends.
        screen.restart().resume();
    }

    @Test
    public void aBookWithAnAudioEditionOffersItInstead() throws Exception {
        ReadActivity reader = Reading.reader(Reading.book("1001"));
        // The book's detail is waited for before the headphones are tapped.
        Reading.await("the book's detail", () -> reader.getBookDetail() != null);
        readAloud(reader);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.dialog_confirm_tv).performClick();
        Intent audio = nextStartedActivity();
        assertEquals(SoundBookDetailActivity.class.getName(), audio.getComponent().getClassName());
        // Book 1001 has the audio edition 501 in the test data, passed on as the soundId extra.
        assertEquals("501", audio.getStringExtra("soundId"));

        // or the text is read aloud after all
        BaseReadView page = Reading.page(reader);
        int[] first = page.getReadPos();
        readAloud(reader);
        // Cancelling the offer dismisses it and the text is read aloud, so the page moves on.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_tv).performClick();
        Reading.await("the next page read aloud", () -> !Arrays.equals(first, page.getReadPos()));
    }
}

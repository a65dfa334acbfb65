/*
 * Robolectric tests of audio playback in MediaPlayerService: playing, pausing, skipping and
 * seeking chapters from the detail page, the stored access credentials, the media notification and
 * its actions, remembered progress, and paid chapters with purchase and recharge. Robolectric
 * starts no services, so the test plays the system's part: newService binds a fresh controller so
 * MainActivity's bindService reaches it, and host runs each queued start command, creating the
 * service before the first one and destroying it once it has stopped itself. play advances the
 * main looper's clock and then calls host, and until repeats play in 10 ms steps, so starts the
 * app sends while time passes are carried out. running and startId are the state host keeps across
 * these calls, and tearDown destroys a service still running.
 */
package com.talvaro.reader.jobs;

import static android.os.Looper.getMainLooper;
import static com.talvaro.reader.AppTestSupport.*;
import static com.talvaro.reader.jobs.AudioJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.audio.MediaPlayerService;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.PaymentActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The controller whose instance the app binds to; newService replaces it after each destroy,
     * so a later start gets a new instance.
     */
    private ServiceController<MediaPlayerService> service;
    /**
     * True from host's create to its destroy; setRunning also reports it to ActivityManager.
     */
    private boolean running;
    /**
     * Grows across the whole test, as the system's start ids do, so each startCommand gets a new
     * one: 1, 2, 3 and on.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        startServer(TEST_DATA);
        forgetListening();
        // Bound before any screen opens, so MainActivity's bindService finds this instance when it
        // starts.
        newService();
    }

    /** The system's part: MainActivity's bindService reaches the player service that runs next. */
    private void newService() {
        service = Robolectric.buildService(MediaPlayerService.class);
        // onBind is called on the instance before create, which host runs only when the first
        // start command arrives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // Only a service that host created and has not ended is destroyed here.
        if (running) {
            service.destroy();
        }
        closeAll();
        // Clears Glide's singleton so image loading from one test does not carry into the next.
        Glide.tearDown();
    }

    /** Runs the start commands the app sent, as the system does, and ends the service once it stopped itself. */
    private void host() {
        Intent intent;
        // Drains every start request queued since the last call, not just one.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!running) {
                service.create();
                setRunning(true);
            }
            // Flags are 0 and each command gets the next start id.
            service.withIntent(intent).startCommand(0, ++startId);
        }
        // isStoppedBySelf records a stopSelf; the service is then destroyed, running turns false
        // for checks such as the service's end, and a fresh controller is bound for the next
        // start.
        if (running && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            setRunning(false);
            newService();
        }
    }

    private void setRunning(boolean on) {
        running = on;
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        if (on) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, MediaPlayerService.class);
            list.add(info);
        }
        // The shadow ActivityManager reports exactly this list as the running services: one
        // MediaPlayerService entry while running, none otherwise.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /** Lets time pass (and the server answer) until the condition holds. */
    private void until(String what, BooleanSupplier condition) {
        // At most 1000 rounds, about 10 s of looper time, before it fails; the condition is first
        // checked after 10 ms have passed.
        for (int i = 0; i < 1000; i++) {
            play(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Real sleep, because the server's answers come in on other threads and the looper
                // clock alone does not wait for them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A tap, then the frame after it (a button takes the next tap only then). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the player play on for that long. */
    private void play(Duration time) {
        // Runs everything posted to fall due within that time, then carries out any service start
        // queued meanwhile.
        shadowOf(getMainLooper()).idleFor(time);
        host();
    }

    private static void tapChapter(SoundBookDetailActivity detail, int position) {
        RecyclerView list = detail.findViewById(R.id.swipe_target);
        // findViewHolderForAdapterPosition finds bound rows only, so the position must be laid
        // out; the click goes to the row's rl_all area.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_all).performClick();
    }

    private static int icon(View view) {
        // Icons are compared by the resource id their drawable was made from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static SeekBar bar(SoundBookDetailActivity detail) {
        return detail.findViewById(R.id.audio_seek_bar);
    }

    /** Whether the book's player shows a chapter of that length (ms). */
    private static boolean lasts(SoundBookDetailActivity detail, int length) {
        // Null while the player is not in the layout yet, so an early poll returns false; the max
        // is the chapter's length in ms, as 620_000 for chapter 1's 10:20 or 580_000 for chapter
        // 2's 09:40.
        return bar(detail) != null && bar(detail).getMax() == length;
    }

    /** The user drags the bar to that position. */
    private static void drag(SeekBar bar, int position) {
        // setProgress alone is not a user seek; the start and stop tracking calls are what a drag
        // delivers to the listener.
        bar.setProgress(position);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void assertNear(long expected, long actual) {
        // Allows 2000 ms either way: 10_000 expected accepts anything from 8_000 to 12_000.
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) <= 2000);
    }

    /** The media notification's large view as it shows now. */
    private View notification() {
        // Inflates the first notification's big view anew on each call, so callers read it again
        // after each action instead of keeping a view.
        return shadowOf(notifications).getAllNotifications().get(0).bigContentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void freeChapterPlaysPausesResumesSkipsAndSeeks() {
        MainActivity main = mainWindow();
        SoundBookDetailActivity detail = audioBook("501");
        tapChapter(detail, 0);
        SeekBar bar = bar(detail);
        View playButton = detail.findViewById(R.id.iv_play);
        until("the first chapter", () -> bar.getMax() == 620_000);
        // The main window's book id follows the chapter being played.
        assertEquals(501, main.getBookId());
        assertEquals("第1集 断剑", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // the first chapter has no chapter before it
        assertEquals(R.mipmap.a_l_gray, icon(detail.findViewById(R.id.iv_prev_page)));
        assertEquals(R.mipmap.a_r_green, icon(detail.findViewById(R.id.iv_next_page)));
        play(Duration.ofSeconds(10));
        // Ten seconds played from the start.
        assertNear(10_000, bar.getProgress());
        assertEquals(R.mipmap.icon_zt, icon(playButton));

        tap(playButton);
        // a call that rings and ends while paused leaves it paused
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        play(Duration.ofSeconds(30));
        assertEquals(R.mipmap.icon_bf, icon(playButton));
        tap(playButton);
        play(Duration.ofSeconds(5));
        assertEquals(R.mipmap.icon_zt, icon(playButton));
        // The 30 s while paused did not count: 10 s before the pause plus 5 s after it gives
        // 15_000.
        assertNear(15_000, bar.getProgress());

        tap(detail.findViewById(R.id.ll_next_seconds));
        play(Duration.ofSeconds(2));
        // The values fit a 15 s jump each way with 2 s played after: 15_000 + 15_000 + 2_000 =
        // 32_000, then 32_000 − 15_000 + 2_000 = 19_000, within 2 s of 18_500.
        assertNear(32_000, bar.getProgress());
        tap(detail.findViewById(R.id.ll_prev_seconds));
        play(Duration.ofSeconds(2));
        assertNear(18_500, bar.getProgress());
        // Dragged to 300_000 plus 2 s of play gives 302_000.
        drag(bar, 300_000);
        play(Duration.ofSeconds(2));
        assertNear(302_000, bar.getProgress());

        tap(detail.findViewById(R.id.iv_next_page));
        until("the next chapter", () -> bar.getMax() == 580_000);
        assertEquals("第2集 老铁匠", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(R.mipmap.a_l_green, icon(detail.findViewById(R.id.iv_prev_page)));
        tap(detail.findViewById(R.id.iv_prev_page));
        until("the chapter before", () -> bar.getMax() == 620_000);
        // at its end the next chapter follows
        drag(bar, 615_000);
        play(Duration.ofSeconds(6));
        until("the next chapter after the end", () -> bar.getMax() == 580_000);
        play(Duration.ofSeconds(5));
        // The chapter that follows starts from zero: 5 s in.
        assertNear(5_000, bar.getProgress());
    }

    @Test
    public void storedCredentialsServeUntilTheyExpire() {
        mainWindow();
        SoundBookDetailActivity detail = audioBook("501");
        tapChapter(detail, 0);
        // AccessKeyId is waited for as well as the length, so first holds the key that was stored,
        // not an empty one.
        until("the first chapter", () -> lasts(detail, 620_000) && !key().isEmpty());
        String first = key();
        tap(detail.findViewById(R.id.iv_play));
        tap(detail.findViewById(R.id.iv_next_page));
        until("the next chapter", () -> lasts(detail, 580_000));
        // Chapter 2 was fetched with the same key, so no new credentials were taken while the
        // stored ones had not expired.
        assertEquals(first, key());
        tap(detail.findViewById(R.id.iv_play));
        // they expire (the wall clock does not follow the test's looper clock: their stored end is passed)
        SharedPreferencesUtil.getInstance().putLong("Expiration", System.currentTimeMillis() / 1000 - 1);
        tap(detail.findViewById(R.id.iv_prev_page));
        // Going back to chapter 1 needs credentials again, and only a changed AccessKeyId passes.
        until("fresh credentials", () -> lasts(detail, 620_000) && !key().equals(first));
    }

    private static String key() {
        return SharedPreferencesUtil.getInstance().getString("AccessKeyId");
    }

    @Test
    public void notificationShowsTheChapterAndItsActionsReachTheService() {
        MainActivity main = mainWindow();
        SoundBookDetailActivity detail = audioBook("501");
        tapChapter(detail, 0);
        until("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("第1集 断剑", text(notification(), R.id.notification_sound_book_chapter));
        assertEquals(R.mipmap.talvaro_notification_pause, icon(notification().findViewById(R.id.iv_play)));

        tap(notification().findViewById(R.id.notification_sound_start));
        // The same button toggles: the pause icon while playing, the start icon while paused, and
        // the page's own button follows with icon_bf.
        until("the pause", () -> icon(notification().findViewById(R.id.iv_play)) == R.mipmap.talvaro_notification_start);
        assertEquals(R.mipmap.icon_bf, icon(detail.findViewById(R.id.iv_play)));
        tap(notification().findViewById(R.id.notification_sound_next));
        until("the next chapter", () -> text(notification(), R.id.notification_sound_book_chapter).equals("第2集 老铁匠"));
        tap(notification().findViewById(R.id.notification_sound_prev));
        until("the chapter before", () -> lasts(detail, 620_000));

        // back in the main window, its now-playing control goes back to the book
        leave(detail);
        View control = main.findViewById(R.id.small_ll);
        assertTrue(control.isShown());
        tap(control);
        Intent[] back = new Intent[1];
        // The intent is polled for because it may not be there right after the tap.
        until("the book again", () -> (back[0] = nextStartedActivity()) != null);
        assertEquals("501", back[0].getStringExtra("soundId"));
        SoundBookDetailActivity again = open(back[0]);
        until("its player", () -> lasts(again, 620_000));
        assertEquals("第1集 断剑", text(again.getWindow().getDecorView(), R.id.tv_title));
        leave(again);

        // Closing from the notification ends the service: it stops itself, host destroys it, the
        // notification goes and the main window's control hides.
        tap(notification().findViewById(R.id.notification_sound_close));
        until("the service's end", () -> !running);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(control.isShown());
    }

    @Test
    public void progressIsRememberedAcrossLeavingAndComingBack() {
        logIn("tester02", "pass2468");
        mainWindow();
        SoundBookDetailActivity detail = audioBook("501");
        // Logged in already, collecting shelves the book with no login screen.
        tap(detail.findViewById(R.id.talvaro_sound_detail_add_bookcase_transparent));
        waitUntil("the book on the shelf", () -> BookCaseDBManager.getInstance().isExist("10000501") != null);
        // Position 1 is chapter 2.
        tapChapter(detail, 1);
        until("the second chapter", () -> lasts(detail, 580_000));
        play(Duration.ofSeconds(40));
        until("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        tap(notification().findViewById(R.id.notification_sound_close));
        until("the service's end", () -> !running);
        leave(detail);
        // the listening record and the shelf say the second of four chapters
        assertEquals("2", ReadRecordDBManager.getInstance().isExist("501").getCurrentChapter());
        assertEquals("2", BookCaseDBManager.getInstance().isExist("10000501").getCurrentChapter());

        SoundBookDetailActivity again = audioBook("501");
        assertEquals("继续播放", text(again.getWindow().getDecorView(), R.id.talvaro_sound_detail_chapter_status_text));
        tap(again.findViewById(R.id.talvaro_sound_detail_chapter_status));
        // Progress above zero means the remembered position was restored; it resumes near 40 s.
        until("the second chapter again", () -> lasts(again, 580_000) && bar(again).getProgress() > 0);
        play(Duration.ofSeconds(2));
        // About 40 s remembered plus 2 s played, within 2 s of 41_000.
        assertNear(41_000, bar(again).getProgress());
        // in reverse order the record still names the chapter's own number
        tap(again.findViewById(R.id.talvaro_sound_detail_chapter_sort));
        // Position 3 of the reversed list is chapter 1, so "1" is expected, not "4".
        tapChapter(again, 3);
        assertEquals("1", ReadRecordDBManager.getInstance().isExist("501").getCurrentChapter());
    }

    /** Taps a chapter that has to be paid for and waits for the sheet's button to say what it does. */
    private String paySheet(SoundBookDetailActivity detail, int position, String button) {
        // The button text is what tells the cases apart: log in and buy, buy, or recharge and buy.
        tapChapter(detail, position);
        View sheet = detail.findViewById(R.id.talvaro_sound_detail_pay_all_layout);
        until("the pay sheet", () -> sheet.isShown() && text(sheet, R.id.talvaro_sound_detail_pay_btn).equals(button));
        return text(sheet, R.id.talvaro_sound_detail_pay_chapter_title);
    }

    @Test
    public void paidChapterAsksToLogInThenIsBoughtAndTheNextFollowsBoughtToo() {
        mainWindow();
        SoundBookDetailActivity detail = audioBook("501");
        // Position 2 is chapter 3, the first paid chapter.
        assertEquals("选购章节：第3集 出山", paySheet(detail, 2, "登录并购买"));
        tap(detail.findViewById(R.id.talvaro_sound_detail_pay_btn));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The page is left and a fresh one opened after logIn, so it loads as the logged-in user.
        leave(detail);

        logIn("tester02", "pass2468");
        SoundBookDetailActivity book = audioBook("501");
        paySheet(book, 2, "立即购买");
        // bought with "buy the next chapters too" ticked, as it is at first
        tap(book.findViewById(R.id.talvaro_sound_detail_pay_btn));
        until("the paid chapter", () -> lasts(book, 640_000));
        assertEquals("第3集 出山", text(book.getWindow().getDecorView(), R.id.tv_title));
        // 2 s before chapter 3's 640_000 end; chapter 4, 600_000 long, then plays with no sheet.
        drag(bar(book), 638_000);
        until("the next paid chapter", () -> lasts(book, 600_000));
        play(Duration.ofSeconds(3));
        assertNear(3_000, bar(book).getProgress());
    }

    @Test
    public void withoutAutoPurchaseTheNextPaidChapterWaitsToBeBoughtInThePlayer() {
        logIn("tester02", "pass2468");
        mainWindow();
        SoundBookDetailActivity book = audioBook("501");
        paySheet(book, 2, "立即购买");
        // Unticks buying the next chapters before paying for this one.
        tap(book.findViewById(R.id.talvaro_sound_detail_pay_continuous));
        tap(book.findViewById(R.id.talvaro_sound_detail_pay_btn));
        until("the paid chapter", () -> lasts(book, 640_000));
        drag(bar(book), 638_000);
        View panel = book.findViewById(R.id.pay_ll);
        // Past chapter 3's end the player moves on to chapter 4 but shows its pay panel instead of
        // playing it.
        until("the player's pay panel", () -> panel.isShown() && text(panel, R.id.sound_pay_btn).equals("立即购买"));
        assertEquals("第4集 青云宗", text(book.getWindow().getDecorView(), R.id.tv_title));
        tap(book.findViewById(R.id.sound_pay_btn));
        until("the chapter bought in the player", () -> lasts(book, 600_000) && !panel.isShown());
        // the bought chapter pauses from the book's own button too
        tap(book.findViewById(R.id.talvaro_sound_detail_chapter_status));
        until("the pause", () -> icon(book.findViewById(R.id.iv_play)) == R.mipmap.icon_bf);
    }

    @Test
    public void shortOfBalanceTheRechargeScreenOpensAndAnswersUnpaid() {
        // tester03's balance is too low, so the sheet's button offers a recharge.
        logIn("tester03", "pass1357");
        mainWindow();
        SoundBookDetailActivity book = audioBook("501");
        paySheet(book, 2, "充值并购买");
        tap(book.findViewById(R.id.talvaro_sound_detail_pay_btn));
        Intent recharge = nextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), recharge.getComponent().getClassName());
        PaymentActivity payment = open(recharge);
        View pay = payment.findViewById(R.id.recharge_pay_tv);
        // Pay is tapped only once the amounts have loaded and a channel is checked.
        until("the amounts and channels", () -> ((GridView) payment.findViewById(R.id.recharge_money_gv)).getCount() > 0
                && ((RadioGroup) payment.findViewById(R.id.recharge_pay_type_rg)).getCheckedRadioButtonId() != View.NO_ID);
        tap(pay);
        until("the answer", () -> ShadowToast.showedToast("订单未支付"));
        // The unpaid answer leaves the recharge screen open, so it is left by hand.
        assertFalse(payment.isFinishing());
        leave(payment);
        // still not bought
        paySheet(book, 2, "充值并购买");
    }
}

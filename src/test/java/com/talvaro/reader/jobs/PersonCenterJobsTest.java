/*
 * Robolectric tests that drive the personal-center tab of MainActivity against a test server, then
 * follow each entry into the screen it starts and check what that screen shows or stores. Each
 * test starts the server on TEST_DATA and ends with cleanUp(), so the login and preferences it
 * depends on are set by the test itself through prefs() and logIn. Most checks poll with
 * waitUntil, because the screens fill from server answers while the test goes on. loggedIn sets
 * the first-login flag and logs in before the tab is built. send posts a push broadcast and drains
 * the main looper, so each message has been received before the message screen opens.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static com.talvaro.reader.jobs.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.*;
import com.talvaro.reader.ui.fragment.YearRecordFragment;
import com.talvaro.reader.view.readview.OverlappedWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import cn.jpush.android.api.JPushInterface;

/**
 * The "me" tab and what it opens: settings, the account page and its records, tickets, messages
 * and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server on TEST_DATA, matched by cleanUp() after it, so a purchase
        // or cancellation made in one test is in no other test's data.
        startServer(TEST_DATA);
    }

    @After
    public void tearDown() {
        cleanUp();
    }

    /** The me tab with reader15 logged in (without the first-login reward, unless asked). */
    private static ActivityController<MainActivity> loggedIn(boolean firstLogin) {
        // The flag is written before logIn and before mainWindow builds the tab, so the tab reads
        // the chosen value when it first shows.
        prefs().putBoolean("isFirstLogin", firstLogin);
        logIn("reader15", "read1515");
        return mainWindow(R.id.my_layout);
    }

    // ---- 1. the me tab ----

    @Test
    public void meTabOffersLoginThenShowsProfileBalancesAndTheBindPhoneHint() {
        // No user is logged in here, and with the first-login flag off the tab shows only its
        // logged-out state.
        prefs().putBoolean("isFirstLogin", false);
        ActivityController<MainActivity> main = mainWindow(R.id.my_layout);
        MainActivity activity = main.get();
        // The logged-out placeholders are the login prompt and "--" in place of the balances.
        assertTrue(texts(activity).containsAll(List.of("点击登录", "--")));
        assertEquals(View.GONE, me(activity).findViewById(R.id.bind_phone_tv).getVisibility());
        // every entry that needs a user asks for login
        for (int entry : new int[]{R.id.avatar_iv, R.id.btnRecharge, R.id.ticket_rl, R.id.sign_rl, R.id.feedback_rl,
                R.id.person_center_dzp}) {
            // Each of these entries, clicked without a user, must start LoginActivity; next(...)
            // takes one started intent per entry, so a second start from one click would show up
            // at the following entry.
            me(activity).findViewById(entry).performClick();
            next(LoginActivity.class);
        }
        me(activity).findViewById(R.id.user_name_tv).performClick();
        // The main window is paused while the login screen is in front and resumed afterwards, as
        // when the user goes to log in and comes back; the profile is checked only after the
        // resume.
        main.pause();
        logIn(follow(LoginActivity.class), "reader15", "read1515");
        main.resume();
        // These values come from the server data for reader15, among them the 48 coins and 7
        // coupons that the account test spends.
        waitUntil("the profile", () -> texts(activity).containsAll(List.of("十五号书友", "48", "7", "4", "2", "66")));
        waitUntil("the bind-phone hint", () -> me(activity).findViewById(R.id.bind_phone_tv).getVisibility() == View.VISIBLE);
        // With a user logged in, no "--" placeholder is left anywhere in the tab.
        assertFalse(texts(activity).contains("--"));
    }

    // ---- 4. settings ----

    @Test
    public void settingsFlipStyleCacheUpdateAndLogout() throws Exception {
        // Logged in without the first-login flag, so no reward changes the balances seen on the
        // way.
        ActivityController<MainActivity> main = loggedIn(false);
        me(main.get()).findViewById(R.id.set_rl).performClick();
        main.pause();
        SettingActivity settings = follow(SettingActivity.class);
        settings.findViewById(R.id.flip_style_rl).performClick();
        // Item 1 of the flip-style list is the cover style: its label shows in settings and the
        // reader preferences store flipStyle 1.
        latestAlert().getListView().performItemClick(null, 1, 1);
        assertTrue(texts(settings).contains("覆盖翻页"));
        assertEquals(1, ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0));
        // cache
        File cached = new File(Constant.PATH_DATA, "book/1002/1.txt");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.clear_cache_rl).performClick();
        // The file is gone only after the click, so deleting happens at once on the main thread
        // rather than later.
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // update check: the server's release
        settings.findViewById(R.id.check_version_rl).performClick();
        // The wait ends once a shown dialog holds "2.3", the release the test server reports.
        waitUntil("the update", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("2.3"));
        // The update dialog is dismissed before logout, so it is not left over the settings
        // screen.
        ShadowDialog.getLatestDialog().dismiss();
        // logout
        settings.findViewById(R.id.logout_tv).performClick();
        // Logout finishes settings with RESULT_OK, resets the guide flag and leaves an empty
        // token.
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertFalse(prefs().getBoolean("guide_activity"));
        assertEquals("", pref("token"));
        // Resuming the main window lets the tab show the logged-out prompt again.
        main.resume();
        waitUntil("logged out", () -> texts(main.get()).contains("点击登录"));
        // the reader pages with the style chosen
        ReadActivity reader = launch(intent(ReadActivity.class)
                .putExtra("BookId", "1002"));
        // The reader on book 1002 draws its pages with an OverlappedWidget, the widget of the
        // cover style chosen above, showing the choice outlives logout.
        waitUntil("the reader's pages", () -> !find(reader.getWindow().getDecorView(), OverlappedWidget.class).isEmpty());
    }

    // ---- 6. the account page ----

    @Test
    public void accountPageShowsBalanceRechargeStaysUnpaidAndRecordsOpen() {
        ActivityController<MainActivity> main = loggedIn(false);
        // A chapter of book 1001 is bought straight through BookApi before the account page opens,
        // so the balance and the records below include it.
        Map<String, String> buy = AbsHashParams.getMap();
        buy.put("bid", "1001");
        buy.put("cids", "4");
        buy.put("isAuto", "true");
        // toBlocking().first() waits for the one answer, so the purchase is finished before the
        // account entry is clicked.
        assertTrue(BookApi.getInstance().buyChapter(buy).toBlocking().first().isSuccess());
        me(main.get()).findViewById(R.id.account_money_rl).performClick();
        PersonAccountActivity account = follow(PersonAccountActivity.class);
        // the chapter's 10 took the 7 coupons and 3 of the 48 coins
        waitUntil("the balance", () -> texts(account).containsAll(List.of("45", "0")));
        // recharge: the order stays unpaid
        account.findViewById(R.id.recharge_tv).performClick();
        // The payment screen shows the amounts and channels from the server before its pay button
        // is used.
        PaymentActivity payment = follow(PaymentActivity.class);
        waitUntil("the amounts and channels", () -> texts(payment).containsAll(List.of("5000书币", "在线支付")));
        payment.findViewById(R.id.recharge_pay_tv).performClick();
        // The order is only reported as unpaid; the payment screen is expected to stay open.
        waitUntil("unpaid", () -> ShadowToast.showedToast("订单未支付"));
        assertFalse(payment.isFinishing());
        // subscription records of the week, then auto-subscriptions (cancelled here) and payments
        account.findViewById(R.id.sub_record_rl).performClick();
        SubscribeRecordActivity records = follow(SubscribeRecordActivity.class);
        waitUntil("the week's subscriptions", () -> texts(records).containsAll(List.of("雷火刀尊", "第四章 青云宗")));
        // The pager's first child is taken as the week's page and kept, because the radio buttons
        // below switch that page's list rather than the pager.
        View week = ((ViewPager) records.findViewById(R.id.viewPager)).getChildAt(0);
        week.findViewById(R.id.record_auto_rb).performClick();
        waitUntil("the auto-subscriptions", () -> visibleTexts(week).contains("第六章 星光入体"));
        ((ViewGroup) week.findViewById(R.id.record_rv)).getChildAt(0).performClick();
        // Clicking the first auto-subscription asks for confirmation; the positive button cancels
        // it, after which the auto list is empty.
        latestAlert().getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil("cancelled", () -> visibleTexts(week).contains("暂无记录"));
        week.findViewById(R.id.record_pay_rb).performClick();
        // The payments tab of the same page lists the chapter bought at the start.
        waitUntil("the payments", () -> visibleTexts(week).contains("第四章 青云宗"));
        // the year's page asks for no page and shows all its subscriptions: 25 more and the one above
        Map<String, String> more = AbsHashParams.getMap();
        more.put("bid", "3021");
        // The cids run from 2 to 26, joined as "2,3,…,26", which is 25 chapters of book 3021; with
        // the chapter bought earlier the year's list must reach 26.
        more.put("cids", String.join(",", IntStream.rangeClosed(2, 26).mapToObj(String::valueOf).toArray(String[]::new)));
        assertTrue(BookApi.getInstance().buyChapter(more).toBlocking().first().isSuccess());
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        RecyclerView[] year = new RecyclerView[1];
        // The year's fragment is found among the manager's fragments and its list is kept in the
        // one-slot array, which the lambda can assign; the wait ends only when the adapter holds
        // all 26 at once.
        waitUntil("the year's subscriptions", () -> records.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof YearRecordFragment && (year[0] = f.getView().findViewById(R.id.record_rv)).getAdapter().getItemCount() == 26));
        // Position 25 is the last of the 26, where the chapter bought first in this test must
        // show.
        year[0].scrollToPosition(25);
        waitUntil("the oldest", () -> visibleTexts(year[0]).contains("第四章 青云宗"));
        // audio purchases
        account.findViewById(R.id.sound_sub_record_rl).performClick();
        SoundSubRecordActivity audio = follow(SoundSubRecordActivity.class);
        waitUntil("the audio purchases", () -> texts(audio).contains("第3集 出山"));
    }

    // ---- 7. tickets, messages, feedback ----

    @Test
    public void ticketsListTheUsersTicketsAndCoupons() {
        // loggedIn(true) keeps the first-login flag on, so the wait below ends only when the app
        // has turned it off.
        ActivityController<MainActivity> main = loggedIn(true);
        waitUntil("the first-login reward", () -> !prefs().getBoolean("isFirstLogin", true));
        me(main.get()).findViewById(R.id.ticket_rl).performClick();
        MyTicketActivity tickets = follow(MyTicketActivity.class);
        // The expected counts and the gift entry come from the server data for reader15 after that
        // first login.
        waitUntil("the tickets", () -> texts(tickets).containsAll(List.of("4", "2", "107", "新手礼包", "+100 书券")));
    }

    @Test
    public void pushMessagesAreListedAndOpenTheirBookOrPage() {
        // No user is logged in; both messages are sent before the main window exists, and send
        // drains the looper after each.
        send("{type: '0', bid: '2002', cid: '2', value: '江南烟雨更新了'}");
        send("{type: '1', value: 'https://clients.reader.example/h5/activity.html'}");
        MainActivity main = mainWindow(R.id.my_layout).get();
        me(main).findViewById(R.id.message_iv).performClick();
        MyMessageActivity messages = follow(MyMessageActivity.class);
        // Idling the main looper lets the message list fill before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(messages);
        // The web message, sent second, must come before the book message; the whole list is the
        // failure message.
        assertTrue(shown.toString(), shown.indexOf("https://clients.reader.example/h5/activity.html") < shown.indexOf("江南烟雨更新了"));
        View list = messages.findViewById(R.id.push_msg_rv);
        ((ViewGroup) list).getChildAt(1).performClick();
        // Child 1, the book message, opens the reader with the book and chapter ids from the
        // message's bid and cid.
        Intent book = next(ReadActivity.class);
        assertEquals("2002", book.getStringExtra("BookId"));
        assertEquals("2", book.getStringExtra("BookCid"));
        ((ViewGroup) list).getChildAt(0).performClick();
        // Child 0, the web message, opens the web screen with the message's value as the url
        // extra.
        assertEquals("https://clients.reader.example/h5/activity.html", next(WebH5Activity.class).getStringExtra("url"));
    }

    /**
     * Sends the JSON extras as a JPush message-received broadcast limited to this app's package.
     */
    private static void send(String extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Draining the main looper runs the receivers before send returns, so the next step sees
        // the stored message.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackGoesOutThroughTheShareSheet() {
        ActivityController<MainActivity> main = loggedIn(false);
        me(main.get()).findViewById(R.id.feedback_rl).performClick();
        FeedBackActivity feedback = follow(FeedBackActivity.class);
        // Sending with an empty text box shows a prompt toast and starts no activity.
        feedback.findViewById(R.id.feedback_send_tv).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
        type(feedback.getWindow().getDecorView(), R.id.feedback_content_et, "夜间模式太暗");
        feedback.findViewById(R.id.feedback_send_tv).performClick();
        // With text typed, the send starts a chooser, the system share sheet.
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent's text starts with what was typed and carries the user id 20015 of
        // the logged-in reader15.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("夜间模式太暗") && text.contains("用户ID：20015"));
    }
}

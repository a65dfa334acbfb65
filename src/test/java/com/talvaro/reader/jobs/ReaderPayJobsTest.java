/*
 * Drives the reader through the paid chapters of book 1001 under Robolectric. Each test opens the
 * reader at a locked chapter and waits for the subscribe view that the page draws. It then buys,
 * logs in, recharges or toggles auto-subscribe, and checks the page text, toasts and balance.
 * setUp and tearDown wrap every test in Reading's fresh and closeAll, and most checks poll through
 * Reading.await because loading and buying finish asynchronously.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.R;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.view.SubscribeView;
import com.talvaro.reader.view.readview.BaseReadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderPayJobsTest {

    @Before
    public void setUp() throws Exception {
        Reading.fresh();
    }

    @After
    public void tearDown() throws Exception {
        Reading.closeAll();
    }

    /** The reader at a chapter, as a pushed message or a web page opens it. */
    private static ReadActivity chapter(String bookId, String chapter) throws ClassNotFoundException {
        // Both ids go in as strings under BookId and BookCid, so chapter("1001", "4") opens
        // chapter 4 of book 1001.
        return Reading.reader(new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("BookId", bookId).putExtra("BookCid", chapter));
    }

    /** The subscribe view drawn over a paid chapter's page, once it shows. */
    private static SubscribeView subscribeView(BaseReadView page) {
        // The view is read from the page factory only after the page marks the chapter as paid and
        // the factory holds a view, so callers never get null back.
        Reading.await("the subscribe view", () -> page.isChapterVip() && page.getPagefactory().getSubscribeView() != null);
        return page.getPagefactory().getSubscribeView();
    }

    /** Taps the subscribe view's button where the page draws it. */
    private static void tapButton(BaseReadView page) throws InterruptedException {
        SubscribeView view = page.getPagefactory().getSubscribeView();
        View button = view.findViewById(R.id.tvSubscribe);
        // Offsets are in dp scaled to pixels. At density 2 on a 1600-pixel page with a 200×80
        // button, x = 30 + 100 = 130 and y = 1600 − 560 + 150 + 40 = 1230, which is the button's
        // centre.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        float x = 15 * density + button.getMeasuredWidth() / 2f;
        float y = page.getHeight() - 280 * density + 75 * density + button.getMeasuredHeight() / 2f;
        Reading.tap(page, x, y);
    }

    /** Waits until the page shows the chapter's whole text (a locked chapter has only its first sentence). */
    private static void awaitText(BaseReadView page, int chapter) {
        // A locked chapter's stored text is short, so a length over 100 marks a bought one. The
        // read position must also be on this chapter, with its third value equal to that length.
        Reading.await("the bought chapter", () -> Reading.length("1001", chapter) > 100
                && page.getReadPos()[0] == chapter && page.getReadPos()[2] == Reading.length("1001", chapter));
    }

    /**
     * The label tells the three states apart: subscribe now, log in first, or recharge.
     */
    private static String button(SubscribeView view) {
        return ((android.widget.TextView) view.findViewById(R.id.tvSubscribe)).getText().toString();
    }

    @Test
    public void enoughBalanceBuysTheChapterAndShowsItsText() throws Exception {
        Reading.login("tester02", "pass2468");
        ReadActivity reader = chapter("1001", "4");
        BaseReadView page = Reading.page(reader);
        assertEquals("订阅本章", button(subscribeView(page)));
        tapButton(page);
        awaitText(page, 4);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // A bought chapter is no longer flagged as paid, and its headline starts with the
        // chapter's opening text.
        assertFalse(page.isChapterVip());
        assertTrue(page.getHeadLine().startsWith("青云宗建在云海之上"));
        // coupons go first, then coins
        Reading.await("the new balance", () -> "30".equals(reader.getUserInfo().getData().getVipMoney()));
        assertEquals("0", reader.getUserInfo().getData().getExtcredits2());
    }

    @Test
    public void loggedOutTheButtonLogsInAndThenBuys() throws Exception {
        ReadActivity reader = chapter("1001", "4");
        BaseReadView page = Reading.page(reader);
        assertEquals("登录后订阅", button(subscribeView(page)));
        tapButton(page);
        // Tapping while logged out starts LoginActivity instead of buying. nextStartedActivity
        // comes from AppTestSupport.
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = Reading.open(login);
        View form = screen.loginFragment.getView();
        ((EditText) form.findViewById(R.id.phone_et)).setText("tester02");
        ((EditText) form.findViewById(R.id.password_et)).setText("pass2468");
        form.findViewById(R.id.login_tv).performClick();
        waitUntil("the login", screen::isFinishing);
        // The login screen's result code and intent are passed back to the reader by hand. The
        // test then waits for the text with no second tap, so the purchase follows the login
        // result.
        shadowOf(reader).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        awaitText(page, 4);
    }

    @Test
    public void shortOfCoinsTheRechargeSheetOpensAndNothingIsPaid() throws Exception {
        Reading.login("tester03", "pass1357");
        ReadActivity reader = chapter("1001", "4");
        BaseReadView page = Reading.page(reader);
        Reading.await("the user's balance", () -> reader.getUserInfo() != null);
        // tester03's balance is too small, so the button offers a recharge. The recharge sheet,
        // showing a balance of 3, is awaited without any tap.
        Reading.await("the recharge button", () -> "余额不足，去充值".equals(button(subscribeView(page))));
        View root = reader.getWindow().getDecorView();
        Reading.await("the recharge sheet", () -> visibleTexts(root).contains("余额：3 书币"));
        Reading.await("the pay channels", () -> ((RadioGroup) root.findViewById(R.id.recharge_pay_type_rg)).getChildCount() > 0);
        // The pay notice shows, after which the chapter stays locked and a fresh balance fetch
        // still reports 3.
        root.findViewById(R.id.recharge_pay_tv).performClick();
        Reading.await("the pay notice", () -> ShadowToast.showedToast("订单未支付"));
        assertTrue(page.isChapterVip());
        reader.updateUserInfo();
        Reading.await("the balance again", () -> reader.getUserInfo() != null);
        assertEquals("3", reader.getUserInfo().getData().getVipMoney());
    }

    @Test
    public void autoSubscribeIsSwitchedOnByBuyingAndOffAgain() throws Exception {
        Reading.login("tester02", "pass2468");
        ReadActivity reader = chapter("1001", "4");
        BaseReadView page = Reading.page(reader);
        subscribeView(page);
        // Buying one chapter here leaves tester02 with 30, as in the first test, and a second
        // purchase brings it to 20 by the end.
        tapButton(page);
        awaitText(page, 4);
        // on: the next paid chapter is bought as it is fetched ahead
        Reading.await("the fifth chapter bought", () -> Reading.length("1001", 5) > 100);
        // Auto-subscribe is switched off only after chapter 5 has been bought ahead. Chapter 5
        // stays readable, while chapter 6, fetched afterwards, comes locked.
        reader.setAuto(false);
        Reading.next(page);
        assertEquals(5, page.getReadPos()[0]);
        assertFalse(page.isChapterVip());
        // off: the one after it comes locked
        Reading.await("the sixth chapter fetched", () -> Reading.length("1001", 6) > 0);
        Reading.next(page);
        assertEquals(6, page.getReadPos()[0]);
        assertEquals("订阅本章", button(subscribeView(page)));
        reader.updateUserInfo();
        Reading.await("the balance", () -> "20".equals(reader.getUserInfo().getData().getVipMoney()));
    }

    @Test
    public void theServerAsksForAGuestLoginOncePerDevice() throws Exception {
        // A fixed ANDROID_ID gives the device a stable identity, so the guest uid saved on the
        // first open can be compared on the second.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-6");
        ReadActivity reader = chapter("1001", "4");
        // The guest login sets the guide_activity flag and stores a uid and an account starting
        // with guest.
        Reading.await("the guest login", () -> SharedPreferencesUtil.getInstance().getBoolean("guide_activity"));
        String guest = SharedPreferencesUtil.getInstance().getString("uid");
        assertTrue(SharedPreferencesUtil.getInstance().getString("account").startsWith("guest"));
        // the guest has no coins
        Reading.await("the recharge button", () -> "余额不足，去充值".equals(button(subscribeView(Reading.page(reader)))));
        Reading.leave(reader);

        ReadActivity again = chapter("1001", "4");
        subscribeView(Reading.page(again));
        // The second open keeps the same uid, so no second guest replaces the first.
        assertEquals(guest, SharedPreferencesUtil.getInstance().getString("uid"));
        Reading.leave(again);

        // logged out, the device's guest is not made again: the button asks for a login
        UserInfoManager.getInstance().clearUserInfo();
        ReadActivity loggedOut = chapter("1001", "4");
        assertEquals("登录后订阅", button(subscribeView(Reading.page(loggedOut))));
        // After clearUserInfo, the flag reads false and the button asks for a login.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("guide_activity"));
    }
}

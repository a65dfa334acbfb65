/*
 * Runs account tasks end to end through the screens, against the local server loaded with the test
 * data: registration, password, SMS-code and third-party logins, profile edits, phone and account
 * binding, and a guest account. Shared static helpers open the main window on a tab, find the me
 * page, follow the activity the app started last, fill fields, log in and search view trees. SMS
 * codes come from `ReaderServer.lastSmsCode`, which reads the code the server issued for a number.
 * Logins and preferences persist across tests, so the tests log out with `clearUserInfo` where
 * they need a fresh login, and `tearDown` empties the shelf and reading-record tables.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.*;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.activity.*;
import com.talvaro.reader.ui.fragment.RegisterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import server.ReaderServer;

/**
 * Registration, the logins, the profile editor, the bindings and the guest account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts against the same data set, so its fixed accounts and user ids can be
        // used directly.
        startServer(TEST_DATA);
    }

    /** The databases outlive the test: leave no shelf or reading record behind. */
    @After
    public void tearDown() {
        cleanUp();
    }

    /**
     * Empties both local tables.
     */
    static void cleanUp() {
        BookCaseDBManager.getInstance().deleteAll();
        ReadRecordDBManager.getInstance().deleteAll();
    }

    // ---- helpers the job tests share ----

    /** The main window on the given tab; the controller lets a test leave it and come back. */
    static ActivityController<MainActivity> mainWindow(int tab) {
        // Marks the app as started before, so the main window comes up without the first-launch
        // path.
        prefs().putBoolean("isFirst", false);
        // `setup()` takes the activity through create, start and resume before the tab is clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                intent(MainActivity.class)).setup();
        main.get().findViewById(tab).performClick();
        // Runs the work the tab switch posted, so the chosen page is in place on return.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The me tab's page (the shelf's rows have some of its ids too). */
    static View me(MainActivity main) {
        // Searching from this fragment's view avoids a matching id in a shelf row.
        return main.getSupportFragmentManager().findFragmentByTag("PersonCenterFragment").getView();
    }

    static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The activity the app started last, which must be the expected one. */
    static Intent next(Class<?> expected) {
        Intent next = nextStartedActivity();
        // Fails with a message rather than an exception when no activity was started.
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T follow(Class<T> expected) {
        return launch(next(expected));
    }

    /**
     * The cast to `TextView` also covers `EditText` fields.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }

    static String pref(String key) {
        return prefs().getString(key);
    }

    /** Logs in on a login page by account (or phone) and password. */
    static void logIn(LoginActivity login, String account, String password) {
        // The login page comes from the activity's `loginFragment` field.
        View page = login.loginFragment.getView();
        type(page, R.id.phone_et, account);
        type(page, R.id.password_et, password);
        page.findViewById(R.id.login_tv).performClick();
        // A successful login finishes the login screen, so the wait ends there.
        waitUntil("the login", login::isFinishing);
    }

    /** Logs in as a user opening the login screen does. */
    static void logIn(String account, String password) {
        logIn(launch(intent(LoginActivity.class)), account, password);
    }

    /** The views of a type under root, in layout order. */
    static <T> List<T> find(View root, Class<T> type) {
        // Walks the tree depth first and includes root itself, so results come in layout order.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // The `instanceof` test sits in the loop condition, so a leaf view gives no iterations.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    static AlertDialog latestAlert() {
        // Fails with `ClassCastException` if the latest dialog is not an `AlertDialog`.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // ---- 2. registration ----

    @Test
    public void registerByPhoneLogsInWithTheRewardAndThePreference() throws Exception {
        // Set before registering, so the new account takes its channel from it.
        prefs().putString("preference", "female");
        LoginActivity login = launch(intent(LoginActivity.class));
        View page = registerPage(login);
        TextView getCode = page.findViewById(R.id.get_verify_code_tv);
        type(page, R.id.phone_et, "13900000515");
        getCode.performClick();
        waitUntil("the code", () -> ShadowToast.showedToast("验证码已发送"));
        // Accepts "60s" or "59s", since one tick may already have passed.
        assertTrue(getCode.getText().toString().matches("(60|59)s"));
        // The button stays unclickable while the countdown runs.
        assertFalse(getCode.isClickable());
        // Types the code the server issued for this number.
        type(page, R.id.verify_code_et, ReaderServer.lastSmsCode("13900000515"));
        type(page, R.id.password_et, "reg515515");
        page.findViewById(R.id.register_tv).performClick();
        waitUntil("the new account's login", login::isFinishing);
        // Registration ends the login screen with `RESULT_OK`.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900000515", pref("account"));
        // the first-login reward, and the preference: the shelf's picks come from the female channel
        waitUntil("the reward", () -> !prefs().getBoolean("isFirstLogin", true));
        // Reads the new user's data back from the server: `extcredits2` must show the reward of
        // 100.
        assertEquals("100", BookApi.getInstance().getUserInfo(AbsHashParams.getMap()).toBlocking().first()
                .getData().getData().getExtcredits2());
        waitUntil("the preference", () -> hotPicks().contains("江南烟雨"));
    }

    /**
     * Reads the shelf data from the server on the test thread and keeps the titles of its hot
     * list.
     */
    private static List<String> hotPicks() {
        return BookApi.getInstance().getBookCase(AbsHashParams.getMap()).toBlocking().first().getData().getHot()
                .stream().map(RecommendBook::getBooktitle).collect(Collectors.toList());
    }

    private static View registerPage(LoginActivity login) {
        ((ViewPager) login.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RegisterFragment) {
                return fragment.getView();
            }
        }
        // Fails the test when no `RegisterFragment` is attached.
        throw new AssertionError("no register page");
    }

    @Test
    public void wrongCodeIsRefusedTheCountdownEndsAndARegisteredNumberGoesToLogin() {
        LoginActivity login = launch(intent(LoginActivity.class));
        View page = registerPage(login);
        TextView getCode = page.findViewById(R.id.get_verify_code_tv);
        type(page, R.id.phone_et, "13900000516");
        getCode.performClick();
        waitUntil("the code", () -> ReaderServer.lastSmsCode("13900000516") != null && !getCode.isClickable());
        String code = ReaderServer.lastSmsCode("13900000516");
        // Picks a code different from the issued one: if the server sent 111111 this types 222222,
        // otherwise 111111.
        type(page, R.id.verify_code_et, code.equals("111111") ? "222222" : "111111");
        type(page, R.id.password_et, "reg516516");
        page.findViewById(R.id.register_tv).performClick();
        waitUntil("the refusal", () -> ShadowToast.showedToast("验证码错误或已过期"));
        // A refused code must leave the screen open.
        assertFalse(login.isFinishing());
        // Advances the main looper's clock 61 s, past the 60 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isClickable());
        assertEquals("获取验证码", getCode.getText().toString());
        // a number already registered: the login page takes it over
        type(page, R.id.phone_et, "13900000002");
        getCode.performClick();
        ViewPager pager = login.findViewById(R.id.viewPager);
        waitUntil("the login page", () -> pager.getCurrentItem() == 1);
        assertEquals("13900000002", ((TextView) login.loginFragment.getView().findViewById(R.id.phone_et)).getText().toString());
    }

    // ---- 3. logins ----

    @Test
    public void passwordLoginIsKeptAndRefreshesTheShelf() {
        ActivityController<MainActivity> main = mainWindow(R.id.bookcase_layout);
        waitUntil("the shelf", () -> texts(main.get()).contains("阅读记录"));
        // Before login the shelf must not show the user's server-side book.
        assertFalse(texts(main.get()).contains("长安夜话"));
        main.get().findViewById(R.id.my_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the user name opens the login screen.
        me(main.get()).findViewById(R.id.user_name_tv).performClick();
        // Paused while the login screen is in front and resumed after, as the platform would do.
        main.pause();
        logIn(follow(LoginActivity.class), "shelf15", "shelf1515");
        main.resume();
        // the audio book on the user's shelf at the server joins the shelf
        main.get().findViewById(R.id.bookcase_layout).performClick();
        // Waits until the title shows and the book's row was saved locally.
        waitUntil("the user's shelf", () -> texts(main.get()).contains("长安夜话")
                && BookCaseDBManager.getInstance().isExist("10000502") != null);
        // kept: the next start shows the user
        MainActivity next = mainWindow(R.id.my_layout).get();
        waitUntil("the user", () -> texts(next).contains("书架书友"));
    }

    @Test
    public void wrongPasswordIsRefusedSmsCodeAndThirdPartyLogIn() {
        LoginActivity login = launch(intent(LoginActivity.class));
        View page = login.loginFragment.getView();
        type(page, R.id.phone_et, "reader15");
        type(page, R.id.password_et, "wrong-pass");
        page.findViewById(R.id.login_tv).performClick();
        waitUntil("the refusal", () -> ShadowToast.showedToast("账号或密码错误"));
        // A refused password leaves the screen open.
        assertFalse(login.isFinishing());
        // by SMS code
        page.findViewById(R.id.switch_login_type_tv).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.verify_code_ll).getVisibility());
        type(page, R.id.phone_et, "13900000002");
        page.findViewById(R.id.get_verify_code_tv).performClick();
        waitUntil("the code", () -> ReaderServer.lastSmsCode("13900000002") != null);
        type(page, R.id.verify_code_et, ReaderServer.lastSmsCode("13900000002"));
        page.findViewById(R.id.login_tv).performClick();
        waitUntil("the code login", login::isFinishing);
        // The code login stores the number's user id, 20002.
        assertEquals("20002", pref("uid"));
        // third party: the same open id logs the same user in again
        UserInfoManager.getInstance().clearUserInfo();
        String uid = thirdPartyLogin(R.id.qq_login_iv);
        // The QQ login creates a user other than the phone user.
        assertNotEquals("20002", uid);
        UserInfoManager.getInstance().clearUserInfo();
        // Logging in through the same platform again must return the same uid.
        assertEquals(uid, thirdPartyLogin(R.id.qq_login_iv));
        assertEquals("QQ", pref("platformName"));
    }

    /**
     * Opens a fresh login screen, clicks the given platform icon, waits for the screen to finish
     * and returns the uid stored for that login.
     */
    private static String thirdPartyLogin(int platform) {
        LoginActivity login = launch(intent(LoginActivity.class));
        login.loginFragment.getView().findViewById(platform).performClick();
        waitUntil("the third-party login", login::isFinishing);
        return pref("uid");
    }

    // ---- 5. profile, bindings, guest ----

    @Test
    public void profileEditorChangesNicknameSexAvatarAndPassword() throws Exception {
        logIn("reader15", "read1515");
        PersonInfoActivity info = launch(intent(PersonInfoActivity.class));
        // Waits until the nickname, sex, user id and unbound phone label all show.
        waitUntil("the profile", () -> texts(info).containsAll(List.of("十五号书友", "女", "20015", "未绑定")));
        info.findViewById(R.id.nickname_rl).performClick();
        AlertDialog nickname = latestAlert();
        // The dialog's first `EditText` holds the new nickname.
        find(nickname.getWindow().getDecorView(), EditText.class).get(0).setText("改名书友");
        nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the new nickname", () -> texts(info).contains("改名书友"));
        info.findViewById(R.id.sex_rl).performClick();
        // Item 0 of the sex list is the choice the next wait expects to see.
        latestAlert().getListView().performItemClick(null, 0, 0);
        waitUntil("the new sex", () -> texts(info).contains("男"));
        // avatar: picked from the gallery and uploaded
        assertEquals(View.VISIBLE, info.findViewById(R.id.update_avatar_give_ll).getVisibility());
        info.findViewById(R.id.avatar_rl).performClick();
        // The avatar row starts a pick for a result, so this reads the pick intent it started.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = File.createTempFile("avatar", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        // Returns a small temporary file as the picked image, which the screen then uploads.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // A finished upload hides the hint.
        waitUntil("the avatar", () -> info.findViewById(R.id.update_avatar_give_ll).getVisibility() == View.GONE);
        // password
        info.findViewById(R.id.change_password_rl).performClick();
        // The first field takes the old password and the second the new one.
        List<EditText> fields = find(latestAlert().getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("read1515");
        fields.get(1).setText("new151515");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the new password", () -> ShadowToast.showedToast("密码已修改"));
        // A changed password sets the screen's result to `RESULT_OK`.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        UserInfoManager.getInstance().clearUserInfo();
        // Logging in with the new password proves the server changed it.
        logIn("reader15", "new151515");
        // The nickname stored at this login is the edited one, which the server kept.
        assertEquals("改名书友", pref("nickName"));
    }

    @Test
    public void bindingAPhoneHidesTheHintAndABoundAccountLogsIn() {
        logIn("reader15", "read1515");
        ActivityController<MainActivity> main = mainWindow(R.id.my_layout);
        // The same view object is checked again after the main window resumes.
        View hint = me(main.get()).findViewById(R.id.bind_phone_tv);
        waitUntil("the bind-phone hint", () -> hint.getVisibility() == View.VISIBLE);
        hint.performClick();
        main.pause();
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        type(bind.getWindow().getDecorView(), R.id.phone_et, "13900000015");
        bind.findViewById(R.id.get_verify_code_tv).performClick();
        waitUntil("the code", () -> ReaderServer.lastSmsCode("13900000015") != null);
        type(bind.getWindow().getDecorView(), R.id.verify_code_et, ReaderServer.lastSmsCode("13900000015"));
        bind.findViewById(R.id.bind_phone_tv).performClick();
        waitUntil("the binding", bind::isFinishing);
        // A successful binding ends the screen with `RESULT_OK`.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        main.resume();
        // After resuming, the me page must hide the bind-phone hint.
        waitUntil("the hint gone", () -> hint.getVisibility() == View.GONE);
        // a third-party account bound here logs this user in
        me(main.get()).findViewById(R.id.bind_account_rl).performClick();
        BindAccountActivity accounts = follow(BindAccountActivity.class);
        TextView qq = accounts.findViewById(R.id.oauth_one_tv);
        // Waits for the QQ row's status to load before clicking it.
        waitUntil("the bindings", () -> "未绑定".equals(qq.getText().toString()));
        accounts.findViewById(R.id.oauth_one_rl).performClick();
        // Clicking the row binds the account, and its status text changes.
        waitUntil("the bound account", () -> "已绑定".equals(qq.getText().toString()));
        UserInfoManager.getInstance().clearUserInfo();
        // The QQ login now reaches user 20015, the account it was bound to.
        assertEquals("20015", thirdPartyLogin(R.id.qq_login_iv));
    }

    @Test
    public void guestAccountGetsANameAndPassword() {
        // a guest, as the reader logs one in when the server asks
        UserInfoManager.getInstance().saveUserInfo(BookApi.getInstance().guestLogin(AbsHashParams.getMap()).toBlocking().first());
        assertTrue(pref("account").startsWith("guest"));
        ActivityController<MainActivity> main = mainWindow(R.id.my_layout);
        // The me page offers to set an account for the guest.
        waitUntil("the offer", () -> texts(main.get()).contains("设置账号"));
        me(main.get()).findViewById(R.id.user_name_tv).performClick();
        main.pause();
        SetAccountActivity set = follow(SetAccountActivity.class);
        type(set.getWindow().getDecorView(), R.id.account_et, "reader516");
        type(set.getWindow().getDecorView(), R.id.password_et, "pw516516");
        set.findViewById(R.id.set_account_tv).performClick();
        // Setting the account finishes the screen.
        waitUntil("the account", set::isFinishing);
        assertEquals("reader516", pref("account"));
        main.resume();
        // After resuming, the offer must be gone.
        waitUntil("the named user", () -> !texts(main.get()).contains("设置账号"));
        UserInfoManager.getInstance().clearUserInfo();
        // Waits until the login finishes, which proves the new account name and password work.
        logIn("reader516", "pw516516");
    }
}

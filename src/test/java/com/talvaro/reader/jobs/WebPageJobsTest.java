/*
 * Robolectric tests that drive WebH5Activity through the app's screens and intents. They check the
 * URLs its WebView loads, the cookies it sets, its JavaScript bridge named "android", how its
 * WebViewClient handles wallet links, and its location permission request. Every test starts from
 * the test server loaded with TEST_DATA, which setUp starts and tearDown's cleanUp pairs with. The
 * helpers for login, launching and following activities come from the static imports. Private
 * state is reached through Robolectric shadows and, for the permission request, reflection.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static com.talvaro.reader.jobs.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.db.*;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.activity.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/**
 * WebH5Activity: the pages the app opens with the user's parameters and cookies, the page's calls
 * into the app, wallet links and the location permission.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

    @Before
    public void setUp() throws Exception {
        startServer(TEST_DATA);
    }

    @After
    public void tearDown() {
        cleanUp();
    }

    /**
     * Finds the activity's WebView by R.id.webview and returns its Robolectric shadow, which
     * records the last URL loaded, the WebViewClient and the JavaScript interfaces added to it.
     */
    private static ShadowWebView web(WebH5Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void meTabPagesCarryTheUsersParametersAndCookies() {
        // In the test data, reader15 has uid 20015, as the expected URLs show. The token is read
        // from preferences after login so that URLs and cookies can be checked against it.
        logIn("reader15", "read1515");
        String token = pref("token");
        MainActivity main = mainWindow(R.id.my_layout).get();
        // Each row pairs a view id on the Me tab, stored as a string so that ids and URL prefixes
        // fit in one array, with the prefix its page's URL must start with.
        String[][] entries = {
                {String.valueOf(R.id.sign_rl), "https://operate.reader.example/signin?"},
                {String.valueOf(R.id.person_center_dzp), "https://operate.reader.example/lottery?"},
                {String.valueOf(R.id.help_center_rl), "https://www.reader.example/app/help?"},
                {String.valueOf(R.id.account_vip_rl), "http://pay.reader-app.example/pay/app/monthly.aspx?"}};
        for (String[] entry : entries) {
            me(main).findViewById(Integer.parseInt(entry[0])).performClick();
            WebH5Activity page = follow(WebH5Activity.class);
            String url = web(page).getLastLoadedUrl();
            // The user's parameters follow the "?" with uid first and then username; the token
            // comes later as one of the "&" parameters.
            assertTrue(url, url.startsWith(entry[1] + "uid=20015&username=reader15&") && url.contains("&token=" + token));
            // The cookies for the loaded URL must also carry uid, token and the nickname from the
            // test data, so the page gets the user both in the query and in cookies.
            String cookies = CookieManager.getInstance().getCookie(url);
            assertTrue(cookies, cookies.contains("uid=20015") && cookies.contains("token=" + token)
                    && cookies.contains("nickname=十五号书友"));
        }
        // The "monthly" action with no url extra must still give a page whose shown texts include
        // its title 我的包月.
        assertTrue(texts(launch(intent(WebH5Activity.class)
                .setAction("monthly"))).contains("我的包月"));
    }

    @Test
    public void anActivityPageAsksForLoginThenLoadsForTheUser() {
        // The "isPay" action needs a logged-in user. With nobody logged in, nothing is loaded and
        // LoginActivity is started for a result instead.
        Intent advert = intent(WebH5Activity.class).setAction("isPay")
                .putExtra("url", "https://clients.reader.example/h5/activity.html");
        WebH5Activity page = launch(advert);
        assertNull(web(page).getLastLoadedUrl());
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logIn(launch(login), "reader15", "read1515");
        // Only once RESULT_OK comes back does the page load its URL, with the user's parameters
        // appended, and it then sets its own result to RESULT_OK.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(web(page).getLastLoadedUrl().startsWith("https://clients.reader.example/h5/activity.html?uid=20015&"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // refusing to log in closes the page
        UserInfoManager.getInstance().clearUserInfo();
        WebH5Activity refused = launch(advert);
        shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());
    }

    @Test
    public void thePagesCallsGoWhereTheCodeRoutesThem() {
        MainActivity main = mainWindow(R.id.my_layout).get();
        WebH5Activity page = launch(intent(WebH5Activity.class)
                .putExtra("url", "https://clients.reader.example/h5/activity.html"));
        // The test calls the bridge's methods directly rather than from script. open accepts
        // unquoted keys and single quotes, as these calls show, and its path picks the screen.
        // Numeric ids are passed on as string extras, for example bookId 1002 becomes BookId
        // "1002".
        WebH5Activity.JavaScriptInterface js = (WebH5Activity.JavaScriptInterface) web(page).getJavascriptInterface("android");
        js.open("{path: '/book/detail', 'bookId': 1002}");
        assertEquals("1002", next(BookDetailActivity.class).getStringExtra("BookId"));
        js.open("{path: '/read/book', 'bid': 2002, 'cid': 3}");
        Intent read = next(ReadActivity.class);
        assertEquals("2002", read.getStringExtra("BookId"));
        assertEquals("3", read.getStringExtra("BookCid"));
        js.open("{path: '/book/search'}");
        next(SearchActivity.class);
        js.open("{path: '/book/rank'}");
        next(RankListActivity.class);
        js.open("{path: '/pay/charge'}");
        // /pay/charge starts an activity for a result with request code 48; only the code is
        // checked.
        assertEquals(48, shadowOf(page).getNextStartedActivityForResult().requestCode);
        js.open("{path: '/pay/vip'}");
        // /pay/vip opens another WebH5Activity with the same "monthly" action used by the Me tab's
        // monthly entry.
        assertEquals("monthly", next(WebH5Activity.class).getAction());
        // /webview loads URLString exactly as given, with no user parameters added, and shows
        // navTitle on the page.
        js.open("{path: '/webview', URLString: 'https://clients.reader.example/h5/help.html', navTitle: '帮助', "
                + "showNavigationBar: true}");
        WebH5Activity help = launch(next(WebH5Activity.class));
        assertEquals("https://clients.reader.example/h5/help.html", web(help).getLastLoadedUrl());
        assertTrue(texts(help).contains("帮助"));
        // /category starts no activity but acts on MainActivity. Once the main looper has run the
        // posted work, rank_list_tv is disabled.
        js.open("{path: '/category'}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.rank_list_tv).isEnabled());
        // the last book read, and the login token only while logged in
        assertEquals("", js.historyInfo());
        RecommendBook book = new RecommendBook();
        book.setId("1002");
        book.setBooktitle("北港往事");
        book.setCover("/cover/1002.jpg");
        book.setRecentReadingTime(String.valueOf(System.currentTimeMillis()));
        ReadRecordDBManager.getInstance().saveInfo(book);
        assertEquals("{\"bid\":1002,\"title\":\"北港往事\",\"cover\":\"https://res.reader-app.example/cover/1002.jpg\"}",
                js.historyInfo());
        // appToken is empty until login and afterwards equals the stored token.
        assertEquals("", js.appToken());
        logIn("reader15", "read1515");
        assertEquals(pref("token"), js.appToken());
        js.back();
        assertTrue(page.isFinishing());
    }

    @Test
    public void walletLinksGoToAnInstalledWalletOrTheWebContinuation() {
        WebH5Activity page = launch(intent(WebH5Activity.class)
                .putExtra("url", "https://clients.reader.example/h5/pay.html"));
        WebView view = page.findViewById(R.id.webview);
        // the wallet link WebH5Activity.parseScheme looks for
        String wallet = "alipays://platformapi/startapp?qrcode=https%3A%2F%2Fpay.example%3Fh5_route_token%3D%22TOKEN15%22"
                + "%26is_h5_route%3D%22true%22";
        // With no app registered for the alipays scheme, the client claims the link (returns true)
        // and opens AlipaysWebActivity. The url it passes ends in the decoded route parameters,
        // with the quotes around their values dropped.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, wallet));
        Intent continuation = next(AlipaysWebActivity.class);
        assertTrue(continuation.getStringExtra("url").endsWith("?h5_route_token=TOKEN15&is_h5_route=true"));
        // AlipaysWebActivity loads that url unchanged in its own WebView.
        assertEquals(continuation.getStringExtra("url"), shadowOf((WebView) launch(continuation).findViewById(R.id.webview))
                .getLastLoadedUrl());
        // with a wallet installed it goes there
        ComponentName app = new ComponentName("example.wallet", "example.wallet.PayActivity");
        // Registering an activity for ACTION_VIEW, the DEFAULT category and the alipays scheme
        // lets the package manager resolve the link. The client then starts a view intent whose
        // data is the link itself.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(Uri.parse(wallet).getScheme());
        shadowOf(packageManager).addIntentFilterForActivity(app, filter);
        web(page).getWebViewClient().shouldOverrideUrlLoading(view, wallet);
        assertEquals(Uri.parse(wallet), nextStartedActivity().getData());
        // any other link stays in the page
        web(page).getWebViewClient().shouldOverrideUrlLoading(view, "https://clients.reader.example/h5/next.html");
        assertEquals("https://clients.reader.example/h5/next.html", web(page).getLastLoadedUrl());
    }

    @Test
    public void locationIsAskedThroughThePermissionReplacementAndAgainWhenRefused() throws Exception {
        WebH5Activity page = launch(intent(WebH5Activity.class)
                .putExtra("url", "https://clients.reader.example/h5/activity.html"));
        // applyLocationPermission is private, so it is called through reflection. It asks for
        // coarse and fine location together, with request code 100.
        Method apply = WebH5Activity.class.getDeclaredMethod("applyLocationPermission");
        apply.setAccessible(true);
        apply.invoke(page);
        PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        assertArrayEquals(location, asked.requestedPermissions);
        // When both are denied, the page asks again, which gives a new PermissionsRequest object.
        // When both are granted, no further request is made, so the last one is still the same
        // object.
        page.onRequestPermissionsResult(100, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        PermissionsRequest again = shadowOf(page).getLastRequestedPermission();
        assertNotSame(asked, again);
        page.onRequestPermissionsResult(100, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertSame(again, shadowOf(page).getLastRequestedPermission());
    }
}

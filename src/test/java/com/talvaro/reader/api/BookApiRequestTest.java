/*
 * Checks `BookApi` requests against a JDK `HttpServer` on loopback, which records the last
 * request's path and its decoded form fields and replies with the JSON held in `answer`.
 * `startServer` points the API at it through the `reader.api.url` system property, and
 * `stopServer` clears that property. One test checks the form and its `sign` against
 * `expectedSign`. The other two run presenters, whose callbacks run only as `idleUntil` runs the
 * main looper, and record the order in which the view is called.
 */
package com.talvaro.reader.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;
import com.talvaro.dev.libs.utils.MD5Utils;
import com.talvaro.reader.bean.SearchKeywordsEntity;
import com.talvaro.reader.bean.SearchResultEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.contract.SearchContract;
import com.talvaro.reader.ui.contract.UserInfoContract;
import com.talvaro.reader.ui.presenter.SearchPresenter;
import com.talvaro.reader.ui.presenter.UserInfoPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BookApiRequestTest {

    /**
     * Created anew for each test, since JUnit makes a new instance for every test method.
     */
    private HttpServer server;
    /**
     * Set on the server's thread and read on the test thread, so an atomic reference makes the
     * write visible.
     */
    private final AtomicReference<String> path = new AtomicReference<>();
    /**
     * Filled on the server thread and read by the tests; the handler and `expectedSign` both lock
     * on it, and a `TreeMap` keeps the names sorted.
     */
    private final Map<String, String> form = new TreeMap<>();
    /**
     * Written by the test before each call and read on the server thread, so it is volatile.
     */
    private volatile String answer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (form) {
                // The limit of 2 keeps any '=' inside a value; a pair with no '=' gets "" (for
                // example `a=1&b` gives a=1 and b=""). `URLDecoder` also turns '+' back into a
                // space.
                for (String pair : body.split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    form.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                            nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
                }
            }
            // Records only the path, without any query string.
            path.set(exchange.getRequestURI().getPath());
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is known ahead, so the body is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The property carries the bound port, so the API's requests reach this server.
        System.setProperty("reader.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty("reader.api.url");
        // Stops with no delay for exchanges still running.
        server.stop(0);
    }

    /**
     * Up to 500 rounds of 10 ms, about 5 s. Each round runs the main looper's queued tasks, where
     * the presenter's callbacks are posted. On timeout it returns without failing, and the
     * assertions that follow report the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The sign rule: every other field as lower-cased name=value, sorted by name, joined with '&',
     * then "&key=" and the key; MD5 of the MD5 of that text.
     */
    private String expectedSign() {
        StringBuilder text = new StringBuilder();
        synchronized (form) {
            Map<String, String> sorted = new TreeMap<>();
            // Reads the recorded form, so the signature is rebuilt from what was actually sent.
            form.forEach((name, value) -> {
                if (!name.equals("sign")) {
                    // Names are lower-cased before sorting (`keyWord` sorts as `keyword`); if two
                    // names differ only in case, the later one overwrites the earlier.
                    sorted.put(name.toLowerCase(), value);
                }
            });
            // Each pair ends with '&', so the key joins on directly, as in `a=1&b=2&key=...`.
            sorted.forEach((name, value) -> text.append(name).append('=').append(value).append('&'));
        }
        text.append("key=YOUR_SIGN_KEY");
        // The hash is applied twice, the second over the hex text of the first.
        return MD5Utils.getMD5String(MD5Utils.getMD5String(text.toString()));
    }

    @Test
    public void formRequestIsSignedAndGoesToTheConfiguredServer() {
        answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"hot\":\"山河;长夜\"}}";
        // Its `timestamp` entry must reach the server unchanged, as the assertion further down
        // checks.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("keyWord", "雨 夜");

        // `toBlocking().first()` waits on the test thread for the first response, so no looper
        // idling is needed here.
        SearchKeywordsEntity entity = BookApi.getInstance().getSearchKeywords(params).toBlocking().first();

        assertEquals("山河;长夜", entity.getData().getHot());
        // The search-keywords call must post to this path.
        assertEquals("/api/BookStorage/SearchHot", path.get());
        // The space in the keyword must survive form encoding and decoding.
        assertEquals("雨 夜", form.get("keyWord"));
        assertEquals(params.get("timestamp"), form.get("timestamp"));
        // The server's view of the form must carry a sign equal to one rebuilt from its other
        // fields.
        assertEquals(expectedSign(), form.get("sign"));
    }

    @Test
    public void searchResultsReachTheViewAndCompleteIt() throws Exception {
        answer = "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":7,\"booktitle\":\"山河\"},{\"id\":8,\"booktitle\":\"长夜\"}]}";
        // Each view callback appends a tag, so the list records the order of the calls.
        List<String> calls = new ArrayList<>();
        AtomicReference<SearchResultEntity> result = new AtomicReference<>();
        SearchPresenter presenter = new SearchPresenter(new SearchContract.View() {
            @Override
            public void showSearchResult(SearchResultEntity entity) {
                calls.add("result");
                result.set(entity);
            }

            @Override
            public void onComplete() {
                calls.add("complete");
            }

            @Override
            public void showLoading() {
                calls.add("loading");
            }

            @Override
            public void hideLoading() {
                calls.add("hide");
            }
        });
        Map<String, String> params = AbsHashParams.getMap();
        params.put("content", "山");
        params.put("pageIndex", "1");
        presenter.getSearchInfo(params);
        // Waits for `onComplete`, the last callback expected.
        idleUntil(() -> calls.contains("complete"));

        // The loading indicator goes first, the result comes before it is hidden, and completion
        // comes last.
        assertEquals(List.of("loading", "result", "hide", "complete"), calls);
        // Index 1 is the second entry of the answer's data array.
        assertEquals("长夜", result.get().getData().get(1).getBooktitle());
        assertEquals("山", form.get("content"));
    }

    @Test
    public void refusedVerifyCodeReportsTheServerCodeAndMessage() throws Exception {
        // A code other than 200 with a message, which the presenter must report as a failure.
        answer = "{\"code\":2035,\"msg\":\"该手机号已注册\"}";
        List<String> calls = new ArrayList<>();
        UserInfoPresenter presenter = new UserInfoPresenter(new UserInfoContract.View() {
            @Override
            public <T> void onSuccess(T data, int type) {
                calls.add("success " + type);
            }

            @Override
            public void onFailStatus(int status, int requestType) {
                calls.add("fail " + status + " " + requestType);
            }

            // Left empty, so loading does not appear in the recorded calls.
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
                calls.add("hide");
            }
        });
        Map<String, String> params = AbsHashParams.getMap();
        params.put("phone", "13800000000");
        presenter.getVerifyCode(params);
        // `hideLoading` comes last on this path, so the test waits for it.
        idleUntil(() -> calls.contains("hide"));

        // The failure carries the server's code 2035 and request type 1, and the indicator is
        // hidden afterwards.
        assertEquals(List.of("fail 2035 1", "hide"), calls);
        assertNotNull(ShadowToast.getLatestToast());
        // The toast shows the server's message unchanged.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}

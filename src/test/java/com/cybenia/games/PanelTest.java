/*
 * Subclasses put answers keyed by path, without the leading slash, before acting. They then call
 * idleUntil to pump the main looper until callbacks land, and use request and field to inspect
 * what the app sent. startPanel must run before the app builds a Retrofit client, because
 * ApiClient reads the property at each build.
 */
package com.cybenia.games;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cybenia.games.Utils.Util;
import com.cybenia.games.models.User;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that reach the panel: a MockWebServer answers each path with the JSON put in
 * {@link #answers}, and ApiClient's "panel.url" setting points the app at it.
 */
public abstract class PanelTest {

    protected MockWebServer server;
    protected final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void startPanel() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath() begins with a slash, which is dropped so that keys match ApiInterface
                // paths such as get_games. An unknown path gets a 404, which Retrofit delivers as
                // an unsuccessful response with no body, not as a failure.
                String body = answers.get(request.getPath().substring(1));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty("panel.url", server.url("/").toString());
    }

    @After
    public void stopPanel() throws IOException {
        // Cleared before shutdown, so nothing built afterwards points at the closed server.
        System.clearProperty("panel.url");
        server.shutdown();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a logged-in user with this balance, as a successful login does. */
    protected static void login(String balance) {
        // The User is built through Gson from a two-key JSON object, so only user_id "7" and the
        // balance are set and every other field keeps its default.
        Util.saveUserDetailFull(context(), new Gson().fromJson("{\"user_id\":\"7\",\"balance\":\"" + balance + "\"}", User.class));
    }

    /** Idles the main looper until the condition holds, so that panel answers are delivered. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Ten-second real-time limit. Each pass runs the queued main-looper tasks, then sleeps 20
        // ms so that OkHttp's threads can post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next request the app sent to this path; requests to other paths are skipped. */
    protected RecordedRequest request(String path) throws InterruptedException {
        while (true) {
            // Waits up to 10 s for each request. Requests to other paths are consumed here and
            // cannot be taken again.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            if (request == null)
                throw new AssertionError("no request to " + path);
            if (request.getPath().equals("/" + path))
                return request;
        }
    }

    /** A form field of a url-encoded request. */
    protected static String field(RecordedRequest request, String name) {
        // clone() reads a copy of the buffer, so the body stays readable for later calls. A pair
        // without "=" gives an empty value, and a name that is absent gives null.
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name))
                return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
        }
        return null;
    }
}

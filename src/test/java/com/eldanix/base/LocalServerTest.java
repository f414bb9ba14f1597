/*
 * Gives each test a fresh local HTTP server and points the shared client at it before the test
 * runs, shutting the server down afterwards. Tests queue answers with answer, read back what the
 * client sent with sent or received, and use waitFor to pump the main looper until asynchronous
 * callbacks have run.
 */
package com.eldanix.base;

import static org.junit.Assert.*;

import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/** The client joined to a local server, which gives the answers queued, then OK. */
@RunWith(RobolectricTestRunner.class)
public abstract class LocalServerTest {
    /**
     * A success answer whose data id is t9, so an entity created through the client gets that id.
     */
    protected static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"t9\"}}";
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        QueueDispatcher dispatcher = new QueueDispatcher();
        // Once the queue runs dry every request gets OK, so tests only queue the answers that
        // differ.
        dispatcher.setFailFast(new MockResponse().setBody(OK));
        server.setDispatcher(dispatcher);
        server.start();
        // The client is re-initialised every test, so each test talks to the port of its own
        // server.
        QDClient.getInstance().init(RuntimeEnvironment.getApplication(), server.url("/").toString());
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms looper time plus 10 ms real sleep, so the condition gets
        // about 5 seconds before the assert fails; the sleep lets work on other threads finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected RecordedRequest sent(String method, String path) throws InterruptedException {
        // Waits up to 5 seconds; if nothing arrived the request is null and the next line throws.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(method, request.getMethod());
        assertEquals(path, request.getPath());
        return request;
    }

    /** The form fields of the next request, a POST to path, as the query of a URI. */
    protected Uri received(String path) throws InterruptedException {
        // The "?" prefix lets Uri parse a form body as a query; plus signs become %20 first
        // because Uri decoding does not turn + into a space.
        return Uri.parse("?" + sent("POST", path).getBody().readUtf8().replace("+", "%20"));
    }
}

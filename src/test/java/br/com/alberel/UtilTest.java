/*
 * Tests the request and formatting helpers in the util package against a local HTTP server. The
 * server is started on a free loopback port before each test and stopped after it. RequestUtil is
 * checked for returning bodies and for its 'Error: ' result once the server is down, and readUrl
 * for reading a full body and throwing on a missing page. The other tests cover date formatting,
 * team drawable lookup and the connectivity check.
 */
package br.com.alberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import br.com.alberel.util.RequestUtil;
import br.com.alberel.util.Util;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private HttpServer server;
    private String base;

    /** Answers GET /page with a 3000-character body, POST /echo with what was sent, 404 elsewhere. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base, so no fixed port
        // can clash.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // '/echo' wraps the posted body in brackets, so an empty post gives '[]' rather than
            // nothing. '/page' returns page(), and any other path gets a null body.
            byte[] body = exchange.getRequestURI().getPath().equals("/echo") ? ("[" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "]").getBytes(StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getPath().equals("/page") ? page().getBytes(StandardCharsets.UTF_8) : null;
            // A null body is answered with 404 and a length of -1, which tells the server there is
            // no body to send.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // The response stream is closed on every path, which ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null)
                    out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds 3000 characters ending in 'z'. A reader that stops short or loses its last chunk
     * fails the equality check.
     */
    private static String page() {
        char[] chars = new char[3000];
        Arrays.fill(chars, 'a');
        chars[2999] = 'z';
        return new String(chars);
    }

    @Test
    public void requestUtilReturnsTheBodyOrAnError() {
        assertEquals(page(), new RequestUtil(base + "/page").executeGet());
        assertEquals("[time=JOI]", new RequestUtil(base + "/echo").executePost("time=JOI"));
        assertEquals("[]", new RequestUtil(base + "/echo").executePost());
        // With the server stopped, the following requests cannot connect. RequestUtil returns
        // 'Error: ' followed by a message instead of throwing.
        server.stop(0);
        String error = new RequestUtil(base + "/page").executeGet();
        assertTrue(error, error.startsWith("Error: ") && error.length() > 7);
        assertTrue(new RequestUtil(base + "/echo").executePost("a=b").startsWith("Error: "));
    }

    @Test
    public void readUrlReadsTheWholeBodyAndThrowsOnMissingPage() throws Exception {
        assertEquals(page(), Util.readUrl(base + "/page"));
        try {
            // A 404 answer surfaces from readUrl as FileNotFoundException.
            Util.readUrl(base + "/missing");
            throw new AssertionError("no exception");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void formatDateInBothForms() {
        java.util.Date date = new GregorianCalendar(2015, Calendar.SEPTEMBER, 7, 19, 30).getTime();
        assertEquals("07/09/2015 19:30", Util.formatDate(date, "dd/MM/yyyy HH:mm"));
        // The three-argument form returns the formatted date as a number, 20150907 here, when the
        // flag is true, and 0 when it is false.
        assertEquals(20150907, Util.formatDate(date, "yyyyMMdd", true));
        assertEquals(0, Util.formatDate(date, "yyyyMMdd", false));
    }

    @Test
    public void teamDrawableByIdOrZero() {
        assertEquals(R.drawable.ic_joinville, Util.getTeamDrawableById(1323));
        assertEquals(R.drawable.ic_chapecoense, Util.getTeamDrawableById(1325));
        // An id with no team image gives 0.
        assertEquals(0, Util.getTeamDrawableById(1013));
    }

    @Test
    public void isConnectedFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new Util().isConnected(context));
        // Clearing the active network info is enough to make isConnected report false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(new Util().isConnected(context));
    }
}

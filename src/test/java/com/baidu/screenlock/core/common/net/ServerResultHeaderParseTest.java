/*
 * Checks how ThemeHttpCommon turns a server reply into a ServerResultHeader. The fields checked
 * are result code, message, body encrypt type, network-problem flag and response JSON. One local
 * server is shared by all tests. It copies every request header starting with "Reply-" onto the
 * response without that prefix. It can gzip the body or answer 500 on request. This lets each test
 * set the reply headers through the request headers it passes to getResponseAsCsResultPost.
 */
package com.baidu.screenlock.core.common.net;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The result header of a server reply, as ThemeHttpCommon reads it from the response headers. A
 * local server answers with the headers named in the request's own header fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerResultHeaderParseTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every reply has the same small JSON body, so tests compare the parsed response with it.
        server.createContext("/", exchange -> {
            byte[] body = "{\"ok\":1}".getBytes("UTF-8");
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                if (e.getKey().startsWith("Reply-")) {
                    // substring(6) drops the six characters of "Reply-", so a request header
                    // Reply-ResultCode comes back as ResultCode.
                    exchange.getResponseHeaders().add(e.getKey().substring(6), e.getValue().get(0));
                }
            }
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Reply-Body"))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                GZIPOutputStream gz = new GZIPOutputStream(out);
                gz.write(body);
                gz.close();
                body = out.toByteArray();
            }
            // Any Reply-Status value gives 500; the value itself is not read.
            int status = exchange.getRequestHeaders().getFirst("Reply-Status") == null ? 200 : 500;
            exchange.sendResponseHeaders(status, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/action";
    }

    /**
     * Arguments come as name, value pairs; each name gets the Reply- prefix, so the server echoes
     * it back without one.
     */
    private static HashMap<String, String> reply(String... pairs) {
        HashMap<String, String> headers = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            headers.put("Reply-" + pairs[i], pairs[i + 1]);
        }
        return headers;
    }

    @Test
    public void headersFillTheResultAndCodeZeroIsOk() {
        // The message is sent percent-encoded, so the assert below expects it decoded as UTF-8.
        ServerResultHeader header = new ThemeHttpCommon(url()).getResponseAsCsResultPost(
                reply("ResultCode", "0", "ResultMessage", "%E6%88%90%E5%8A%9F", "BodyEncryptType", "0"), "{}");

        assertTrue(header.isRequestOK());
        assertEquals(0, header.getResultCode());
        assertEquals("成功", header.getResultMessage());
        assertEquals("{\"ok\":1}", header.getResponseJson());
    }

    @Test
    public void gzipBodyIsUnpackedWhenEncryptTypeIsOne() {
        HashMap<String, String> headers = reply("ResultCode", "0", "BodyEncryptType", "1");
        headers.put("Reply-Body", "gzip");

        // The body arrives gzipped, and with encrypt type 1 the parsed JSON is the unpacked text.
        ServerResultHeader header = new ThemeHttpCommon(url()).getResponseAsCsResultPost(headers, "{}");

        assertEquals(1, header.getBodyEncryptType());
        assertEquals("{\"ok\":1}", header.getResponseJson());
    }

    @Test
    public void failingCodesAndMissingOrBadHeadersAreNotOk() {
        ThemeHttpCommon http = new ThemeHttpCommon(url());
        ServerResultHeader header = http.getResponseAsCsResultPost(reply("ResultCode", "3", "BodyEncryptType", "0"), "{}");
        assertFalse(header.isRequestOK());
        assertEquals(3, header.getResultCode());

        // A reply without the code keeps the one read before on the same instance.
        header = http.getResponseAsCsResultPost(reply("BodyEncryptType", "0"), "{}");
        assertEquals(3, header.getResultCode());

        // A code that isn't a number is read as -1, which doesn't count as OK.
        header = new ThemeHttpCommon(url()).getResponseAsCsResultPost(reply("ResultCode", "x0", "BodyEncryptType", "0"), "{}");
        assertEquals(-1, header.getResultCode());
        assertFalse(header.isRequestOK());

        // With no code at all the request does not count as done.
        header = new ThemeHttpCommon(url()).getResponseAsCsResultPost(reply("BodyEncryptType", "0"), "{}");
        assertFalse(header.isRequestOK());
    }

    @Test
    public void unreachableServerIsANetworkProblemAndAnErrorStatusGivesNoBody() {
        // Nothing is expected to listen on port 1 of the loopback address, so the connection fails
        // and the header is marked as a network problem.
        ServerResultHeader header = new ThemeHttpCommon("http://127.0.0.1:1/action").getResponseAsCsResultPost(
                new HashMap<String, String>(), "{}");
        assertTrue(header.isbNetworkProblem());
        assertFalse(header.isRequestOK());
        assertNull(header.getResponseJson());

        HashMap<String, String> headers = reply("ResultCode", "0");
        headers.put("Reply-Status", "500");
        // A 500 reply is not a network problem, but no response JSON is read from it even though
        // the server sent a body.
        header = new ThemeHttpCommon(url()).getResponseAsCsResultPost(headers, "{}");
        assertFalse(header.isbNetworkProblem());
        assertNull(header.getResponseJson());
    }
}

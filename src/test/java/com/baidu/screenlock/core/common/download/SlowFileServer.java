/*
 * Serves a fixed 48 KB body over HTTP on the loopback address so downloads can be tested. Sending
 * is slowed so a test can pause partway and resume by byte range.
 */
package com.baidu.screenlock.core.common.download;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Test server on 127.0.0.1 for downloads: /file/NAME serves {@link #BODY} in 1 KB pieces with a
 * short pause between them (so a download can be paused halfway), honouring "Range: bytes=N-";
 * /missing/NAME answers 404.
 */
class SlowFileServer {

    /**
     * 48 KB is 49152 bytes, sent as 48 pieces of 1 KB.
     */
    static final byte[] BODY = new byte[48 * 1024];

    static {
        // Each byte depends on its index, so bytes written at a wrong offset by a resumed download
        // break the comparison with BODY.
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31 + 7);
        }
    }

    private final HttpServer server;

    SlowFileServer() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/missing/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/file/", exchange -> {
            int from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                // Takes the number between "bytes=" and the dash; for "bytes=2048-" that is 2048,
                // and the reply is 206 with 49152 - 2048 = 47104 bytes.
                from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            }
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, BODY.length - from);
            OutputStream out = exchange.getResponseBody();
            try {
                // At 40 ms per piece the full body takes about two seconds; flushing each piece
                // lets the client see progress as it arrives.
                for (int i = from; i < BODY.length; i += 1024) {
                    out.write(BODY, i, Math.min(1024, BODY.length - i));
                    out.flush();
                    Thread.sleep(40);
                }
            } catch (Exception e) {
                // the client stopped reading (pause or cancel)
            } finally {
                exchange.close();
            }
        });
        // A cached pool gives each request its own thread, so several slow downloads run at once.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Zero means stop without waiting for open exchanges to finish.
     */
    void stop() {
        server.stop(0);
    }
}

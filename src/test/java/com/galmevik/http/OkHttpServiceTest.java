/*
 * Runs OkHttpService's downloadFile and uploadFile against a JDK HttpServer on a loopback port,
 * checking the listener callbacks, the bytes written or sent, and the headers passed. The server
 * serves a 100,000-byte file at one path. At the upload path it records the request's method, body
 * length and Token header in seen, then answers with a small JSON body. Callbacks arrive off the
 * test thread, so results pass through blocking queues polled with timeouts.
 */
package com.galmevik.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class OkHttpServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private final byte[] file = new byte[100_000];
    private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/res/pack.zip", exchange -> {
            // A fixed length of 100,000 is declared before the body is written.
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
        });
        // A context matches by path prefix, so /upload/sound/abc lands here.
        server.createContext("/upload/sound/", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            // The entry is recorded before the response is sent, so it is already in seen by the
            // time the client gets the answer.
            seen.add(exchange.getRequestMethod() + " " + body.length + " " + exchange.getRequestHeaders().getFirst("Token"));
            byte[] answer = "{\"location\":\"sound/abc\"}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Collects one outcome per download (true on success, false on failure) plus the last percent
     * reported.
     */
    private static class Download implements OnDownloadListener {
        final BlockingQueue<Boolean> done = new LinkedBlockingQueue<>();
        /**
         * Starts at -1 so that a download which never reports progress fails the check for 100.
         */
        int lastPercent = -1;

        public void onDownloadStart() {
        }

        public void onDownloading(int percent) {
            lastPercent = percent;
        }

        public void onDownloadSuccess() {
            done.add(true);
        }

        public void onDownloadFailed() {
            done.add(false);
        }
    }

    @Test
    public void downloadWritesTheWholeFileOrNothing() throws Exception {
        // The last byte is made non-zero, so a file of the right length that lost its end would
        // not compare equal.
        file[99_999] = 42;
        // The dir folder does not exist yet, so the download has to create the parent folders.
        File target = new File(folder.getRoot(), "dir/pack.zip");
        Download ok = new Download();
        OkHttpService.getInstance().downloadFile(base + "/res/pack.zip", Collections.emptyMap(), target.getPath(), ok);
        assertEquals(true, ok.done.poll(10, TimeUnit.SECONDS));
        assertEquals(100, ok.lastPercent);
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));

        File missing = new File(folder.getRoot(), "missing.zip");
        Download failed = new Download();
        // No context matches /res/none.zip, so the server answers 404. The listener must then
        // report failure, and no file may be left at the target path.
        OkHttpService.getInstance().downloadFile(base + "/res/none.zip", Collections.emptyMap(), missing.getPath(), failed);
        assertEquals(false, failed.done.poll(10, TimeUnit.SECONDS));
        assertFalse(missing.exists());
    }

    @Test
    public void uploadPostsTheFileWithHeadersAndReturnsTheBody() throws Exception {
        File voice = folder.newFile("voice.amr");
        // The upload body is the same 100,000 bytes that the download serves.
        Files.write(voice.toPath(), file);
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        OkHttpService.getInstance().uploadFile(base + "/upload/sound/abc", Collections.singletonMap("Token", "t0k"), voice,
                new OnUploadListener() {
                    public void onUploadStart() {
                    }

                    public void onUploadSuccess(String responseString) {
                        answers.add(responseString);
                    }

                    public void onUploadFailed() {
                        answers.add("failed");
                    }

                    public void onUploading(int percent) {
                    }
                });
        assertEquals("{\"location\":\"sound/abc\"}", answers.poll(10, TimeUnit.SECONDS));
        // The body must arrive by POST as the raw 100,000 file bytes with the caller's Token
        // header. A 1 s poll is enough because the entry was added before the answer was sent.
        assertEquals("POST 100000 t0k", seen.poll(1, TimeUnit.SECONDS));
    }
}

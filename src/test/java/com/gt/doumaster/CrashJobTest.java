/*
 * Throws an uncaught exception on a new thread and then looks for a server error report with the
 * same unique message. The lookup runs right after join, so the report has to be sent before that
 * thread ends. The test also checks that the report carries the signed-in phone and the version
 * name.
 */
package com.gt.doumaster;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 24: an uncaught exception is reported to the server with addErrorMessage. */
public class CrashJobTest extends AppTestBase {

    @Test
    public void uncaughtExceptionIsReported() throws Exception {
        String phone = registerUser("");
        signIn(phone);
        String message = "crash-" + System.nanoTime();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        worker.start();
        worker.join();
        Map<String, Object> report = server.errors.stream()
                .filter(e -> String.valueOf(e.get("errorMessage")).contains(message)).findFirst().orElse(null);
        assertTrue(report != null);
        assertEquals(phone, report.get("phone"));
        assertEquals("1.0.0", report.get("versionName"));
    }
}

/*
 * Attaches a logback ListAppender to RestLogUtils' logger, sets the level per test and compares
 * the formatted messages. The expected output is: at INFO only the method and URL, at DEBUG also
 * headers, parameters and body, then response status and headers, and a result as JSON or "no
 * body".
 */
package group.flyfish.rest.utils;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.sun.net.httpserver.HttpServer;
import group.flyfish.rest.core.client.RestClientBuilder;

import java.net.InetSocketAddress;
import java.util.Collections;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RestLogUtilsTest {

    /**
     * The cast to logback's Logger holds only when logback backs SLF4J on the test classpath.
     */
    private final Logger logger = (Logger) LoggerFactory.getLogger(RestLogUtils.class);

    private final ListAppender<ILoggingEvent> appender = new ListAppender<>();

    /**
     * Rebuilt for every test, since JUnit makes a new test instance per method, so the header
     * added in one test does not leak into another. The null parameter checks how null values are
     * printed.
     */
    private final RestClientBuilder builder = new RestClientBuilder().method("POST").url("http://h/x")
            .addHeader("a", "1").addParam("b", null).body("payload");

    @BeforeEach
    void attach() {
        // The appender must be started before use, or it drops the events it receives.
        appender.start();
        logger.addAppender(appender);
    }

    @AfterEach
    void detach() {
        logger.detachAppender(appender);
        // A null level makes the logger inherit its level from its parent again, undoing the
        // per-test setLevel.
        logger.setLevel(null);
    }

    private String only() {
        // Exactly one event is allowed, so any extra or missing log line fails the test.
        assertEquals(1, appender.list.size());
        return appender.list.get(0).getFormattedMessage();
    }

    @Test
    void infoLogsMethodAndUrlOnly() {
        logger.setLevel(Level.INFO);
        RestLogUtils.log(builder);
        // Cast to Object to pick the Object overload; at INFO it is expected to log nothing, which
        // only() then confirms.
        RestLogUtils.log((Object) "ignored");
        assertEquals("【Rest Invoke】 POST http://h/x", only());
    }

    @Test
    void debugLogsHeadersParametersAndBody() {
        logger.setLevel(Level.DEBUG);
        // Added after construction to show both headers joined with a semicolon in insertion
        // order.
        builder.addHeader("c", "2");
        RestLogUtils.log(builder);
        assertEquals("【Rest Invoke】 POST http://h/x\nRequest Headers: a=1;c=2\nParameters:b=null\nBody:payload",
                only());
    }

    @Test
    void debugLogsResponseStatusAndHeaders() throws Exception {
        logger.setLevel(Level.DEBUG);
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("X-Test", "yes");
            // A length of -1 sends the 404 with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(
                     new HttpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/"))) {
            // Logged inside the try so the response is still open when its status and headers are
            // read.
            RestLogUtils.log(response);
        } finally {
            server.stop(0);
        }
        String message = only();
        // Only the prefix is fixed, since the server adds other headers whose values and order
        // vary.
        assertTrue(message.startsWith("【Rest Invoke】 Response Status: 404\nResponse Headers: "), message);
        // The JDK server's header map normalizes names to a leading capital with the rest
        // lowercase, so X-Test arrives as X-test.
        assertTrue(message.contains("X-test=yes"), message);
    }

    @Test
    void debugLogsResultAsJsonOrNoBody() {
        logger.setLevel(Level.DEBUG);
        // Cast to Object to select the overload that logs a result body; the map is expected as
        // JSON.
        RestLogUtils.log((Object) Collections.singletonMap("k", 1));
        RestLogUtils.log((Object) null);
        assertEquals("【Rest Invoke】 Response Body:{\"k\":1}", appender.list.get(0).getFormattedMessage());
        // A null result is written as "no body" instead of JSON.
        assertEquals("【Rest Invoke】 Response Body:no body", appender.list.get(1).getFormattedMessage());
    }
}

/*
 * Logs outgoing REST calls and their responses through SLF4J. Request lines go out at info, with
 * headers, parameters and body added only when debug is on. Response status, headers and body are
 * logged only at debug.
 */
package group.flyfish.rest.utils;

import group.flyfish.rest.core.client.RestClientBuilder;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.http.HttpMessage;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RestLogUtils {

    private static final Logger log = LoggerFactory.getLogger(RestLogUtils.class);

    private static final String LOG_PREFIX = "【Rest Invoke】";

    public static void log(RestClientBuilder builder) {
        if (log.isDebugEnabled()) {
            // Headers and params are rendered by resolveMap as name=value pairs joined by
            // semicolons.
            log.debug("{} {} {}\nRequest Headers: {}\nParameters:{}\nBody:{}",
                    LOG_PREFIX, builder.getMethod(), builder.getUrl(),
                    resolveMap(builder.getHeaders()), resolveMap(builder.getParams()),
                    builder.getBody());
        } else {
            log.info("{} {} {}", LOG_PREFIX, builder.getMethod(), builder.getUrl());
        }
    }

    public static void log(CloseableHttpResponse response) {
        if (log.isDebugEnabled()) {
            log.debug("{} Response Status: {}\nResponse Headers: {}\n",
                    LOG_PREFIX, response.getStatusLine().getStatusCode(), resolveHeaders(response));
        }
    }

    public static void log(Object result) {
        if (log.isDebugEnabled()) {
            // Serializes the result to JSON; when JacksonUtil returns no value, the text no body
            // is logged instead.
            log.debug("{} Response Body:{}", LOG_PREFIX, JacksonUtil.toJson(result).orElse("no body"));
        }
    }

    private static String resolveHeaders(HttpMessage message) {
        // Every response header, including repeated names, becomes its own name=value entry,
        // joined by semicolons.
        return Arrays.stream(message.getAllHeaders())
                .map(header -> String.join("=", header.getName(), header.getValue()))
                .collect(Collectors.joining(";"));
    }

    private static String resolveMap(Map<String, ?> map) {
        // For example, a map holding a=1 and b=null becomes a=1;b=null, since String.valueOf
        // prints null values as null.
        return map.entrySet().stream()
                .map(entry -> String.join("=", entry.getKey(), String.valueOf(entry.getValue())))
                .collect(Collectors.joining(";"));
    }

    private RestLogUtils() {
    }
}

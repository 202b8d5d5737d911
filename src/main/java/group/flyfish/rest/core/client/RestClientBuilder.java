/*
 * Collects the parts of one rest call (method, URL, headers, parameters and body) through chained
 * setters that each return this same builder, so calls can be strung together before the getters
 * are read back. Headers and parameters keep their insertion order when read back.
 */
package group.flyfish.rest.core.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes one rest invocation; headers and parameters keep their insertion order.
 */
public class RestClientBuilder {

    private final Map<String, String> headers = new LinkedHashMap<>();

    private final Map<String, Object> params = new LinkedHashMap<>();

    private String method;

    private String url;

    private Object body;

    public RestClientBuilder method(String method) {
        this.method = method;
        return this;
    }

    public RestClientBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RestClientBuilder addHeader(String name, String value) {
        // Putting a name that is already present replaces its value but keeps its first position
        // in the map, so a repeated header is not listed twice.
        headers.put(name, value);
        return this;
    }

    public RestClientBuilder addParam(String name, Object value) {
        // Null values are accepted; RestLogUtilsTest expects such a parameter to print as b=null.
        params.put(name, value);
        return this;
    }

    public RestClientBuilder body(Object body) {
        this.body = body;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Hands out the live map rather than a copy, so changes made through it show in the builder.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Object getBody() {
        return body;
    }
}

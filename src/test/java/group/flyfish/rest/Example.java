/*
 * Drives DefaultRestResultMapping by hand: resolve turns the wanted Map type into the type Jackson
 * parses into, and map either unwraps the result or throws. It then passes a GET request to
 * RestLogUtils.log.
 */
package group.flyfish.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import group.flyfish.rest.core.client.RestClientBuilder;
import group.flyfish.rest.core.exception.RestClientException;
import group.flyfish.rest.registry.wrapper.DefaultRestResultMapping;
import group.flyfish.rest.utils.JacksonUtil;
import group.flyfish.rest.utils.RestLogUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The library's example: maps a success and a failed envelope, then logs one request.
 */
public final class Example {

    public static void main(String[] args) throws Exception {
        DefaultRestResultMapping mapping = DefaultRestResultMapping.getInstance();
        ObjectMapper mapper = JacksonUtil.getMapper();
        // The returned type is the one the JSON below is read into, not Map itself.
        Type type = mapping.resolve(Map.class);
        // The generic return of map lets the unwrapped result be assigned straight to a Map
        // without a cast.
        Map<String, Object> user = mapping.map(mapper.readValue(
                "{\"success\":true,\"code\":200,\"message\":\"ok\",\"result\":{\"name\":\"a\"},"
                        + "\"timestamp\":1700000000000}", mapper.constructType(type)));
        System.out.println("Result: " + user);
        try {
            // This envelope has success false and no result, so map is expected to throw
            // RestClientException, whose message is printed below.
            mapping.map(mapper.readValue("{\"success\":false,\"code\":500,\"message\":\"user not found\","
                    + "\"timestamp\":1700000000000}", mapper.constructType(type)));
        } catch (RestClientException e) {
            System.out.println("Failure: " + e.getMessage());
        }
        // How much of this request is written depends on the logger's level, as RestLogUtilsTest
        // shows.
        RestLogUtils.log(new RestClientBuilder().method("GET").url("http://localhost/users/1")
                .addHeader("Accept", "application/json").addParam("verbose", true));
    }

    private Example() {
    }
}

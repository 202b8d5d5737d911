/*
 * Holds one ObjectMapper for the whole library, exposed through getMapper and used by toJson to
 * turn values into JSON text.
 */
package group.flyfish.rest.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Optional;

public final class JacksonUtil {

    /**
     * Built with default settings; any configuration change made through getMapper affects every
     * caller sharing this instance.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    /**
     * Empty for null and when the value cannot be serialized.
     */
    public static Optional<String> toJson(Object value) {
        if (null == value) {
            return Optional.empty();
        }
        try {
            return Optional.of(MAPPER.writeValueAsString(value));
        } catch (JsonProcessingException e) {
            return Optional.empty();
        }
    }

    private JacksonUtil() {
    }
}

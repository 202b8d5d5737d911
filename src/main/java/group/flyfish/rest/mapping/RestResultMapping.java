package group.flyfish.rest.mapping;

import group.flyfish.rest.core.exception.RestClientException;

import java.lang.reflect.Type;

/**
 * Unwraps a deserialized response body into the result the caller expects.
 */
public interface RestResultMapping {

    /**
     * Maps the deserialized body to the caller's result.
     */
    <T> T map(Object body) throws RestClientException;

    /**
     * Names the type the response is deserialized into, given the caller's result type.
     */
    Type resolve(Type resultType);
}

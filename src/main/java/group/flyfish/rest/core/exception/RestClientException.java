package group.flyfish.rest.core.exception;

/**
 * Unchecked failure of a rest invocation, such as a result envelope that reports no success.
 */
public class RestClientException extends RuntimeException {

    public RestClientException(String message) {
        super(message);
    }
}

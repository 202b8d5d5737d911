/*
 * Plain mutable bean whose getter and setter pairs let Jackson fill it from JSON, as the tests do
 * through the type resolve builds around the caller's result type.
 */
package group.flyfish.rest.registry.wrapper;

/**
 * Response envelope: a success flag, code, message and timestamp around the result.
 */
public class RestResult<T> {

    /**
     * Fields missing from the JSON keep Java defaults: false here, 0 for code and timestamp, null
     * for message and result.
     */
    private boolean success;

    private int code;

    private String message;

    /**
     * Stays null for a failed envelope whose JSON has no result key.
     */
    private T result;

    private long timestamp;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

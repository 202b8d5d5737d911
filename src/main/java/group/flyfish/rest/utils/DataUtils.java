package group.flyfish.rest.utils;

public final class DataUtils {

    /**
     * False for null, empty or whitespace-only text.
     */
    public static boolean isNotBlank(String text) {
        return null != text && !text.trim().isEmpty();
    }

    private DataUtils() {
    }
}

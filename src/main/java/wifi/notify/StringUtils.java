/*
 * Null-safe emptiness checks for strings, where null counts as empty.
 */
package wifi.notify;

public class StringUtils {

    public static boolean isNullOrEmpty(String string) {
        return (string == null || string.isEmpty());
    }

    public static boolean isNotNullOrEmpty(String string) {
        return !isNullOrEmpty(string);
    }
}

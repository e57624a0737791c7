/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package app.error;

public class ServiceException extends RuntimeException {
    public ServiceException(String message) {
        super(message);
    }
}

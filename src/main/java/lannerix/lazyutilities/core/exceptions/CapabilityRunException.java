/*
 * Unchecked exception wrapping a cause, optionally with a message; callers need not declare or
 * catch it.
 */
package lannerix.lazyutilities.core.exceptions;

public class CapabilityRunException extends RuntimeException{
    public CapabilityRunException(String message, Throwable cause) {
        super(message, cause);
    }

    public CapabilityRunException(Throwable cause) {
        super(cause);
    }
}

/*
 * Unchecked exception with a message and optional cause.
 */
package lannerix.lazyutilities.core.exceptions;

public class RunnableConditionalException extends RuntimeException {
    public RunnableConditionalException(String message) {
        super(message);
    }

    public RunnableConditionalException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Returning this without capturing frames makes construction cheap, but printed traces show no
     * call sites.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}

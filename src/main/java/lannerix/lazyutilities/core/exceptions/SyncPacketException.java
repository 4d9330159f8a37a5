/*
 * Unchecked exception built from a message, optionally with the cause that triggered it.
 */
package lannerix.lazyutilities.core.exceptions;

public class SyncPacketException extends RuntimeException{
    public SyncPacketException(String message) {
        super(message);
    }

    public SyncPacketException(String message, Throwable cause) {
        super(message, cause);
    }
}

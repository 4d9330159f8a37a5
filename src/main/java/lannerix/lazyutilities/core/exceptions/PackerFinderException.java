/*
 * Unchecked exception with three constructors: message only, message with cause, or cause alone;
 * none needs declaring.
 */
package lannerix.lazyutilities.core.exceptions;

public class PackerFinderException extends RuntimeException{
    public PackerFinderException(String message) {
        super(message);
    }

    public PackerFinderException(String message, Throwable cause) {
        super(message, cause);
    }

    public PackerFinderException(Throwable cause) {
        super(cause);
    }
}

/*
 * Unchecked exception carrying only a message; methods throwing it need no throws clause.
 */
package lannerix.lazyutilities.core.exceptions;

public class OutrangePacketException extends RuntimeException{
    public OutrangePacketException(String message) {
        super(message);
    }
}

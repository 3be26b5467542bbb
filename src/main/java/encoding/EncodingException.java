package encoding;

/**
 * Thrown when an object cannot be encoded.
 */
public class EncodingException extends RuntimeException {
    /**
     * Unchecked, so encoder lambdas can throw it without declaring it.
     */
    public EncodingException(String message) {
        super(message);
    }
}

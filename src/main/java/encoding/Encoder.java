package encoding;

import java.io.IOException;

/**
 * Encodes an object as the named fields it adds to the context.
 */
public interface Encoder<T> {
    /**
     * Adds fields only; the caller opens and closes the surrounding object.
     */
    void encode(T object, ObjectEncoderContext context) throws IOException;
}

package encoding;

import java.io.IOException;

/**
 * Encodes an object as a single value.
 */
public interface ValueEncoder<T> {
    /**
     * Writes exactly one value; the context opens nothing around it.
     */
    void encode(T object, JsonGenerator generator) throws IOException;
}

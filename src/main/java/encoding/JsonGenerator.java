/*
 * Lets a value encoder write one string or boolean, returning itself for chaining.
 */
package encoding;

import java.io.IOException;

/**
 * Writes single values.
 */
public interface JsonGenerator {
    JsonGenerator writeString(String value) throws IOException;

    JsonGenerator writeBoolean(boolean value) throws IOException;
}

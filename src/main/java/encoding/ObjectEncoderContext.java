package encoding;

import java.io.IOException;

/**
 * Context used to add named fields to an object that is being encoded.
 */

public interface ObjectEncoderContext {

    /**
     * Each add returns a context so calls can chain; the typed variants take primitives without
     * boxing.
     */
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;

    ObjectEncoderContext addInt(FieldDescriptor field, int value) throws IOException;

    ObjectEncoderContext addLong(FieldDescriptor field, long value) throws IOException;
}

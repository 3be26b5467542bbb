/*
 * Writes values as JSON through a Gson JsonWriter. The same object is both the context that
 * encoders add named fields to and the generator that value encoders write single values with.
 * encodeObject decides how each value is written: null, then a value encoder, then an object
 * encoder, then numbers, collections, arrays and maps, and finally the fallback encoder. A field
 * value passed to add re-enters encodeObject, so a nested object graph is written depth first in a
 * single pass. flush passes down to the underlying Writer.
 */
package json;

import com.google.gson.stream.JsonWriter;

import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.JsonGenerator;
import encoding.ObjectEncoderContext;
import encoding.ValueEncoder;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one value as JSON, looking encoders up by the exact class of each value.
 */
final class JsonEncoderContext implements ObjectEncoderContext, JsonGenerator {
    private final JsonWriter writer;
    private final Map<Class<?>, Encoder<?>> encoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final Encoder<Object> fallbackEncoder;

    JsonEncoderContext(Writer out, Map<Class<?>, Encoder<?>> encoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, Encoder<Object> fallbackEncoder, boolean indent) {
        this.writer = new JsonWriter(out);
        if (indent) {
            writer.setIndent("  ");
        }
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * With inline true, an object's fields go into the object already open instead of one of its
     * own.
     */
    @SuppressWarnings("unchecked")
    JsonEncoderContext encodeObject(Object value, boolean inline) throws IOException {
        if (value == null) {
            writer.nullValue();
            return this;
        }
        // The look-up uses getClass, so a subclass of a registered type does not match and falls
        // through to the later cases.
        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(value, this);
            return this;
        }
        Encoder<Object> encoder = (Encoder<Object>) encoders.get(value.getClass());
        if (encoder != null) {
            if (!inline) {
                writer.beginObject();
            }
            encoder.encode(value, this);
            if (!inline) {
                writer.endObject();
            }
            return this;
        }
        // The built-in shapes are tried only after both maps, so an encoder registered for a class
        // such as ArrayList takes precedence over the collection case.
        if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Collection) {
            writer.beginArray();
            // Elements are always written as standalone values, never inline.
            for (Object element : (Collection<?>) value) {
                encodeObject(element, false);
            }
            writer.endArray();
        } else if (value.getClass().isArray()) {
            writer.beginArray();
            // Array.getLength and Array.get handle primitive arrays as well as object arrays,
            // boxing each element.
            for (int i = 0; i < Array.getLength(value); i++) {
                encodeObject(Array.get(value, i), false);
            }
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so a null key is written as the name "null".
                writer.name(String.valueOf(entry.getKey()));
                encodeObject(entry.getValue(), false);
            }
            writer.endObject();
        } else {
            // Everything else, including strings and booleans when no value encoder is registered
            // for them, goes to the fallback encoder.
            fallbackEncoder.encode(value, this);
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        // Inside an object, JsonWriter needs the name written before its value.
        writer.name(field.getName());
        return encodeObject(value, false);
    }

    @Override
    public ObjectEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException {
        writer.name(field.getName()).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext addInt(FieldDescriptor field, int value) throws IOException {
        writer.name(field.getName()).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext addLong(FieldDescriptor field, long value) throws IOException {
        writer.name(field.getName()).value(value);
        return this;
    }

    @Override
    public JsonGenerator writeString(String value) throws IOException {
        writer.value(value);
        return this;
    }

    @Override
    public JsonGenerator writeBoolean(boolean value) throws IOException {
        writer.value(value);
        return this;
    }

    void flush() throws IOException {
        writer.flush();
    }
}

/*
 * JSON encoder registry keyed by class: value encoders get a JsonGenerator, plain encoders an
 * ObjectEncoderContext, and any other type goes to the fallback, which throws. createWriter
 * returns an ObjectEncoder that builds a JsonEncoderContext from this mapper's maps, fallback and
 * indent flag on every encode, so later registrations or setIndent calls also affect writers made
 * earlier.
 */
package json;

import config.Configurable;
import config.Module;
import encoding.Encoder;
import encoding.EncodingException;
import encoding.JsonGenerator;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.ValueEncoder;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonMapper implements Configurable<JsonMapper> {
    private static final Encoder<Object> unknownEncoder = JsonMapper::encodeUnknown;
    private static final ValueEncoder<String> stringEncoder = JsonMapper::encodeString;
    private static final ValueEncoder<Boolean> booleanEncoder = JsonMapper::encodeBoolean;

    private static final ValueEncoder<Date> dateEncoder = new DateEncoder();

    private static void encodeUnknown(Object value, ObjectEncoderContext context) {
        // The default fallback: any type with no registered encoder fails here, naming its class.
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }

    private static void encodeString(String value, JsonGenerator generator) throws IOException {
        generator.writeString(value);
    }

    private static void encodeBoolean(Boolean value, JsonGenerator generator) throws IOException {
        generator.writeBoolean(value);
    }

    private static final class DateEncoder implements ValueEncoder<Date> {
        /**
         * Writes UTC with milliseconds and a literal Z, e.g. the epoch as
         * 1970-01-01T00:00:00.000Z.
         */
        private static final DateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Date date, JsonGenerator generator) throws IOException {
            generator.writeString(ISO_FORMAT.format(date));
        }
    }

    private final Map<Class<?>, Encoder<?>> encoders = new HashMap<>();
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    private Encoder<Object> fallbackEncoder = unknownEncoder;
    private boolean indent = false;

    public JsonMapper() {
        // String, Boolean and Date work out of the box; a later registration for these classes
        // replaces them.
        registerValueEncoder(String.class, stringEncoder);
        registerValueEncoder(Boolean.class, booleanEncoder);
        registerValueEncoder(Date.class, dateEncoder);
    }

    public ObjectEncoder createWriter() {
        return new ObjectEncoder() {

            @Override
            public String encodeToString(Object value) {
                StringWriter out = new StringWriter();
                try {
                    this.encodeInto(value, out);
                } catch (IOException e) {
                }
                return out.toString();
            }

            @Override
            public void encodeInto(Object value, Writer out) throws IOException {
                JsonEncoderContext context = new JsonEncoderContext(out, encoders, valueEncoders, fallbackEncoder,
                        indent);

                context.encodeObject(value, false);

                // Flushed so buffered output reaches out before returning.
                context.flush();
            }
        };
    }

    public JsonMapper registerModule(Module mod) {
        // The module registers its encoders on this mapper; returns this for chaining.
        mod.configure(this);
        return this;
    }

    public JsonMapper setIndent(boolean indent) {
        this.indent = indent;
        return this;
    }

    @Override
    public <T> JsonMapper registerEncoder(Class<T> type, Encoder<? super T> encoder) {
        // A class lives in only one map: registering a plain encoder drops any value encoder for
        // that class, and registerValueEncoder does the reverse, so the latest registration wins.
        encoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }

    public <T> JsonMapper registerValueEncoder(Class<T> type, ValueEncoder<? super T> encoder) {
        valueEncoders.put(type, encoder);
        encoders.remove(type);
        return this;
    }

}

/*
 * Tests JsonMapper's encoders, each registered for one class, which write named fields through a
 * context. A writer from createWriter turns values into JSON text. The cases cover each field kind
 * the context takes, nested objects, lists, maps and arrays, indentation, and the error for a type
 * with no encoder. They also cover registrations made after a writer exists.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonMapperTest {

    static final class Point {
        final int x;
        final int y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * The defaults give one field of each kind. id, 12345678901, is above the int maximum of
     * 2147483647, so the output shows it written as a full long.
     */
    static final class Shape {
        String name = "path";
        boolean closed = true;
        long id = 12345678901L;
        /**
         * Date(0) is the epoch; the expected output shows it as an ISO-8601 UTC string with
         * milliseconds.
         */
        Date created = new Date(0);
        Point origin = new Point(1, 2);
        /**
         * Arrays.asList allows the null element, which comes out as JSON null.
         */
        List<Point> points = Arrays.asList(new Point(3, 4), null);
        /**
         * The Integer key 7 is written as the string "7".
         */
        Map<Integer, Double> weights = new LinkedHashMap<>(Map.of(7, 0.5));
    }

    /**
     * A new mapper per call keeps one test's registrations out of the others.
     */
    private static JsonMapper mapper() {
        return new JsonMapper()
                .registerEncoder(Point.class, (point, context) -> context
                        .addInt(FieldDescriptor.of("x"), point.x)
                        .addInt(FieldDescriptor.of("y"), point.y))
                .registerEncoder(Shape.class, (shape, context) -> context
                        .add(FieldDescriptor.of("name"), shape.name)
                        .addBoolean(FieldDescriptor.of("closed"), shape.closed)
                        .addLong(FieldDescriptor.of("id"), shape.id)
                        .add(FieldDescriptor.of("created"), shape.created)
                        .add(FieldDescriptor.of("origin"), shape.origin)
                        .add(FieldDescriptor.of("points"), shape.points)
                        .add(FieldDescriptor.of("weights"), shape.weights));
    }

    @Test
    public void registeredEncodersWriteEveryKindOfField() {
        assertEquals("{\"name\":\"path\",\"closed\":true,\"id\":12345678901,"
                        + "\"created\":\"1970-01-01T00:00:00.000Z\",\"origin\":{\"x\":1,\"y\":2},"
                        + "\"points\":[{\"x\":3,\"y\":4},null],\"weights\":{\"7\":0.5}}",
                mapper().createWriter().encodeToString(new Shape()));
        // Arrays need no encoder, and nested arrays become nested JSON arrays.
        assertEquals("[true,[\"a\"]]", mapper().createWriter().encodeToString(new Object[] {true, new String[] {"a"}}));
    }

    @Test
    public void indentWritesTwoSpacesALevel() {
        // Each field sits on its own line two spaces deep, with a space after the colon.
        assertEquals("{\n  \"x\": 1,\n  \"y\": 2\n}",
                mapper().setIndent(true).createWriter().encodeToString(new Point(1, 2)));
    }

    @Test
    public void anUnregisteredTypeIsNamedInTheError() {
        try {
            // The list itself encodes, but its StringBuilder element has no encoder, and the error
            // ends with that class's full name.
            mapper().createWriter().encodeToString(List.of(new StringBuilder()));
            fail();
        } catch (EncodingException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("java.lang.StringBuilder"));
        }
    }

    @Test
    public void laterRegistrationsReachWritersAlreadyMade() {
        JsonMapper mapper = new JsonMapper();
        // Made before any encoder exists, so each assert below shows the writer looks up encoders
        // when it encodes.
        ObjectEncoder writer = mapper.createWriter();
        mapper.registerModule(configurable -> configurable.registerEncoder(Point.class,
                (point, context) -> context.addInt(FieldDescriptor.of("x"), point.x)));
        assertEquals("{\"x\":5}", writer.encodeToString(new Point(5, 6)));

        // The value encoder for Point now takes the place of its field encoder and writes one
        // string instead of an object.
        mapper.registerValueEncoder(Point.class, (point, generator) -> generator.writeString(point.x + ":" + point.y));
        assertEquals("\"5:6\"", writer.encodeToString(new Point(5, 6)));

        // Registering String replaces the way strings were written, so "abc" becomes an object
        // holding its length.
        mapper.registerEncoder(String.class, (text, context) -> context.addInt(FieldDescriptor.of("length"), text.length()));
        assertEquals("{\"length\":3}", writer.encodeToString("abc"));
    }
}

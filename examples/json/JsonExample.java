/*
 * Registers an encoder for each of the two nested classes on a JsonMapper, turns indentation on
 * and prints one order as JSON. Each encoder names the fields it adds to the context, and the
 * order's customer field is passed as an object, so the Customer encoder writes it nested inside
 * the order; the Date has no encoder registered here.
 */
package json;

import encoding.FieldDescriptor;

import java.util.Date;

/**
 * Encodes an order, with its customer nested, and prints the indented JSON.
 */
public class JsonExample {

    static final class Customer {
        final String name;
        final boolean member;

        Customer(String name, boolean member) {
            this.name = name;
            this.member = member;
        }
    }

    static final class Order {
        final String item;
        final int quantity;
        final Date placed;
        final Customer customer;

        Order(String item, int quantity, Date placed, Customer customer) {
            this.item = item;
            this.quantity = quantity;
            this.placed = placed;
            this.customer = customer;
        }
    }

    public static void main(String[] args) {
        // Each registration returns the mapper, so the two encoders and setIndent chain; each
        // lambda adds its fields in the order they are written.
        JsonMapper mapper = new JsonMapper()
                .registerEncoder(Customer.class, (customer, context) -> context
                        .add(FieldDescriptor.of("name"), customer.name)
                        .addBoolean(FieldDescriptor.of("member"), customer.member))
                .registerEncoder(Order.class, (order, context) -> context
                        .add(FieldDescriptor.of("item"), order.item)
                        .addInt(FieldDescriptor.of("quantity"), order.quantity)
                        .add(FieldDescriptor.of("placed"), order.placed)
                        .add(FieldDescriptor.of("customer"), order.customer))
                .setIndent(true);

        // 1700000000000L is milliseconds since the epoch, the unit the Date constructor takes.
        Order order = new Order("teapot", 2, new Date(1700000000000L), new Customer("Ada", true));
        System.out.println(mapper.createWriter().encodeToString(order));
    }
}

/*
 * Value object pairing a field name with a class-keyed property map; of creates one with an empty
 * map, and equality and hash combine both parts.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

  private final String name;
  private final Map<Class<?>, Object> properties;

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object> emptyMap());
  }

  /**
   * The name of this field.
   *
   * @return a string
   */
  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof FieldDescriptor)) {
      return false;
    }

    FieldDescriptor that = (FieldDescriptor) obj;
    return this.name.equals(that.name) && (this.properties.equals(that.properties));
  }

  @Override
  public int hashCode() {
    // Name hash times 31 plus the property map's hash, matching equals, which compares both parts.
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    // Only the property values are printed, not their class keys.
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }
}

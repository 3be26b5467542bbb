package encoding;

import java.io.IOException;
import java.io.Writer;

/**
 * An interface to encode objects into a text format.
 *
 */
public interface ObjectEncoder {

  /**
   * Encodes an object as a string.
   *
   * @param object object to write
   * @return a {@code String} containing the object
   */
  String encodeToString(Object object);
    
  /**
   * Encodes an object as a string and writes it out.
   *
   * @param object object to write
   * @throws IOException on I/O errors
   */
  void encodeInto(Object object, Writer writer) throws IOException;
}

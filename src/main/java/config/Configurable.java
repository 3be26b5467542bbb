package config;

import encoding.Encoder;

/**
 * Something encoders can be registered with; returns C for chaining.
 */
public interface Configurable<C> {
    <T> C registerEncoder(Class<T> type, Encoder<? super T> encoder);
}

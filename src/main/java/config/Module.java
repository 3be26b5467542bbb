package config;

/**
 * Registers a set of encoders at once.
 */
public interface Module {
    /**
     * Configurable<?> lets one module register with any kind of registry.
     */
    void configure(Configurable<?> configurable);
}

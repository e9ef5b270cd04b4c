package unnamed;

/**
 * Immutable message with a single config field; new instances come from ConfigWrapperBuilder.
 */
public final class ConfigWrapper {
    /**
     * A default instance of this message, where the config field is unset.
     */
    private static final ConfigWrapper DEFAULT_INSTANCE = new ConfigWrapperBuilder().build();

    /**
     * Null when unset. The builder starts with null, so getConfig() returns null unless
     * setConfig() was called.
     */
    private final ConfigData config;

    /**
     * Used by the {@link #DEFAULT_INSTANCE} creation and the
     * {@link ConfigWrapperBuilder#build()} method.
     */
    ConfigWrapper(ConfigData config) {
        this.config = config;
    }

    /**
     * Creates a new builder for this message.
     *
     * @see ConfigWrapperBuilder
     */
    public static ConfigWrapperBuilder builder() {
        return new ConfigWrapperBuilder();
    }

    /**
     * Returns the config field.
     */
    @ProtoField(tag = 1)
    public ConfigData getConfig() {
        return config;
    }

    /**
     * Builder for {@link ConfigWrapper} instances.
     */
    public static final class ConfigWrapperBuilder {
        // Mutable fields to be used for constructing message instance.
        private ConfigData config = null;

        ConfigWrapperBuilder() {
        }

        /**
         * Builds the message instance.
         */
        public ConfigWrapper build() {
            // Each call makes a new instance from the builder's current value, so one builder can
            // produce several messages.
            return new ConfigWrapper(config);
        }

        /**
         * Sets the value of the config field.
         */
        public ConfigWrapperBuilder setConfig(ConfigData config) {
            // Accepts null, which leaves the field unset.
            this.config = config;
            return this;
        }

    }
}

package unnamed

/**
 * Implementations turn an in-app message into a ScheduleTrigger.
 */
public interface MessageHandler {

    /**
     * Handles an in-app message.
     *
     * @param message The in-app message.
     * @return the result of handling the message.
     */
    public fun handle(message: InAppMessage): ScheduleTrigger
}

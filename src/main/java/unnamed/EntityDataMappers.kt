package unnamed

/**
 * Holds the four entity mappers together and has no behaviour of its own.
 */
class EntityDataMappers(
    private val videoEntityDataMapper: VideoEntityDataMapper,
    private val programEntityDataMapper: ProgramEntityDataMapper,
    private val categoryEntityDataMapper: CategoryEntityDataMapper,
    private val channelEntityDataMapper: ChannelEntityDataMapper,
)

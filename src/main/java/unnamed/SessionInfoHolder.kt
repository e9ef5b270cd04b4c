package unnamed

internal class SessionInfoHolder(
    private val sessionInfoRepository: SessionInfoRepository,
)

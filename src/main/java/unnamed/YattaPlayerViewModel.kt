/*
 * Specializes BasePlayerViewModel by passing each injected source through unchanged and unpacking
 * one SettingsState into the remaining base constructor arguments.
 */
package unnamed

/**
 * The settings' url goes first, while index (converted with toString), title and enabled go last;
 * these positions must match the base constructor's parameter order.
 */
class YattaPlayerViewModel(
    playerReplayPageRepository: PlayerReplayRecoSource,
    playerLivePageRepository: PlayerLiveRecoSource,
    sendEventUseCase: SendEventUseCase,
    getVideoUseCase: GetVideoUseCase,
    userRepository: UserRepository,
    playerChannelPageRepository: PlayerChannelRepository,
    videoOfflineRepository: OfflineVideoRepository,
    playbackLocalVideoRepository: ContentApi,
    pianoTracker: PageTracker,
    yattaPlayerProvider: SettingsState,
) : BasePlayerViewModel(
        yattaPlayerProvider.url,
        playerReplayPageRepository,
        playerLivePageRepository,
        sendEventUseCase,
        getVideoUseCase,
        userRepository,
        playerChannelPageRepository,
        videoOfflineRepository,
        playbackLocalVideoRepository,
        pianoTracker,
        yattaPlayerProvider.index.toString(),
        yattaPlayerProvider.title,
        yattaPlayerProvider.enabled,
    )

/*
 * Resolves a program to playable content by trying three sources in turn and returning the first
 * non-null hit: the program's own video for a logged-in user, then the channel of the first LIVE
 * action, then the video of the first REPLAY action.
 */
package unnamed

class GetPlayableVideoFromProgramUseCase(
    private val loginRepository: LoginRepository,
    private val videoContentRepository: VideoContentRepository,
    private val liveRepository: ChannelSource2,
    private val programProgressRepository: ProgramFetcher
) {
    suspend fun getPlayableVideo(programId: Int, ctaActions: List<CtaAction>): ContentItem2? {
        val loginResult = loginRepository.getLoginResult()
        val token = loginResult.token
        // Both a token and isLoggedIn are needed; if either is missing, the program lookup is
        // skipped and only the actions are tried.
        if (token != null && loginResult.isLoggedIn) {
            val program = programProgressRepository.fetchProgram(programId)
            val videoId = program?.videoId

            videoId?.let {
                val video = videoContentRepository.getVideoById(videoId)
                // If we find a video for the login status and the program status, return it.
                if (video != null) return video
            }
        }

        val liveAction = ctaActions.find { it.type == CtaAction.Type.LIVE }
        val channelId = liveAction?.channelId

        channelId?.let {
            val channel = liveRepository.getChannel(channelId)

            if (channel != null) return channel
        }

        // With no REPLAY action the result is null, and a replay lookup that finds nothing also
        // gives null.
        val replayAction = ctaActions.find { it.type == CtaAction.Type.REPLAY } ?: return null

        return videoContentRepository.getVideoById(replayAction.contentId)
    }
}

/*
 * Exposes session playback preferences and suspends while applying new SessionConfigs.
 */
package unnamed

interface SessionSettings {

    val isEnabled: Boolean

    val skipIntro: Boolean?

    val volume: Double?

    val priority: Int?

    suspend fun applySessionConfigs(sessionConfigs: SessionConfigs)
}

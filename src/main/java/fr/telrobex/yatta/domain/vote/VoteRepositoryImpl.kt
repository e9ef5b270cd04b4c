/*
 * Reads a remote-config JSON list of vote windows, takes the entry whose programId matches the
 * program's code, and reports it as available only while the current time lies within its window.
 */
package fr.telrobex.yatta.domain.vote

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.network.JsonConfig
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import fr.telrobex.yatta.domain.program.Program
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import timber.log.Timber
import java.util.concurrent.TimeUnit

class VoteRepositoryImpl(
    private val remoteConfig: RemoteConfig,
    private val timeProvider: TimeProvider,

    private val jsonConfig: JsonConfig
) : VoteRepository {

    override fun shouldShowButton(program: Program): VoteConfiguration {
        val json = remoteConfig.getString(RemoteConfigKey.ProgramsVote)
        val config = try {
            // A null list ends in Unavailable; malformed JSON surfaces as IllegalArgumentException
            // and is logged.
            jsonConfig.json.decodeFromString(ListSerializer(VoteRemoteConfig.serializer()).nullable, json ?: "")
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            null
        }
            ?.find {
                it.programId == program.code
            }
            ?: return VoteConfiguration.Unavailable

        // Milliseconds truncate to whole seconds, so 200999 ms gives 200, matching the config's
        // second-based dates.
        val nowInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeProvider.get())
        // Both ends are inclusive: with start 100 and end 200, a time of 200 still shows the
        // button.
        val isBetweenStartAndEnd = nowInSeconds in (config.startDate..config.endDate)

        return if (isBetweenStartAndEnd) VoteConfiguration.Available(config.url, config.text)
        else VoteConfiguration.Unavailable
    }
}

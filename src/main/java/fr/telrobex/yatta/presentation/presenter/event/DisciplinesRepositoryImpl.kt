/*
 * Reads each disciplines value from remote config by key. Only the disciplines list switches to
 * the default dispatcher and is converted from JSON entries. The other three methods return the
 * config value directly, with availability turned into a Boolean.
 */
package fr.telrobex.yatta.presentation.presenter.event

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.domain.Item
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DisciplinesRepositoryImpl(
    private val remoteConfig: RemoteConfig,
    dispatcherProvider: DispatcherProvider,
) : DisciplinesRepository {

    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    override suspend fun fetchDisciplines(): List<Item.Discipline>? = withContext(defaultDispatcher) {
        val disciplines = remoteConfig.coGet<List<JsonDiscipline>>(RemoteConfigKey.JoDisciplines)
        // Entries whose id is not an Int are skipped, so "12" is kept as 12 and "abc" is dropped;
        // a null config value gives null, not an empty list.
        disciplines?.mapNotNull { discipline ->
            val id = discipline.id.toIntOrNull() ?: return@mapNotNull null
            Item.Discipline(
                id = id,
                name = discipline.name,
                pictoUrl = discipline.pictoUrl,
            )
        }
    }

    override suspend fun fetchEventAvailability(): Boolean {
        val availability = remoteConfig.coGet<String>(RemoteConfigKey.JoDisciplinesAvailability)
        // Only text equal to "true", ignoring case, gives true; null or any other text gives
        // false.
        return availability.toBoolean()
    }

    override suspend fun fetchJOEventId(): String? {
        return remoteConfig.coGet<String>(RemoteConfigKey.JoId)
    }

    override suspend fun fetchTitle(): String? {
        return remoteConfig.coGet<String>(RemoteConfigKey.JoDisciplinesTitle)
    }
}

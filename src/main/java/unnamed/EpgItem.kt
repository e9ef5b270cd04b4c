package unnamed

import java.util.Date

/**
 * Written from its one caller, `AmazonTvSyncEpgWorker`: the TV input's guide, a channel and what
 * it broadcasts (a programme's episode or a single programme), with their times.
 */
sealed class EpgItem {
    data class Channel(val id: String, val name: String) : EpgItem()

    data class Broadcast(val id: Int, val title: String?, val startDate: Date?, val endDate: Date?) : EpgItem()

    data class Program(val id: Int, val title: String?, val startDate: Date?, val endDate: Date?) : EpgItem()
}

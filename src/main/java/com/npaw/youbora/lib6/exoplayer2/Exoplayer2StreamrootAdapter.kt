package com.npaw.youbora.lib6.exoplayer2

import com.google.android.exoplayer2.Player
import io.dravoza.dna.core.DnaClient
import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.State

/**
 * The ExoPlayer 2 adapter of a player fed by a delivery client: besides the playback, it reports
 * the client's traffic (bytes from the CDN, from peers, and sent to peers).
 */
open class Exoplayer2StreamrootAdapter(private val dnaClient: DnaClient, player: Player) : Exoplayer2Adapter(player) {

    override val adapterEntities: Map<String, String>
        get() {
            val entities = LinkedHashMap<String, String>()
            dnaClient.fetchStats(object : InformationCallback {
                override fun onInformation(state: State?, cdn: Long, dna: Long, upload: Long, peers: Int) {
                    entities["cdnDownloadedTraffic"] = cdn.toString()
                    entities["p2pDownloadedTraffic"] = dna.toString()
                    entities["uploadTraffic"] = upload.toString()
                }
            })
            return entities
        }
}

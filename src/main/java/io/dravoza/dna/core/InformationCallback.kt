package io.dravoza.dna.core

/**
 * A callback that returns information about current loaded video
 */
interface InformationCallback {
    /**
     * Returns information about P2P
     *
     * @param state The current playing state
     * @param cdn Byte count down loaded from CDN
     * @param dna Byte count down loaded from other clients
     * @param upload Byte count uploaded to other clients
     * @param peers Count of connected peers
     */
    fun onInformation(
        state: State?,
        cdn: Long,
        dna: Long,
        upload: Long,
        peers: Int
    )
}

package fr.evdevio.streamingtagkotlin.providers.environment.reachability.observer

/**
 * Told when the network comes back after having been lost.
 */
internal interface ConnectionRecoveryObserver {
    fun onConnectionRecovered()
}

/*
 * Registers the media-related beans in a BeanStore, reading tick counts, delays and ratios from
 * DnaConfiguration. registerMediaBeans runs the steps in a fixed order because later steps read
 * beans that earlier ones add. The dispatcher step collects whatever MediaElementWatcher beans are
 * in the store when it runs, so it must come after the watcher registrations. PlayerWrapper,
 * CallExecutor, CoroutineContext and TimespanKeeper are fetched with getBean and are expected to
 * be registered before this runs.
 */
package io.dravoza.dna.core.context.injection

import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.analytics.TimespanKeeper
import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.DnaConfiguration
import io.dravoza.dna.core.http.circuitbreaker.endlessSequence
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.media.BitrateReporter
import io.dravoza.dna.core.media.BufferHealthElementWatcher
import io.dravoza.dna.core.media.DefaultQosModule
import io.dravoza.dna.core.media.LatencyReporter
import io.dravoza.dna.core.media.MediaElementDispatcher
import io.dravoza.dna.core.media.MediaElementHandler
import io.dravoza.dna.core.media.MediaElementWatcher
import io.dravoza.dna.core.media.PeerAgentMediaElementWatcher
import io.dravoza.dna.core.media.PlayerWrapper
import io.dravoza.dna.core.utils.StaircaseSlidingWindow

import kotlin.coroutines.CoroutineContext

/**
 * Keep this order: the dispatcher step gathers the watchers registered by the first two steps.
 */
fun registerMediaBeans(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    registerMediaElementBean(beanStore, dnaConfiguration)
    registerBufferHealthBean(beanStore, dnaConfiguration)
    registerDefaultQosModuleBean(beanStore, dnaConfiguration)
    registerMediaElementDispatcherBean(beanStore, dnaConfiguration)
    registerLatencyReporterBean(beanStore)
    registerBitrateReporterBean(beanStore, dnaConfiguration)
}

/**
 * Nothing is registered in QoS tester mode. Otherwise the handler is registered as a bean of its
 * own and also passed into the watcher, and both use the same CallExecutor.
 */
fun registerMediaElementBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    if (!dnaConfiguration.isQosTester) {
        val callExecutor = beanStore.getBean(CallExecutor::class.java)
        // The configured value is a tick count and is truncated to Int.
        val watcherDelay = dnaConfiguration.getNumericConfiguration(Configurations.MEDIA_ELEMENT_TICK_COUNT).toInt()

        val mediaElementHandler = MediaElementHandler(callExecutor)
        beanStore.registerBean(mediaElementHandler)
        beanStore.registerBean(
                PeerAgentMediaElementWatcher(
                        mediaElementHandler,
                        watcherDelay
                )
        )
    }
}

fun registerBufferHealthBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    beanStore.registerBean(BufferHealthElementWatcher(dnaConfiguration.getNumericConfiguration(Configurations.BUFFER_HEALTH_TICK_COUNT).toInt()))
}

/**
 * A QosModule already in the store takes precedence, so the default module is only built when none
 * was registered earlier.
 */
fun registerDefaultQosModuleBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val qosModuleOpt = beanStore.getOptionalBean(QosModule::class.java)
    if (qosModuleOpt == null) {
        val qosTickCount = dnaConfiguration.getNumericConfiguration(Configurations.DEFAULT_QOS_TICK_COUNT).toInt()
        val refreshDelayMs = dnaConfiguration.getNumericConfiguration(Configurations.MEDIA_WATCHER_REFRESH_DELAY_IN_MS).toLong()
        val qosMarginRatio = dnaConfiguration.getNumericConfiguration(Configurations.DEFAULT_QOS_SEEK_ERROR_MARGIN_RATIO).toDouble()

        // Int times Long gives a Long product. For example, 10 ticks at 500 ms gives 5000, and a
        // margin ratio of 0.2 then allows 6000 ms.
        val maxSeekDurationMs = (qosTickCount * refreshDelayMs).toDouble()

        // Allowed seek duration: the full QoS window widened by the error margin ratio
        beanStore.registerBean(
                DefaultQosModule(qosTickCount, (maxSeekDurationMs * (1 + qosMarginRatio)).toLong())
        )
    }
}

fun registerMediaElementDispatcherBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val playerWrapper = beanStore.getBean(PlayerWrapper::class.java)
    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)
    val mediaElementWatchers = beanStore.getBeans(MediaElementWatcher::class.java)
    // The same refresh delay sets the tick length used in the default QoS seek bound above.
    val refreshDelay = dnaConfiguration.getNumericConfiguration(Configurations.MEDIA_WATCHER_REFRESH_DELAY_IN_MS).toLong()

    beanStore.registerBean(
            MediaElementDispatcher(mediaElementWatchers, playerWrapper, coroutineContext, endlessSequence(refreshDelay))
    )
}

fun registerLatencyReporterBean(beanStore: BeanStore) {
    val playerWrapper = beanStore.getBean(PlayerWrapper::class.java)
    val callExecutor = beanStore.getBean(CallExecutor::class.java)

    beanStore.registerBean(LatencyReporter(playerWrapper, callExecutor))
}

/**
 * The window spans twice the larger of the two analytics delays. For example, values of 30000 and
 * 60000 give a window size of 120000.
 */
fun registerBitrateReporterBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val windowSize = java.lang.Long.max(
            dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_TRAFFIC_MAX_DELAY).toLong(),
            dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_DELAY).toLong()
    ) * 2


    val timespanKeeper = beanStore.getBean(TimespanKeeper::class.java)
    val window = StaircaseSlidingWindow<Long>(windowSize)

    beanStore.registerBean(BitrateReporter(window, timespanKeeper))
}

/*
 * Builds the peer agent JSON configuration. It copies the native configuration, then overwrites
 * memory-based cache limits and, under some conditions, the peer pool limit inside the "config"
 * object. The memory limits scale the value from getMaxMemory by configured ratios using DECIMAL64
 * arithmetic. The peer pool limit is derived from the CPU core count only when there is no CPU
 * watcher and the override flag is set.
 */
package io.dravoza.dna.core.js

import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.PeerAgentConfigurations
import io.dravoza.dna.core.context.loader.NativeConf
import io.dravoza.dna.core.system.CpuService
import io.dravoza.dna.core.system.MemoryService
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.insert
import io.dravoza.dna.core.utils.merge
import io.dravoza.dna.core.utils.put
import java.math.BigDecimal
import java.math.MathContext
import org.json.JSONObject

class PeerAgentConfigurationFactory(
    private val nativeConf: NativeConf,
    private val memoryService: MemoryService,
    private val cpuService: CpuService,
    private val hasCpuWatcher: Boolean
) {

    fun build(): JSONObject {

        // The adapt steps run on the JSONObject that insert provides for "config". Values they put
        // replace any same-named keys copied from nativeConf.
        val peerAgentConfiguration = JSONObject()
            .merge(nativeConf.peerAgentConfiguration)
            .insert("config") {
                adaptResourceAdaptationConfiguration(this)
                adaptCacheConfiguration(this)
                adaptPeerPoolConfiguration(this)
            }

        return peerAgentConfiguration
    }

    /**
     * Writes the largest cache size and the size of each increase, both derived from the same
     * memory figure.
     */
    internal fun adaptResourceAdaptationConfiguration(peerAgentConfiguration: JSONObject) {
        val maxMemoryUsageRatio =
            nativeConf.getNumericConfiguration(Configurations.MAX_MEMORY_USAGE_RATIO).toDouble()
        val memoryUsageIncrement =
            nativeConf.getNumericConfiguration(Configurations.MEMORY_USAGE_INCREMENT).toDouble()
        val usableMemoryAvailable = memoryService.getMaxMemory()
        // The ratio goes through its decimal string, so 0.1 is used as exactly 0.1 and not as its
        // binary approximation. With 512,000,000 bytes and a ratio of 0.25 this gives 128,000,000.
        // Any fraction is dropped by toLong.
        val p2pCacheMax = BigDecimal(usableMemoryAvailable, MathContext.DECIMAL64).multiply(
            BigDecimal(
                maxMemoryUsageRatio.toString(),
                MathContext.DECIMAL64
            )
        ).round(MathContext.DECIMAL64).toLong()
        // With the same 512,000,000 bytes and an increment of 0.05, this is 25,600,000.
        val resourceAdaptationP2pCacheIncrease =
            BigDecimal(usableMemoryAvailable, MathContext.DECIMAL64).multiply(
                BigDecimal(
                    memoryUsageIncrement.toString(),
                    MathContext.DECIMAL64
                )
            ).round(MathContext.DECIMAL64).toLong()

        peerAgentConfiguration.put(
            PeerAgentConfigurations.RESOURCE_ADAPTATION_P2P_CACHE_INCREASE,
            resourceAdaptationP2pCacheIncrease
        )
        peerAgentConfiguration.put(PeerAgentConfigurations.RESOURCE_ADAPTATION_P2P_CACHE_MAX, p2pCacheMax)
    }

    /**
     * Derives one cache size from the memory figure and the usage ratio and writes it in two
     * places.
     */
    internal fun adaptCacheConfiguration(peerAgentConfiguration: JSONObject) {
        val memoryUsageRatio = nativeConf.getNumericConfiguration(Configurations.MEMORY_USAGE_RATIO).toDouble()
        val usableMemoryAvailable = memoryService.getMaxMemory()
        val maxP2PCacheSize = BigDecimal(usableMemoryAvailable, MathContext.DECIMAL64).multiply(
            BigDecimal(
                memoryUsageRatio.toString(),
                MathContext.DECIMAL64
            )
        ).round(MathContext.DECIMAL64).toLong()

        peerAgentConfiguration.put(PeerAgentConfigurations.P2P_CACHE_MAX_SIZE, maxP2PCacheSize)
        // The same size is also written into the nested "LIVE" object. That object is fetched or
        // created under whatever object this method was given.
        peerAgentConfiguration.getOrInsertJSONObject("LIVE")
            .put(PeerAgentConfigurations.P2P_CACHE_MAX_SIZE, maxP2PCacheSize)
    }

    internal fun adaptPeerPoolConfiguration(peerAgentConfiguration: JSONObject) {
        // When a CPU watcher exists, or the override flag is false, PEER_POOL_LIMIT stays as
        // copied from the native configuration.
        if (!hasCpuWatcher) {
            if (nativeConf.getBooleanConfiguration(Configurations.OVERRIDE_PEER_POOL_LIMIT_WHEN_NO_CPU_WATCHER)) {
                val basePeerPoolLimit =
                    nativeConf.getNumericConfiguration(Configurations.BASE_PEER_POOL_LIMIT).toInt()
                val peerPerCpuRatio =
                    nativeConf.getNumericConfiguration(Configurations.PEER_PER_CPU_CORE_RATIO).toDouble()
                val coreCount = cpuService.getCoreCount()
                // Cores times the ratio is truncated before the base is added. For example, 6
                // cores times 0.75 gives 4.5, which becomes 4, and adding a base of 10 gives 14.
                val peerPoolLimit = (coreCount * peerPerCpuRatio).toInt() + basePeerPoolLimit
                peerAgentConfiguration.put(PeerAgentConfigurations.PEER_POOL_LIMIT, peerPoolLimit)
            }
        }
    }
}

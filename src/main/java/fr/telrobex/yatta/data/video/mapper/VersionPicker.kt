/*
 * Chooses one VersionDto from a list for a given moment, parsing its date strings into epoch
 * millis with YattaDateUtils. Both public methods keep only versions whose offer is "REPLAY" and
 * whose clazz is "web". getLiveVersion then returns the first version whose broadcast window
 * contains now. getSuitableVersion keeps the versions whose airing window contains now and returns
 * the one that lasts longest.
 */
package fr.telrobex.yatta.data.video.mapper

import fr.telrobex.yatta.data.internal.dto.VersionDto
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import java.util.concurrent.TimeUnit

class VersionPicker {

    private fun getDurationInDays(version: VersionDto): Long {
        val beginDate = YattaDateUtils.getTimeFromDate("yyyy-MM-dd'T'HH:mm:ssZZ", version.beginDate)
        val endDate = YattaDateUtils.getTimeFromDate("yyyy-MM-dd'T'HH:mm:ssZZ", version.endDate)
        // Integer division drops partial days, so a 36-hour window counts as 1 day.
        return (endDate - beginDate) / TimeUnit.DAYS.toMillis(1)
    }

    private fun isAiringAt(version: VersionDto, time: Long): Boolean {
        val beginDate = YattaDateUtils.getTimeFromDate("yyyy-MM-dd'T'HH:mm:ssZZ", version.beginDate)
        val endDate = YattaDateUtils.getTimeFromDate("yyyy-MM-dd'T'HH:mm:ssZZ", version.endDate)
        // Both ends are inclusive, so a time equal to endDate still counts as airing.
        return beginDate <= time && time <= endDate
    }

    private fun isBroadcastingAt(version: VersionDto, time: Long): Boolean {
        val beginDate = YattaDateUtils.getTimeFromDate("yyyy-MM-dd'T'HH:mm:ssZZ", version.broadcastBeginDate)
        val endDate = YattaDateUtils.getTimeFromDate("yyyy-MM-dd'T'HH:mm:ssZZ", version.broadcastEndDate)
        return beginDate <= time && time <= endDate
    }

    fun getLiveVersion(versions: List<VersionDto>, now: Long): VersionDto? {
        val suitableVersions = ArrayList<VersionDto>()
        for (version in versions) {
            if (version.offer == replayOffer
                && version.clazz == webClazz) {
                suitableVersions.add(version)
            }
        }
        for (version in suitableVersions) {
            // The first match in list order wins, with no ranking among overlapping broadcasts.
            if (isBroadcastingAt(version, now)) return version
        }
        return null
    }

    fun getSuitableVersion(versions: List<VersionDto>, now: Long): VersionDto? {
        val suitableVersions = ArrayList<VersionDto>()
        for (version in versions) {
            if (version.offer == replayOffer
                    && version.clazz == webClazz
                    && isAiringAt(version, now)) {
                suitableVersions.add(version)
            }
        }

        // If two versions tie on whole days, the earlier one in list order wins. If nothing passes
        // the filter, the result is null.
        return suitableVersions.maxByOrNull { getDurationInDays(it) }
    }

    companion object {

        private const val replayOffer = "REPLAY"
        private const val webClazz = "web"
    }
}

/*
 * Slider item for a video. Its name joins the program slug and the title slug, and its extra
 * variables give the program, the type from typeTransformer, the channel, an optional relative day
 * and a provenance for related videos.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker
import fr.telrobex.common.domain.CustomVariable
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils
import fr.telrobex.yatta.domain.content.Video
import kotlin.math.abs

class XitiVideoInSlider(
    tracker: Tracker,
    transformer: XitiScreenTransformer,
    private val typeTransformer: XitiVideoTypeTransformer
) : XitiContentInSlider(tracker, transformer) {

    lateinit var video: Video
    /**
     * Optional day offset; when null, no DATE variable is sent.
     */
    var datePosition: Int? = null

    override val chapter2 = "video"

    override fun name(): String {
        val videoName = FtvTextUtils.slugify(video.title)
        // When the program slug is empty, the name is just the video slug, with no leading hyphen.
        return if (programName().isNotEmpty()) "${programName()}-$videoName" else videoName
    }

    override fun contentSpecificEntries(): Map<String, String> {
        val contentSpecificEntries = mutableListOf(
            CustomVariable.PROGRAM_NAME.value to programName(),
            CustomVariable.TYPE.value to typeTransformer.transform(video),
            CustomVariable.CHANNEL.value to FtvTextUtils.slugify(video.channelUrl)
        )
        // Added only when a position was set, so a position of 0 still sends "j".
        datePosition?.also {
            contentSpecificEntries.add(CustomVariable.DATE.value to getDate(it))
        }
        // Related videos are tagged with a fixed zone provenance in addition to the base entries.
        if (video.isRelated) {
            contentSpecificEntries.add(CustomVariable.ZONE_PROVENANCE.value to "a_voir_ensuite_vidéo-liée")
        }
        return contentSpecificEntries.toMap()
    }

    /**
     * Maps the offset to a label, e.g. 3 gives "j_plus_3", -2 gives "j_moins_2" and 0 gives "j".
     */
    private fun getDate(datePosition: Int): String {
        return when {
            datePosition > 0 -> "j_plus_$datePosition"
            datePosition < 0 -> "j_moins_${abs(datePosition)}"
            else -> "j"
        }
    }

    /**
     * The program name comes from the video's subTitle, not from its title.
     */
    private fun programName() = FtvTextUtils.slugify(video.subTitle, "")
}

/*
 * Maps the content clicked in a slider to the tracking object for its kind, and fills that object
 * with the content before returning it. Each kind has one injected instance that every call reuses
 * and overwrites through apply. A returned object therefore holds the latest content only until
 * the next call, and the caller sends it straight away.
 */
package fr.telrobex.yatta.data.analytics.factory

import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.composite.DisplayableComposite
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.content.Video

class XitiContentInSliderFactory(
    private val videoInSlider: XitiVideoInSlider,
    private val programInSlider: XitiProgramInSlider,
    private val seasonInSlider: XitiSeasonInSlider,
    private val channelInSlider: XitiChannelInSlider,
    private val categoryInSlider: XitiCategoryInSlider,
    private val subCategoryInSlider: XitiSubCategoryInSlider,
    private val collectionInSlider: XitiCollectionInSlider,
    private val eventInSlider: XitiEventInSlider,
    private val compositeInSlider: XitiCompositeInSlider,
    private val regionInSlider: XitiRegionInSlider,
) {

    /**
     * Returns null for any content type not listed, so no slider hit is sent for it.
     */
    fun getSpecificXitiContentInSlider(slider: TrackingEvent.Slider): XitiContentInSlider? {
        return when (val content = slider.contentClicked) {
            is Program -> {
                // A Program flagged as a season goes to the season tracker, otherwise to the
                // program tracker.
                if (content.isSeason) {
                    seasonInSlider.apply { this.season = content }
                } else {
                    programInSlider.apply { this.program = content }
                }
            }

            is Category -> {
                // Categories typed "sous_categorie" reuse the subcategory tracker through its
                // category property, which is separate from the subcategory property set for
                // DisplayableSubcategory below.
                if (content.type == "sous_categorie") {
                    subCategoryInSlider.apply { this.category = content }
                } else {
                    categoryInSlider.apply { this.category = content }
                }
            }

            is Video -> videoInSlider.apply {
                this.video = content
                // Only videos carry the slider's date position; the other kinds ignore it.
                this.datePosition = slider.datePosition
            }

            is Channel -> channelInSlider.apply {
                this.channel = content
            }

            is DisplayableSubcategory -> subCategoryInSlider.apply {
                this.subcategory = content
            }

            is DisplayableCollection -> collectionInSlider.apply {
                this.collection = content
            }

            is DisplayableEvent -> eventInSlider.apply {
                this.event = content
            }

            is DisplayableComposite -> compositeInSlider.apply {
                this.composite = content
            }

            is DisplayableRegion -> regionInSlider.apply {
                this.region = content
            }

            else -> null
        }
    }
}

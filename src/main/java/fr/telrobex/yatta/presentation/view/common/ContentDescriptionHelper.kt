/*
 * Builds accessibility strings by joining content fields, localized call-to-action labels and the
 * literal word " bouton". A Content is dispatched on its runtime type, and share and favourite
 * labels have their own builders.
 */
package fr.telrobex.yatta.presentation.view.common

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.Video

/**
 * Builds accessibility content descriptions for program, collection, video and event elements
 */
@StabilityInferred(parameters = 0)
class ContentDescriptionHelper(private val context: Context) {

    /**
     * Checks run in order, so a type matching several branches uses the first one. Any unmatched
     * Content yields an empty string.
     */
    fun getContentDescription(content: Content): String = when (content) {
        is Program -> getContentForProgram(content)
        is DisplayableCollection -> getContentForCollection(content)
        is Video -> getContentForVideo(content)
        is DisplayableEvent -> getContentForEvent(content)
        else -> ""
    }

    /**
     * For example, description "Foo" with withButton true gives the share label, then " Foo
     * bouton".
     */
    fun getContentDescriptionShare(description: String, withButton: Boolean): String =
        StringBuilder()
            .append("${context.getString(R.string.menu_action_share)} $description")
            .apply {
                if (withButton) {
                    append(" bouton")
                }
            }
            .toString()

    /**
     * Picks the wording from the current state: a bookmarked program gets the remove label,
     * otherwise the add label.
     */
    fun getContentForProgramFavoriteButton(isBookmarked: Boolean, programName: String): String =
        if (isBookmarked) {
            context.getString(R.string.program_button_favorite_remove_content_description, programName)
        } else {
            context.getString(R.string.program_button_favorite_add_content_description, programName)
        }

    fun getContentForVideoFavoriteButton(isBookmarked: Boolean, videoName: String): String =
        if (isBookmarked) {
            context.getString(R.string.video_button_favorite_remove_content_description, videoName)
        } else {
            context.getString(R.string.video_button_favorite_add_content_description, videoName)
        }

    private fun getContentForProgram(program: Program): String =
        "${program.label} ${program.labelEdito} ${program.channelCode} ${program.headlineTitle} ${context.getString(R.string.immersive_button_cta_explore)} bouton"

    private fun getContentForCollection(collection: DisplayableCollection): String =
        "${collection.label} ${collection.headlineTitle} ${context.getString(R.string.immersive_button_cta_explore_collection)} bouton"

    /**
     * The rating is followed by "ans", so a csa of 12 reads as "12 ans".
     */
    private fun getContentForVideo(video: Video): String =
        "${video.title} ${video.channel} ${video.headlineTitle} ${video.csa} ans ${getVideoCtaDescription(video)} bouton"

    private fun getContentForEvent(event: DisplayableEvent): String =
        "${event.label} ${event.headlineTitle} ${getEventCtaDescription(event)} bouton"

    /**
     * A LIVE view type selects the watch-live label, and any other type selects the explore label.
     */
    private fun getEventCtaDescription(event: DisplayableEvent): String = if (event.viewType == ViewType.LIVE) {
        context.getString(R.string.immersive_button_cta_watch_live)
    } else {
        context.getString(R.string.immersive_button_cta_explore)
    }

    /**
     * For videos, a non-live type uses the plain watch label rather than explore.
     */
    private fun getVideoCtaDescription(content: Content): String = if (ViewType.LIVE == content.viewType) {
        context.getString(R.string.immersive_button_cta_watch_live)
    } else {
        context.getString(R.string.immersive_button_cta_watch)
    }

    companion object
}

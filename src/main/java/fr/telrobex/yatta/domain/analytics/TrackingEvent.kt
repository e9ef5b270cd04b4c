package fr.telrobex.yatta.domain.analytics

import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalytics
import fr.telrobex.yatta.presentation.presenter.channel.DisplayableDiffusion

/**
 * The private constructor means only classes declared inside this one can extend it, so the set of
 * events is fixed in this file.
 */
abstract class TrackingEvent private constructor() {
    companion object {
        const val NAME_PAGE = "nom_page"
        const val PAGE_PROGRAM_TAXONOMY = "programme"
    }

    /**
     * Click is closed the same way, so every click kind is declared below.
     */
    abstract class Click private constructor() : TrackingEvent() {
        data class ChannelInChannelsPage(val channel: DisplayableDiffusion) : Click()
        data class ChannelEpgInChannelsPage(val label: String) : Click()

        data class CalendarInChannelsPage(val position: Int) : Click()
        data class CalendarInEventPage(val position: Int, val label: String) : Click()
        data class CategoryInCategoriesPage(val category: Category) : Click()
        /**
         * An event with no payload is a single object, so all its uses are the same instance.
         */
        object Cgu : Click()
        data class ClickOnTabOrNavBar(val tabName: String) : Click()
        data class AddFavoriteVideo(val video: Video) : Click()
        data class AddBookmarkProgram(val program: Program) : Click()

        data class CastControlButton(
            val isLive: Boolean,
            val buttonActionType: ButtonActionType
        ) : Click()

        data class CmpAcceptAll(val variables: CmpAnalytics.AllAcceptedCmp) : Click()
        data class CmpAcceptAndClose(val variables: CmpAnalytics.AllAcceptedCmp) : Click()

        object AcceptOkooInstallation : Click()
    }

}

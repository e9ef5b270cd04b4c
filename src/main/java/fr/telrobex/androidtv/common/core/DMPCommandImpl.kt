/*
 * Routes each DmpModel to exactly one screen command by testing the runtime type of its screen
 * property and calling that command's execute with the whole model. The fifteen collaborators are
 * injected through the constructor and kept for the object's lifetime, so sendEvent keeps no state
 * of its own between calls. Article and Result screens share the page command, and any screen type
 * not listed falls through to the NoScreenCommand. The companion object only holds string keys.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.androidtv.common.core.dmp.CategoryScreenCommand
import fr.telrobex.androidtv.common.core.dmp.ChannelScreenCommand
import fr.telrobex.androidtv.common.core.dmp.ChannelsHubScreenCommand
import fr.telrobex.androidtv.common.core.dmp.CollectionScreenCommand
import fr.telrobex.androidtv.common.core.dmp.CompositeScreenCommand
import fr.telrobex.androidtv.common.core.dmp.EventScreenCommand
import fr.telrobex.androidtv.common.core.dmp.HomeScreenCommand
import fr.telrobex.androidtv.common.core.dmp.LiveScreenCommand
import fr.telrobex.androidtv.common.core.dmp.PageScreenCommand
import fr.telrobex.androidtv.common.core.dmp.PageUnitaireScreenCommand
import fr.telrobex.androidtv.common.core.dmp.PlayerScreenCommand
import fr.telrobex.androidtv.common.core.dmp.ProgramScreenCommand
import fr.telrobex.androidtv.common.core.dmp.SearchScreenCommand
import fr.telrobex.androidtv.common.core.dmp.TextSearchScreenCommand
import fr.telrobex.androidtv.common.data.models.DmpModel
import fr.telrobex.androidtv.common.data.models.NoScreenCommand

class DMPCommandImpl(
    private val homeCommand: HomeScreenCommand,
    private val liveCommand: LiveScreenCommand,
    private val channelCommand: ChannelScreenCommand,
    private val channelsHubCommand: ChannelsHubScreenCommand,
    private val programCommand: ProgramScreenCommand,
    private val searchCommand: SearchScreenCommand,
    private val categoryCommand: CategoryScreenCommand,
    private val textSearchCommand: TextSearchScreenCommand,
    private val playerCommand: PlayerScreenCommand,
    private val eventCommand: EventScreenCommand,
    private val compositeCommand: CompositeScreenCommand,
    private val collectionCommand: CollectionScreenCommand,
    private val pageUnitaireCommand: PageUnitaireScreenCommand,
    private val pageCommand: PageScreenCommand,
    private val noCommand: NoScreenCommand,
) {

    fun sendEvent(dmpModel: DmpModel) {
        // Branches are tested top to bottom and the first matching is check wins; a screen that
        // matches none, including a null one if the type permits it, goes to noCommand through
        // else.
        when (dmpModel.screen) {
            is Screen.Home -> homeCommand.execute(dmpModel)
            is Screen.Lives -> liveCommand.execute(dmpModel)
            is Screen.Search -> searchCommand.execute(dmpModel)
            is Screen.TextSearch -> textSearchCommand.execute(dmpModel)
            is Screen.Event -> eventCommand.execute(dmpModel)
            is Screen.Channel -> channelCommand.execute(dmpModel)
            is Screen.ChannelsHub -> channelsHubCommand.execute(dmpModel)
            is Screen.Player -> playerCommand.execute(dmpModel)
            is Screen.Category -> categoryCommand.execute(dmpModel)
            is Screen.PageUnitaire -> pageUnitaireCommand.execute(dmpModel)
            is Screen.Program -> programCommand.execute(dmpModel)
            is Screen.Article,
            is Screen.Result -> pageCommand.execute(dmpModel)

            is Screen.Collection -> collectionCommand.execute(dmpModel)
            is Screen.Composite -> compositeCommand.execute(dmpModel)
            else -> noCommand.execute(dmpModel)
        }
    }

    /**
     * These are compile-time constants, so code in other files that uses them inlines the literal
     * values, and changing one needs those callers recompiled.
     */
    companion object {
        const val VIDEO_FORMAT = "format_video"
        const val UNITAIRE_CONTENT = "contenu_unitaire"
        const val CATEGORIE = "categorie"
        const val CATEGORIES = "categories"
        const val SUBCATEGORIE = "sous_categorie"
        const val SUBCATEGORIES = "sous_categories"
        const val TEXT_SEARCH = "keyword_moteur_interne"
        const val CHANNEL = "chaine"
        const val PROGRAM = "nom_programme"
        const val NAME_PAGE = "nom_page"
        const val TYPE_PAGE = "type_page"
        const val PAGE = "page"
        const val TIME_SPENT = "temps_passe"
    }
}

/*
 * Wires a screen-command layer into Koin. One DMPWrapperImpl is created lazily and shared, and it
 * can be requested either as DMPWrapperImpl or as DMPWrapper. Every screen command and
 * DMPCommandImpl is a factory, so each request builds a new object. Every screen command except
 * NoScreenCommand receives that shared wrapper through the private Scope helpers below. The module
 * must be loaded into the Koin application before any of these types is requested.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.androidtv.common.core.DMPCommandImpl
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
import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.DMPWrapperImpl
import fr.telrobex.androidtv.common.data.models.NoScreenCommand
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

val dmpModule = module {
    // Single definition: the first request creates the instance and later requests return it,
    // whether they ask for DMPWrapperImpl or for the bound DMPWrapper type. Koin resolves its
    // constructor arguments by type.
    singleOf(::DMPWrapperImpl) bind DMPWrapper::class
    // A new DMPCommandImpl is built on every request, and Koin resolves its constructor parameters
    // by type at that moment.
    factoryOf(::DMPCommandImpl)
    // Each factory is keyed by the helper's return type, so a request for HomeScreenCommand runs
    // createHomeScreenCommand again. The new command still wraps the one shared DMPWrapper.
    factory { createHomeScreenCommand() }
    factory { createLiveScreenCommand() }
    factory { createChannelScreenCommand() }
    factory { createChannelsHubScreenCommand() }
    factory { createProgramScreenCommand() }
    factory { createSearchScreenCommand() }
    factory { createCategoryScreenCommand() }
    factory { createTextSearchScreenCommand() }
    factory { createPlayerScreenCommand() }
    factory { createEventScreenCommand() }
    factory { createCompositeScreenCommand() }
    factory { createCollectionScreenCommand() }
    factory { createPageUnitaireScreenCommand() }
    factory { createNoScreenCommand() }
    factory { createPageScreenCommand() }
}

/**
 * The lookup uses the DMPWrapper interface type, which the bind on the singleton provides. If that
 * binding is absent, Koin fails with an exception when the command is requested.
 */
private fun Scope.createChannelScreenCommand(): ChannelScreenCommand =
    ChannelScreenCommand(get<DMPWrapper>())

private fun Scope.createHomeScreenCommand(): HomeScreenCommand =
    HomeScreenCommand(get<DMPWrapper>())

private fun Scope.createLiveScreenCommand(): LiveScreenCommand =
    LiveScreenCommand(get<DMPWrapper>())

private fun Scope.createChannelsHubScreenCommand(): ChannelsHubScreenCommand =
    ChannelsHubScreenCommand(get<DMPWrapper>())

private fun Scope.createProgramScreenCommand(): ProgramScreenCommand =
    ProgramScreenCommand(get<DMPWrapper>())

private fun Scope.createSearchScreenCommand(): SearchScreenCommand =
    SearchScreenCommand(get<DMPWrapper>())

private fun Scope.createCategoryScreenCommand(): CategoryScreenCommand =
    CategoryScreenCommand(get<DMPWrapper>())

private fun Scope.createTextSearchScreenCommand(): TextSearchScreenCommand =
    TextSearchScreenCommand(get<DMPWrapper>())

private fun Scope.createPlayerScreenCommand(): PlayerScreenCommand =
    PlayerScreenCommand(get<DMPWrapper>())

private fun Scope.createEventScreenCommand(): EventScreenCommand =
    EventScreenCommand(get<DMPWrapper>())

private fun Scope.createCompositeScreenCommand(): CompositeScreenCommand =
    CompositeScreenCommand(get<DMPWrapper>())

private fun Scope.createCollectionScreenCommand(): CollectionScreenCommand =
    CollectionScreenCommand(get<DMPWrapper>())

private fun Scope.createPageUnitaireScreenCommand(): PageUnitaireScreenCommand =
    PageUnitaireScreenCommand(get<DMPWrapper>())

/**
 * The Scope receiver is kept only so the helper can be called inside a factory lambda like the
 * others, and the annotation silences the unused-receiver warning.
 */
@Suppress("UnusedReceiverParameter")
private fun Scope.createNoScreenCommand(): NoScreenCommand =
    NoScreenCommand()

/**
 * Declaration order inside the module does not affect lookup, because each command type has
 * exactly one definition.
 */
private fun Scope.createPageScreenCommand(): PageScreenCommand =
    PageScreenCommand(get<DMPWrapper>())

/*
 * Turns domain click events into XiTi click hits. transform chooses a branch by the concrete type
 * of the click and builds the matching XitiClick from that click's own fields. Six types (Share,
 * DeletePlaybackVideo, DeleteUserInit, DeleteUserConfirm, LastOnBoardingPage, OkooButton) are
 * passed to the injected XitiOldClickTransformer, whose result is returned as is. Every type
 * without a branch gives null. The only state is that injected transformer, and nothing is kept
 * between calls.
 */
package fr.telrobex.yatta.data.analytics.factory

import fr.telrobex.yatta.domain.analytics.TrackingEvent

/**
 * Because of the else branch, adding a new TrackingEvent.Click subtype does not break compilation.
 * The new click quietly maps to null until a branch is added for it. Whatever the old
 * transformer's transform returns must fit XitiClick? for this when expression to compile. A
 * caller using the result has to handle null, because null means the click has no XiTi hit here.
 */
class XitiClickTransformer(private val oldClickTransformer: XitiOldClickTransformer) {

    /**
     * This when is the return value; a TrackingEvent.Click subtype without a branch here gives null
     * (no XiTi hit). Fields
     * are passed positionally and unchanged, so argument order must match each XitiClick
     * constructor; for example, SeeDisciplineEvent receives provenance before disciplineName and
     * position. Several targets have a different name from their source: AddFavoriteVideo becomes
     * AddBookmarkVideo, RemoveFavoriteProgram becomes RemoveBookmarkProgram, MyAccountInMySpaceTab
     * becomes MyAccount, and CastControlButton becomes CastButtonActionType. The consent clicks
     * (the Cmp ones and PreferencesPopUp) map into the XitiClick.CmpXitiClick group, and the two
     * calendar clicks map into XitiClick.Calendar. Among the consent clicks, only accept and
     * close, accept all, continue without accepting, refuse all and save choices forward their
     * variables; CmpMoreInfo, CmpShowNotice, CmpPartners and PreferencesPopUp map to fixed values.
     */
    fun transform(click: TrackingEvent.Click): XitiClick? =
        when (click) {
            is TrackingEvent.Click.AcceptOkooInstallation -> XitiClick.AcceptOkooInstallation
            is TrackingEvent.Click.DeclineOkooInstallation -> XitiClick.DeclineOkooInstallation
            is TrackingEvent.Click.AcceptAppSportInstallation -> XitiClick.AcceptAppSportInstallation
            is TrackingEvent.Click.DeclineAppSportInstallation -> XitiClick.DeclineAppSportInstallation
            is TrackingEvent.Click.Settings -> XitiClick.Settings
            is TrackingEvent.Click.Help -> XitiClick.Help
            is TrackingEvent.Click.Cgu -> XitiClick.Cgu
            is TrackingEvent.Click.LegalMentions -> XitiClick.LegalMentions
            is TrackingEvent.Click.Privacy -> XitiClick.Privacy
            is TrackingEvent.Click.DevelopmentLicences -> XitiClick.DevelopmentLicences
            is TrackingEvent.Click.CategoryInCategoriesPage -> XitiClick.CategoryInCategoriesPage(
                click.category
            )
            is TrackingEvent.Click.ChannelInChannelsPage -> XitiClick.ChannelInChannelsPage(
                click.channel
            )
            is TrackingEvent.Click.EventInChannelsPage -> XitiClick.EventInChannelsPage(click.label)
            is TrackingEvent.Click.ChannelEpgInChannelsPage -> XitiClick.ChannelEpgInChannelsPage(
                click.label
            )
            is TrackingEvent.Click.CalendarInChannelsPage -> XitiClick.Calendar.CalendarInChannelsPage(
                click.position
            )
            is TrackingEvent.Click.CalendarInEventPage -> XitiClick.Calendar.CalendarInEventPage(
                click.position,
                click.label
            )
            is TrackingEvent.Click.LiveInLivesPage -> XitiClick.LiveInLivesPage(click.video)
            is TrackingEvent.Click.SeeLastVideoInProgram -> XitiClick.SeeLastVideoInProgram(
                click.video
            )
            is TrackingEvent.Click.SeeLiveInProgram -> XitiClick.SeeLiveInProgram(click.video)
            is TrackingEvent.Click.SeeLiveInEvent -> XitiClick.SeeLiveInEvent(
                click.eventName,
                click.provenance
            )
            is TrackingEvent.Click.SeeEpgProgramEvent -> XitiClick.SeeEpgProgramEvent(
                click.eventName,
                click.provenance
            )
            is TrackingEvent.Click.SeeDisciplineEvent -> XitiClick.SeeDisciplineEvent(
                click.provenance,
                click.disciplineName,
                click.position
            )
            is TrackingEvent.Click.VoteButton -> XitiClick.VoteButton(click.program)
            is TrackingEvent.Click.AddFavoriteVideo -> XitiClick.AddBookmarkVideo(click.video)
            is TrackingEvent.Click.RemoveBookmarkVideo -> XitiClick.RemoveBookmarkVideo(click.video)
            is TrackingEvent.Click.AddBookmarkProgram -> XitiClick.AddBookmarkProgram(click.program)
            is TrackingEvent.Click.RemoveFavoriteProgram -> XitiClick.RemoveBookmarkProgram(
                click.program
            )
            is TrackingEvent.Click.AddBookmarkEvent -> XitiClick.AddBookmarkEvent(
                click.event,
                click.provenance
            )
            is TrackingEvent.Click.RemoveBookmarkEvent -> XitiClick.RemoveBookmarkEvent(
                click.event,
                click.provenance
            )
            is TrackingEvent.Click.ShareProgram -> XitiClick.ShareProgram(click.program)
            is TrackingEvent.Click.CategoryInCategoriesInSectionSearchHomePage -> XitiClick.CategoryInCategoriesInSectionSearchHomePage(
                click.category
            )
            is TrackingEvent.Click.ChannelInChannelsSectionInSearchHomePage -> XitiClick.ChannelInChannelsSectionInSearchHomePage(
                click.channel
            )
            is TrackingEvent.Click.PlayerVideoInfo -> XitiClick.PlayerVideoInfo
            is TrackingEvent.Click.PlayerShare -> XitiClick.PlayerShare
            is TrackingEvent.Click.PlayChromecast -> XitiClick.PlayChromecast(
                click.isLive,
                click.programName,
                click.videoName
            )

            /* For now old implementation */
            is TrackingEvent.Click.Share -> oldClickTransformer.transform(click)
            is TrackingEvent.Click.DeletePlaybackVideo -> oldClickTransformer.transform(click)
            is TrackingEvent.Click.DeleteUserInit -> oldClickTransformer.transform(click)
            is TrackingEvent.Click.DeleteUserConfirm -> oldClickTransformer.transform(click)
            is TrackingEvent.Click.LastOnBoardingPage -> oldClickTransformer.transform(click)
            is TrackingEvent.Click.OkooButton -> oldClickTransformer.transform(click)

            is TrackingEvent.Click.MyAccountInMySpaceTab -> XitiClick.MyAccount
            is TrackingEvent.Click.HomeEventBannerClick -> XitiClick.HomeEventBannerClick(click.eventBanner)
            is TrackingEvent.Click.LoginNeededSignIn -> XitiClick.LoginNeededSignIn(click.provenancePage)
            is TrackingEvent.Click.LoginNeededSignUp -> XitiClick.LoginNeededSignUp(click.provenancePage)
            is TrackingEvent.Click.SignUpInMySpaceTab -> XitiClick.SignUpInMySpaceTab
            is TrackingEvent.Click.SignInInMySpaceTab -> XitiClick.SignInInMySpaceTab
            is TrackingEvent.Click.ToKnowMore -> XitiClick.ToKnowMore
            is TrackingEvent.Click.LoginWallSignIn -> XitiClick.LoginWallSignIn
            is TrackingEvent.Click.LoginWallSignUp -> XitiClick.LoginWallSignUp
            is TrackingEvent.Click.LoginWallClose -> XitiClick.LoginWallClose
            is TrackingEvent.Click.DownloadVideo -> XitiClick.DownloadVideo(click.video)
            is TrackingEvent.Click.LiveInPager -> XitiClick.LiveInPager(click.isEvent, click.video)
            is TrackingEvent.Click.PlayerPlaybackSnackbar -> XitiClick.PlayerPlaybackSnackbar(
                click.videoTitle,
                click.programTitle,
                click.provenancePage,
                click.opening
            )
            is TrackingEvent.Click.CastControlButton -> XitiClick.CastButtonActionType(
                click.isLive,
                click.buttonActionType
            )
            is TrackingEvent.Click.CmpMoreInfo -> XitiClick.CmpXitiClick.CmpMoreInfo
            is TrackingEvent.Click.CmpAcceptAndClose -> XitiClick.CmpXitiClick.CmpAcceptAndClose(
                click.variables
            )
            is TrackingEvent.Click.CmpAcceptAll -> XitiClick.CmpXitiClick.CmpAcceptAll(click.variables)
            is TrackingEvent.Click.CmpContinueWithoutAccepting -> XitiClick.CmpXitiClick.CmpContinueWithoutAccepting(
                click.variables
            )
            is TrackingEvent.Click.CmpShowNotice -> XitiClick.CmpXitiClick.CmpShowNotice
            is TrackingEvent.Click.CmpRefuseAll -> XitiClick.CmpXitiClick.CmpRefuseAll(click.variables)
            is TrackingEvent.Click.CmpSaveChoices -> XitiClick.CmpXitiClick.CmpSaveChoices(click.variables)
            is TrackingEvent.Click.CmpPartners -> XitiClick.CmpXitiClick.CmpPartners
            is TrackingEvent.Click.PreferencesPopUp -> XitiClick.CmpXitiClick.PreferencesPopUp
            is TrackingEvent.Click.EventSquareInPlayer -> XitiClick.EventSquareInPlayer(
                click.eventTitle,
                click.provenancePage
            )
            is TrackingEvent.Click.ProgramSquareInPlayer -> XitiClick.ProgramSquareInPlayer(
                click.programTitle,
                click.provenancePage
            )
            is TrackingEvent.Click.SeasonOverlayClick -> XitiClick.SeasonOverlayClick(
                click.program,
                click.selectedSeason
            )
            // clicks of the Piano era have no XiTi hit
            else -> null
        }
}

/*
 * Supplies fixed preview data for the zapette: two tab titles and two lists of three ZapetteItem
 * each, with channels in the first and events in the second. Every item pairs display text with an
 * FtvPlayerSession built from a media id through FtvMedia.FtvVideo.createFromId and its own
 * FtvConsent. The preview lambdas in both ComposableSingletons objects read these members
 * directly. Several of them call first() on secondTabItems, and the Zapette preview uses that
 * item's id.
 */
package fr.telrobex.player.xp.options.live.zapette.component

import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.xp.options.live.zapette.ZapetteItem

/**
 * Being an object, its lists are built once, on first access, and every preview reads those same
 * instances. Any change here therefore shows up in all zapette previews at once.
 */
@StabilityInferred(parameters = 0)
object MockPreviewZapette {
    /**
     * Paired with firstTabItems as the first tab. As a const it is a compile-time string inlined
     * at each use.
     */
    const val firstTabTitle = "Chaînes"
    /**
     * Paired with secondTabItems, the event list. The Zapette preview passes this title and those
     * items together as its second tab.
     */
    const val secondTabTitle = "Événement"

    /**
     * Each channel's icon description repeats the id given to createFromId, which ZapetteItem
     * takes as its id, so keep the two in step when adding or renaming an entry. iconUrl is the
     * literal text "iconUrl", not an address. Every session builds its own FtvConsent with a null
     * first value and all three states DISABLED.
     */
    val firstTabItems = listOf(
        ZapetteItem(
            title = "Chaîne 1",
            subtitle = "Ceci est la chaîne n°1",
            iconUrl = "iconUrl",
            iconContentDescription = "chaine_1",
            playerSession = FtvPlayerSession(
                media = FtvMedia.FtvVideo.createFromId("chaine_1"),
                consent = FtvConsent(
                    null,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                ),
            ),
        ),
        ZapetteItem(
            title = "Chaîne 2",
            subtitle = "Ceci est la chaîne n°2",
            iconUrl = "iconUrl",
            iconContentDescription = "chaine_2",
            playerSession = FtvPlayerSession(
                media = FtvMedia.FtvVideo.createFromId("chaine_2"),
                consent = FtvConsent(
                    null,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                ),
            ),
        ),
        ZapetteItem(
            title = "Chaîne 3",
            subtitle = "Ceci est la chaîne n°3",
            iconUrl = "iconUrl",
            iconContentDescription = "chaine_3",
            playerSession = FtvPlayerSession(
                media = FtvMedia.FtvVideo.createFromId("chaine_3"),
                consent = FtvConsent(
                    null,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                ),
            ),
        ),
    )

    /**
     * Unlike the channels, these events have no icon description. Previews call first() on this
     * list, so it must stay non-empty.
     */
    val secondTabItems = listOf(
        ZapetteItem(
            title = "Classico : PSG - OM",
            subtitle = "Le PSG pourra-t-il battre le record de buts marqués en 1 seul match ?",
            iconUrl = "iconUrl",
            iconContentDescription = null,
            playerSession = FtvPlayerSession(
                media = FtvMedia.FtvVideo.createFromId("event_1"),
                consent = FtvConsent(
                    null,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                ),
            ),
        ),
        ZapetteItem(
            title = "JO : 100m (Men)",
            subtitle = "Usain Bolt sort de sa retraite",
            iconUrl = "iconUrl",
            iconContentDescription = null,
            playerSession = FtvPlayerSession(
                media = FtvMedia.FtvVideo.createFromId("event_2"),
                consent = FtvConsent(
                    null,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                ),
            ),
        ),
        ZapetteItem(
            title = "Roland Garros - Demi-finale 1 (Women)",
            subtitle = "Le soeurs Williams s'affrontent pour atteindre la finale du Grand Chelem",
            iconUrl = "iconUrl",
            iconContentDescription = null,
            playerSession = FtvPlayerSession(
                media = FtvMedia.FtvVideo.createFromId("event_3"),
                consent = FtvConsent(
                    null,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                    FtvConsent.ConsentState.DISABLED,
                ),
            ),
        ),
    )
}

/*
 * Defines the fixed set of regular card variants as singleton objects, each switching on the
 * card's overlay elements through constructor flags. Every flag defaults to false, so a variant
 * names only what it shows, and Placeholder shows nothing at all. Group is itself sealed, so its
 * three subtypes share one flag set and any exhaustive when over this type must cover each of
 * them.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

sealed class CardRegularType(
  val isLiveLabelVisible: Boolean = false,
  val isTopStartLabelVisible: Boolean = false,
  val isBottomStartLabelVisible: Boolean = false,
  val isChannelLogoVisible: Boolean = false,
  val isCsaVisible: Boolean = false,
  val isPlayIconVisible: Boolean = false,
  val isProgressVisible: Boolean = false,
  val isVideoTitleVisible: Boolean = false,
) {

  data object Placeholder : CardRegularType()

  /**
   * Live shows the live label instead of the top-start label; Replay below swaps the two and keeps
   * everything else.
   */
  data object Live : CardRegularType(
    isLiveLabelVisible = true,
    isTopStartLabelVisible = false,
    isBottomStartLabelVisible = true,
    isChannelLogoVisible = true,
    isCsaVisible = true,
    isProgressVisible = true,
    isVideoTitleVisible = true
  )

  data object Replay : CardRegularType(
    isLiveLabelVisible = false,
    isTopStartLabelVisible = true,
    isBottomStartLabelVisible = true,
    isChannelLogoVisible = true,
    isCsaVisible = true,
    isProgressVisible = true,
    isVideoTitleVisible = true
  )

  /**
   * Drops the bottom-start label, progress and title, leaving only the top-start label, channel
   * logo and CSA tag.
   */
  data object KidUnavailable : CardRegularType(
    isLiveLabelVisible = false,
    isTopStartLabelVisible = true,
    isBottomStartLabelVisible = false,
    isChannelLogoVisible = true,
    isCsaVisible = true,
  )

  /**
   * The only variant that enables the play icon.
   */
  data object Video : CardRegularType(
    isTopStartLabelVisible = true,
    isBottomStartLabelVisible = true,
    isChannelLogoVisible = true,
    isCsaVisible = true,
    isPlayIconVisible = true,
    isVideoTitleVisible = true
  )

  data object Article : CardRegularType(
    isTopStartLabelVisible = true,
    isVideoTitleVisible = true
  )

  data object Unitary : CardRegularType(
    isTopStartLabelVisible = true,
    isBottomStartLabelVisible = true,
    isChannelLogoVisible = true,
    isCsaVisible = true,
    isVideoTitleVisible = true
  )

  data object Deletion : CardRegularType(
    isTopStartLabelVisible = true,
    isBottomStartLabelVisible = true,
    isChannelLogoVisible = true,
    isCsaVisible = true,
    isProgressVisible = true,
    isVideoTitleVisible = true
  )

  /**
   * Event, Program and Collection differ only by type, never by visible elements.
   */
  sealed class Group : CardRegularType(
    isTopStartLabelVisible = true,
    isChannelLogoVisible = true,
    isCsaVisible = true,
  ) {
    data object Event : Group()
    data object Program : Group()
    data object Collection : Group()
  }
}

package unnamed

/**
 * Holds only its two dependencies and declares no members of its own.
 */
class SectionLinkDisplayChecker(
    private val linkRepository: LinkRepository,
    private val canSectionLinkBeDisplayableUseCase: CanSectionLinkBeDisplayableUseCase
)

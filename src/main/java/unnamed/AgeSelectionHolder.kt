package unnamed

/**
 * Keeps the repository private and declares no other members.
 */
class AgeSelectionHolder(
    private val ageSelectionRepository: AgeSelectionRepository,
)

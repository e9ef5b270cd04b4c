package unnamed

/**
 * A [BasePhaseSequence] with the phases Before, State and After.
 *
 * @property developmentMode Specifies whether the PhaseSequence should be run in development mode.
 */
public class PhaseSequence(
    private val developmentMode: Boolean
) : BasePhaseSequence<HttpResponseBase, Unit>(beforePhase, statePhase, afterPhase) {
    /**
     * Fixed at construction, so the mode cannot change for the life of the sequence.
     */
    public override val isDevelopmentMode: Boolean get() = developmentMode

    /**
     * The phases run in the order given to the base constructor (Before, State, After), not in the
     * order they are declared here.
     */
    public companion object {
        public val afterPhase: Phase = Phase("After")

        public val statePhase: Phase = Phase("State")

        public val beforePhase: Phase = Phase("Before")
    }
}

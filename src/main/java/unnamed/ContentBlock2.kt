/*
 * Models the kinds of content block as a closed set, so a `when` over ContentBlock2 can be
 * exhaustive without an else branch; credits form a nested sealed group sharing a text property.
 */
package unnamed

sealed interface ContentBlock2 {
    data class Synopsis(val text: String) : ContentBlock2

    /**
     * Each credit role overrides text in its own constructor, so matching on Credit alone gives
     * access to text for every role.
     */
    sealed class Credit(open val text: String) : ContentBlock2 {
        data class Director(override val text: String) : Credit(text)
        data class Primes(override val text: String) : Credit(text)
        data class Presenter(override val text: String) : Credit(text)
        data class Casting(override val text: String) : Credit(text)
        data class Producer(override val text: String) : Credit(text)
        data class Scenarists(override val text: String) : Credit(text)
        data class Reviewers(override val text: String) : Credit(text)
        data class ProductionCompany(override val text: String) : Credit(text)
    }

    data class Diffusion(
        val diffusionText: String?,
        val endDiffusionText: String?,
    ) : ContentBlock2

    data class BroadcastBox(val text: String) : ContentBlock2

    /**
     * Carries no data, so one shared instance stands for every occurrence.
     */
    data object ExpandText : ContentBlock2

    data class Text(
        val text: String,
        val maxLines: Int = 3,
    ) : ContentBlock2
}

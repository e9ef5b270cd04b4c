package unnamed

/**
 * Names the JSON field used as a type discriminator for the annotated type.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
public annotation class JsonTypeDiscriminator(
    /** The name of the type discriminator field to expect in the JSON. */
    val discriminator: String
)

/*
 * Sealed result holding either one named value or a list of name-value pairs. mapValues transforms
 * every value and keeps the names and the single or multiple shape.
 */
package unnamed

public sealed class Outcome<out Type : Payload> {

    public infix fun <Other : Mapped> mapValues(transform: (Type) -> Other): Outcome<Other> {
        return when (this) {
            is Single -> Single(this.name, transform(this.value))
            is Multiple -> Multiple(this.pairs.map { (name, value) ->
                name to transform(value)
            })
        }
    }

    public abstract fun matches(name: StringValue): Boolean
}

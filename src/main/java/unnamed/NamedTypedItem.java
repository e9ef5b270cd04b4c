/*
 * Annotated item exposing a name, a type and whether it is nullable.
 */
package unnamed;

public interface NamedTypedItem extends Annotated {
    Name getName();

    ResourceSource getType();

    boolean isNullable();
}

/*
 * Declaration that also exposes its name and its container.
 */
package unnamed;

public interface DeclarationWithName extends Declaration {
    Name getName();

    DeclarationContainer getContainer();
}

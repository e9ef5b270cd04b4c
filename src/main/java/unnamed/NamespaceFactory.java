/*
 * Builds encoded namespace strings. Each factory method checks its arguments, fills a fresh
 * NamespaceHolder through its static setters, builds it, and passes the result to
 * NamespaceEncoder.encode. The two methods differ only in whether namespaces are added.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collection;

/*
 * Builds an encoded namespace string from an application identifier and, optionally, a set of
 * namespaces.
 */
public final class NamespaceFactory {

  @NonNull
  public static String forApplication(@NonNull String applicationId) throws IllegalArgumentException {
    // @NonNull is not enforced at run time, so a null ID is rejected here with
    // IllegalArgumentException before it reaches the holder.
    if (applicationId == null) {
      throw new IllegalArgumentException("applicationId cannot be null");
    }

    // A new holder on each call keeps calls from sharing state.
    NamespaceHolder namespaceHolder = new NamespaceHolder(null);
    NamespaceHolder.setApplicationId(namespaceHolder, applicationId);

    return NamespaceEncoder.encode(NamespaceHolder.build(namespaceHolder));
  }

  @NonNull
  public static String forApplicationWithNamespaces(
      @NonNull String applicationId, @NonNull Collection<String> namespaces) {
    if (applicationId == null) {
      throw new IllegalArgumentException("applicationId cannot be null");
    }
    if (namespaces == null) {
      throw new IllegalArgumentException("namespaces cannot be null");
    }

    NamespaceHolder namespaceHolder = new NamespaceHolder(null);
    NamespaceHolder.setApplicationId(namespaceHolder, applicationId);
    // Namespaces are added after the application ID; an empty collection passes the null check and
    // goes to addNamespaces unchanged.
    NamespaceHolder.addNamespaces(namespaceHolder, namespaces);

    return NamespaceEncoder.encode(NamespaceHolder.build(namespaceHolder));
  }
}

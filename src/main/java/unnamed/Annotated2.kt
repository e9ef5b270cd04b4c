/*
 * Declares a read-only list of annotations that an implementing element carries.
 */
package unnamed

import java.lang.annotation.Annotation

public interface Annotated2 {

  public val annotations: List<Annotation>
}

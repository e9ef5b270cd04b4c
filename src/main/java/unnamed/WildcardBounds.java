/*
 * Extends p76 with access to a collection of q76 upper bounds.
 */
package unnamed;

import java.util.Collection;

public interface WildcardBounds extends p76 {

    Collection<q76> getUpperBounds();
    
}

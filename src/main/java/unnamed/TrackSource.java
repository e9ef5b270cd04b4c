/*
 * Supplies the track entries for a given declaration container.
 */
package unnamed;

import java.util.List;

public interface TrackSource {

  List<TrackEntry> getTracks(DeclarationContainer request);

}

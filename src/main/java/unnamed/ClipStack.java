package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ClipStack {

  private final List<ClipRegion> clips = new ArrayList<>();

  void addClip(ClipRegion newClip) {
    clips.add(newClip);
  }

  /**
   * Applies the recorded clips to the given path, most recent first.
   */
  public void applyClips(Path pathToClip) {
    // Walks the list backward so the clip added last is applied first.
    for (int i = clips.size() - 1; i >= 0; i--) {
      ClipRegion clip = clips.get(i);
      PathClipper.clip(pathToClip, clip);
    }
  }
}

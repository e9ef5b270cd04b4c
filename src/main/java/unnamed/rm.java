/*
 * Passes Integer keyframes to its parent and returns a new vv1 on each factory call.
 */
package unnamed;

import java.util.List;

public class rm extends ab0<Integer, Integer> {
  public rm(List<mr6<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public kb0<Integer, Integer> g()
  {
    return new vv1(a);
  }
}

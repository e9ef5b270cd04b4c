/*
 * Logs the start and end of a progress decision for the request's segment id and returns null
 * instead of a list.
 */
package unnamed;

import java.util.ArrayList;

public class PassthroughProgressDecision extends BaseSegmentProcessor {

    @Override
    public ArrayList<DecisionItem> decideProgress(DecisionRequest request, int currentQuality, PlayerContext playerContext) {
        Logger4.info(LogTags.DECISION, "Beginning Passthrough progress decision for request " + request.getSegment().getId());

        // No decision items are built here, so callers receive null.
        ArrayList<DecisionItem> output = null;

        Logger4.info(LogTags.DECISION, "Ending Passthrough progress decision for request " + request.getSegment().getId());

        return output;
    }

}

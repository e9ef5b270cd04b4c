package unnamed;

import java.util.ArrayList;

/**
 * Handler implementation that uses direct server URLs
 */
public class PassthroughDecisionHandler extends BaseDecisionHandler {

    /**
     * Provides direct server URL for media segment without modification
     *
     * @param request Media segment request containing target segment information
     * @param context Player context
     * @return Decision callback containing the direct server URL
     */
    @Override
    public DecisionCallback<ArrayList<DecisionItem>> decide(InputRequest request, PlayerContext context) {

        Logger4.info(LogTags.DECISION, "Start Passthrough Decision for request " + request.getUrl());

        // This callback is returned even on failure, and in that case it has no result set.
        DecisionCallback<ArrayList<DecisionItem>> decisionCallback = new DecisionCallback<ArrayList<DecisionItem>>();

        try {
            EventRecorder eventRecorder = context.getEventRecorder();

            ArrayList<DecisionItem> decisionItems = new ArrayList<>();

            // Builds a single item sourced from "server". The origin URL fills both URL fields.
            decisionItems.add(new DecisionItem(
                    request.getMediaType(),
                    "server",
                    request.getIndex(),
                    request.getQuality(),
                    request.getOriginUrl().toString(),
                    request.getOriginUrl().toString(),
                    request.getResponseType()));

            // Recorded before the result is set, so a failure here leaves the callback without a
            // result.
            eventRecorder.record(
                    "lastDecisionIndexMPD",
                    String.valueOf(request.getIndex()));

            Logger4.info(LogTags.DECISION, "Ending Passthrough Decision for request " + request.getUrl());
            decisionCallback.setResult(decisionItems);
        } catch (Throwable t) {
            Logger4.error(LogTags.DECISION, "Error in Passthrough Decision: " + t.getMessage());
        }

        return decisionCallback;
    }
}

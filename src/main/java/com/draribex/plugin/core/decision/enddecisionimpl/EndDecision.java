/*
 * Base of the step that runs when the requests of an input request are over; subclasses get the
 * progress and the selection result.
 */
package com.draribex.plugin.core.decision.enddecisionimpl;

import com.draribex.plugin.core.Download.DataSelectionResult;
import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.utils.CoreFactory;

import java.util.ArrayList;

/**
 * Runs once the requests of an input request are over.
 */
public abstract class EndDecision {
    /**
     * A subclass may return null for no new request, as PassthroughEndDecision does.
     */
    public abstract ArrayList<DraribexRequest> startDecision(CurrentRequestsProgress currentRequestsProgress, DataSelectionResult startDecisionResult, CoreFactory factory);
}

/*
 * Routes each download phase to a decision object chosen by request type. startDecision plans the
 * requests before loading, startProgressDecision may return new requests while data arrives, and
 * startEndDecision runs once results are selected. The coreFactory field is passed to the start
 * and progress decisions, while the end decision gets its factory from the caller. release clears
 * the field, so start and progress decisions made afterwards receive null.
 */
package com.draribex.plugin.core.decision;

import com.draribex.plugin.core.Download.DataSelectionResult;
import com.draribex.plugin.core.decision.decisionimpl.PassthroughDecision;
import com.draribex.plugin.core.decision.decisionimpl.DraribexDecision;
import com.draribex.plugin.core.decision.decisionimpl.StartDecision;
import com.draribex.plugin.core.decision.enddecisionimpl.EndDecision;
import com.draribex.plugin.core.decision.enddecisionimpl.PassthroughEndDecision;
import com.draribex.plugin.core.decision.enddecisionimpl.DraribexEndDecision;
import com.draribex.plugin.core.decision.progressdecisionimpl.PassthroughProgressDecision;
import com.draribex.plugin.core.decision.progressdecisionimpl.ProgressDecision;
import com.draribex.plugin.core.decision.progressdecisionimpl.DraribexProgressDecision;
import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Chooses an implementation per request type: SEGMENT gets the Draribex variants, every other type
 * the Passthrough ones. Each call creates a new instance.
 */
public class DecisionManager {
    public CoreFactory coreFactory;
    public DecisionManager(CoreFactory cf){
        this.coreFactory = cf;
    }

    public void release() {
        try {
            MyLogger.trace(C.DECISION, "Releasing DecisionManager resources");
            coreFactory = null;
            MyLogger.trace(C.DECISION, "DecisionManager resources have been released");
        } catch (Exception e) {
            MyLogger.error(C.DECISION, "Error releasing DecisionManager resources: " + e.getMessage());
        }
    }
    public enum DecisionType {
        SEGMENT,
        MANIFEST,
        DATA,
        INIT;
    }
    public enum DecisionCategory {
        BEFORE,
        PROGRESS,
        AFTER;
    }
    public ArrayList<DraribexRequest> startDecision(DecisionType type, InputRequest inputRequest){
        MyLogger.debug(C.DECISION, "Beginning Start Decision for " + type);
        StartDecision decision;
        // A null type matches no comparison and falls through to the passthrough decision.
        if (type == DecisionType.MANIFEST || type == DecisionType.INIT || type == DecisionType.DATA) {
            decision = new PassthroughDecision();
        } else if (type == DecisionType.SEGMENT) {
            decision = new DraribexDecision();
        } else {
            decision = new PassthroughDecision();
        }
        ArrayList<DraribexRequest> requests = null; 
        try {
            // Blocks the calling thread until the decision's future completes. An interruption or
            // a failure inside the decision surfaces as an unchecked RuntimeException wrapping the
            // cause.
            requests = decision.startDecision(inputRequest, this.coreFactory).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
        MyLogger.debug(C.DECISION, "Ending Start Decision for " + type);
        // The full request list is traced only at log level 4.
        if(MyLogger.logLevel == 4)MyLogger.printArrayListTrace(C.DECISION, requests);
        return requests;
    }
    public void startEndDecision(DecisionType type, CurrentRequestsProgress currentRequestsProgress, DataSelectionResult selectionResult, CoreFactory coreFactory){
        MyLogger.debug(C.DECISION, "Beginning End Decision for " + type);
        EndDecision endDecision;
        if (type == DecisionType.MANIFEST || type == DecisionType.INIT || type == DecisionType.DATA) {
            endDecision = new PassthroughEndDecision();
        } else if (type == DecisionType.SEGMENT) {
            endDecision = new DraribexEndDecision();
        } else {
            endDecision = new PassthroughEndDecision();
        }
        // Uses the coreFactory argument, which shadows the field, so release does not change what
        // this decision receives.
        endDecision.startDecision(currentRequestsProgress, selectionResult, coreFactory);
        MyLogger.debug(C.DECISION, "Ending End Decision for " + type);
    }
    public ArrayList<DraribexRequest> startProgressDecision(DecisionType type, CurrentRequestsProgress currentRequestsProgress, int totalLoaded){
        ProgressDecision progressDecision;
        if (type == DecisionType.MANIFEST || type == DecisionType.INIT || type == DecisionType.DATA) {
            progressDecision = new PassthroughProgressDecision();
        } else if (type == DecisionType.SEGMENT) {
            progressDecision = new DraribexProgressDecision();
        } else {
            progressDecision = new PassthroughProgressDecision();
        }
        // The progress decision must return a list, because a null would throw at size(). An empty
        // list means no change and is returned without logging.
        ArrayList<DraribexRequest> req = progressDecision.startDecision(currentRequestsProgress, totalLoaded, coreFactory);
        if(req.size() > 0){
            MyLogger.debug(C.DECISION, "Progress decision trigger change for " + type);
            MyLogger.printArrayListTrace(C.DECISION, req);
        }
        return req;
    }
}

package com.draribex.plugin.core.decision.progressdecisionimpl;

import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.utils.CoreFactory;

import java.util.ArrayList;

/**
 * Progress decision for manifests, init segments and other data: the request runs as it is.
 */
public class PassthroughProgressDecision extends ProgressDecision {

    @Override
    public ArrayList<DraribexRequest> startDecision(CurrentRequestsProgress progression, int serverId, CoreFactory services) {
        return new ArrayList<>();
    }
}

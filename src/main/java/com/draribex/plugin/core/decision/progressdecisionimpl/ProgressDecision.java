package com.draribex.plugin.core.decision.progressdecisionimpl;

import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.utils.CoreFactory;

import java.util.ArrayList;

/**
 * Runs while requests progress; returns the requests to add (an empty list for no change).
 */
public abstract class ProgressDecision {
    public abstract ArrayList<DraribexRequest> startDecision(CurrentRequestsProgress progression, int serverId, CoreFactory services);
}

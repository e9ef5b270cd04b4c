package com.draribex.plugin.core.decision.decisionimpl;

import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.utils.CoreFactory;

import java.util.ArrayList;

import java9.util.concurrent.CompletableFuture;

/**
 * Decides, before a request starts, which requests (server or peer) serve it.
 */
public abstract class StartDecision {
    public abstract CompletableFuture<ArrayList<DraribexRequest>> startDecision(InputRequest inputRequest, CoreFactory factory);
}

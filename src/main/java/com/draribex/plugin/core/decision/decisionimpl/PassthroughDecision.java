/*
 * Start decision that sends the whole input request to the server. It builds one request of type
 * "server" that copies the input's media type, index, quality, response type and range, and passes
 * the origin URL for both URL arguments. No peer is considered and nothing has to wait, so the
 * returned future is already complete.
 */
package com.draribex.plugin.core.decision.decisionimpl;

import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

import java.util.ArrayList;

import java9.util.concurrent.CompletableFuture;

/**
 * Start decision for manifests, init segments and other data: one request to the server.
 */
public class PassthroughDecision extends StartDecision {

    @Override
    public CompletableFuture<ArrayList<DraribexRequest>> startDecision(InputRequest inputRequest, CoreFactory factory) {
        MyLogger.debug(C.DECISION, "Beginning Passthrough start decision for " + inputRequest.getOriginUrl());
        ArrayList<DraribexRequest> requests = new ArrayList<>();
        requests.add(new DraribexRequest(
                inputRequest.getMediaType(), "server", inputRequest.getIndex(),
                inputRequest.getQuality(), inputRequest.getOriginUrl().toString(), inputRequest.getOriginUrl().toString(),
                inputRequest.getResponseType(), inputRequest.getRange()));
        return CompletableFuture.completedFuture(requests);
    }
}

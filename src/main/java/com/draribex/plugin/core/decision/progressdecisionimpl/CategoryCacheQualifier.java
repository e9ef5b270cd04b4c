package com.draribex.plugin.core.decision.progressdecisionimpl;

/**
 * State of the requests of one input request seen by the progress rules: whether one succeeded,
 * and whether none of them goes to the server.
 */
public class CategoryCacheQualifier {
    public boolean success = false;
    public boolean noServer = true;
}

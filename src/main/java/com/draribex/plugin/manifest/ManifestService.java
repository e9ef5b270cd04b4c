/*
 * Holds the most recently saved manifest and a flag for whether a master is present; the setters
 * set both, and release clears both.
 */
package com.draribex.plugin.manifest;

import com.draribex.plugin.utils.MyLogger;

public class ManifestService {
    public boolean haveMaster = false;
    public DraribexManifest manifest;

    public DraribexManifest getManifest() {
        return manifest;
    }

    public boolean isHaveMaster() {
        return this.haveMaster;
    }

    /**
     * After release, getManifest returns null and isHaveMaster returns false until saveManifest
     * and setHaveMaster are called again.
     */
    public void release() {
        try {
            MyLogger.trace("DECISION", "Releasing DecisionManager resources");
            if (this.manifest != null) {

                this.manifest = null;
            }

            haveMaster = false;

            MyLogger.trace("DECISION", "DecisionManager resources have been released");
        } catch (Exception e) {
            MyLogger.error("DECISION", "Error releasing DecisionManager resources: " + e.getMessage());
        }
    }

    public void saveManifest(DraribexManifest manifest) {
        this.manifest = manifest;
    }

    public void setHaveMaster(boolean input) {
        this.haveMaster = input;
    }
}

/*
 * Holds one adaptation set's ID and track type together with its representations.
 * createDraribexRepresentation builds each representation and appends it, so the list keeps
 * creation order.
 */
package com.draribex.plugin.manifest.DASH;

import java.util.ArrayList;

/**
 * An adaptation set of a period; type is media3's track type (2 for video).
 */
public class QuanteecadaptationSet {
    public int id;
    public int type;
    /**
     * Nothing checks for duplicate IDs, so the same representation id can appear twice.
     */
    public final ArrayList<DraribexRepresentation> representation = new ArrayList<>();

    public QuanteecadaptationSet(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public DraribexRepresentation createDraribexRepresentation(int id, String baseUrl, String initUrl, int bitrate, int width, int height) {
        DraribexRepresentation created = new DraribexRepresentation(id, baseUrl, initUrl, bitrate, width, height);
        representation.add(created);
        return created;
    }
}

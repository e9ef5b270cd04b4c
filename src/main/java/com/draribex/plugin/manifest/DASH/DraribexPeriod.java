package com.draribex.plugin.manifest.DASH;

import java.util.ArrayList;

/**
 * A period of a DASH manifest, known by its start in ms.
 */
public class DraribexPeriod {
    public int id;
    public long startMs;
    public final ArrayList<QuanteecadaptationSet> adaptationSets = new ArrayList<>();

    public DraribexPeriod(int id, long startMs) {
        this.id = id;
        this.startMs = startMs;
    }

    public QuanteecadaptationSet createAdaptationSet(int id, int type) {
        QuanteecadaptationSet created = new QuanteecadaptationSet(id, type);
        adaptationSets.add(created);
        return created;
    }
}

/*
 * Holds one section's id, timestamp, tracks, links and metadata as final fields.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ContentSection {

    public final String id;
    public final long timestamp;

    public final List<Track> entries;
    public final List<Link> links;
    public final Metadata metadata;

    public ContentSection(String id, long timestamp, List<Track> entries, List<Link> links, Metadata metadata) {
        this.id = id;
        this.timestamp = timestamp;
        // These are read-only views over the caller's lists, not copies, and a null list throws
        // here.
        this.entries = Collections.unmodifiableList(entries);
        this.links = Collections.unmodifiableList(links);
        this.metadata = metadata;
    }
}

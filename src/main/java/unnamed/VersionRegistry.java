/*
 * Holds a shared static map of version entries. Each getVersions call is synchronized on the
 * class, writes the java entry and returns the live map itself rather than a copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class VersionRegistry {
    private static final Map<String, Object> versions = new HashMap<>();

    static {
        Set<String> platforms = new HashSet<>(Arrays.asList("native", "unity"));
        new TaggedLogger("PlayCoreVersion");
    }

    public static synchronized Map<String, Object> getVersions() {
        VersionRegistry.versions.put("java", 20002);
        return VersionRegistry.versions;
    }
}

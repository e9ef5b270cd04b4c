/*
 * Declares a closeable holder exposing two file paths, an event sink and a metadata stream.
 */
package unnamed

import java.io.Closeable

public sealed class ResourceHolder : Closeable {

    public abstract val playbackState: FilePath

    public abstract val progressState: FilePath

    public abstract val eventSink: Options

    public abstract val metadata: SourceStream

    public abstract class Options
}

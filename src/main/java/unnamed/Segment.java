/*
 * A manifest segment that also records a start time, a segment number and a byte length. It builds
 * a ByteRange over its own url.
 */
package unnamed;

public class Segment extends ManifestSegment {
    long     startTime;
    int      segmentNumber;
    ByteRange range;
    long     length;

    public Segment(long startTime, int segmentNumber, int index, double startSeconds, double durationSeconds, String url, String mimeType, long length) {
        this.startTime = startTime;
        this.segmentNumber = segmentNumber;
        this.index = index;
        this.startSeconds = startSeconds;
        this.durationSeconds = durationSeconds;
        this.url = url;
        this.mimeType = mimeType;
        this.length = length;
        // The range uses the url with fixed bounds 0 and -1, independent of length.
        this.range = new ByteRange(url, 0, -1);
    }

    public int getSegmentNumber() {
        return this.segmentNumber;
    }
    public long getStartTime() {
        return this.startTime;
    }
    public ByteRange getRange() {
        return this.range;
    }
    public long getLength() { return this.length; }
}

/*
 * Holds the DashRepresentation objects of one group. addSegment builds one from its arguments,
 * appends it and returns it. clear releases each entry before emptying the list.
 */
package unnamed;

import java.util.ArrayList;

public class SegmentList {
    public ArrayList<DashRepresentation> segments = new ArrayList<>();
    int groupId;

    public SegmentList(int groupId) {
        this.groupId = groupId;
    }

    public DashRepresentation addSegment(int timescale, String id, String r, int presentationStartTime, int duration, int segment) {
        DashRepresentation segc = new DashRepresentation(timescale, id, r, presentationStartTime, duration, segment);
        this.segments.add(segc);
        return segc;
    }

    public void clear() {
        // Release runs on every entry before the list drops them.
        for (DashRepresentation segment : this.segments) {
            segment.release();
        }
        this.segments.clear();
    }
}

/*
 * Callback that receives an event time together with an output surface and video format.
 */
package unnamed;

public interface Listener2 {

    void onEvent(EventTime eventTime, OutputSurface surface, VideoFormat format);
}

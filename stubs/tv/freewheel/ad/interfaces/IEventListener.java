// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): a listener of ad context events.
package tv.freewheel.ad.interfaces;

public interface IEventListener {
    void run(IEvent event);
}

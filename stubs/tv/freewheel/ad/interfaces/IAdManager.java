// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): the ad manager, maker of ad contexts.
package tv.freewheel.ad.interfaces;

public interface IAdManager {
    void setNetwork(int networkId);

    IAdContext newContext();
}

// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): an ad instance with its creative and the renderer controller that takes its click.
package tv.freewheel.ad;

import tv.freewheel.ad.interfaces.IAdInstance;

public abstract class AdInstance implements IAdInstance {
    public abstract Creative getCreative();

    public abstract RendererController getRendererController();

    public interface Creative {
        int getCreativeId();
    }

    public interface RendererController {
        void processEvent(String eventName);
    }
}

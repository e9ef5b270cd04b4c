/*
 * Comparable item exposing a priority, a source, a target, and active and local flags.
 */
package unnamed;

public interface SchedulableItem extends Comparable {

    int getPriority();

    ItemSource getSource();

    ItemTarget getTarget();

    boolean isActive();

    boolean isLocal();
}

/*
 * Mutable holder of one player recommendation event's names, ids and viewing figures.
 */
package fr.telrobex.yatta.domain.recommendation;

public class PlayerRecoEvent {
    public String eventName;
    public String recommendationId;
    public String videoId;
    public String userId;
    public long timeViewed;
    public long completion;
}

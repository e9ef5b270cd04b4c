/*
 * Names the player property variants, each tied to a fixed string returned by getPropertyName; for
 * example REPLAY gives "replay_android".
 */
package fr.telrobex.player.core.video.player.dravoza;

public enum DravozaProperty {
   DEFAULT("default"),
   REPLAY("replay_android"),
   LIVE("live_android"),
   DAI("dai_android");

   private final String propertyName;

   private DravozaProperty(String propertyName) {
      this.propertyName = propertyName;
   }

   public final String getPropertyName() {
      return this.propertyName;
   }
}

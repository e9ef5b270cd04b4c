/*
 * A single shared instance is reached through INSTANCE, and the private constructor stops any
 * other from being made.
 */
package fr.telrobex.player.core.video.player.exo;

public final class BufferSizeManager {
   public static final BufferSizeManager INSTANCE = new BufferSizeManager();

   public final void resetBufferValue() {
   }

   private BufferSizeManager() {
   }
}

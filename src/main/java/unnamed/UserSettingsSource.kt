/*
 * Supplies user settings through a suspending call annotated for the main thread.
 */
package unnamed

import androidx.annotation.MainThread

interface UserSettingsSource {
  @MainThread
  suspend fun getUserSettings(): UserSettings

}

/*
 * Holds the application context and two publishers fixed at construction. It passes them, with the
 * per-call constraint token, to SessionContext.create, so sessions share these dependencies and
 * differ only by token.
 */
package unnamed;

import android.content.Context;

class SessionFactory {
  private final Context applicationContext;
  private final DataPublisher towerDataPublisher;
  private final DataPublisher settingsDataPublisher;

  SessionFactory(
      Context applicationContext,
      DataPublisher towerDataPublisher,
      DataPublisher settingsDataPublisher) {
    this.applicationContext = applicationContext;
    this.towerDataPublisher = towerDataPublisher;
    this.settingsDataPublisher = settingsDataPublisher;
  }

  SessionContext create(String constraintToken) {
    return SessionContext.create(applicationContext, towerDataPublisher, settingsDataPublisher, constraintToken);
  }
}

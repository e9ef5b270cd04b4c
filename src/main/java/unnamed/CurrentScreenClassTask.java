/*
 * Asks for the current screen class through the owner-derived call, passing the stored receiver;
 * the other override instead passes null to that receiver.
 */
package unnamed;

import android.os.RemoteException;

final class CurrentScreenClassTask extends bmf {
   final tif receiver;
   final dnf owner;

   CurrentScreenClassTask(dnf owner, tif receiver) {
      super(owner, true);
      this.receiver = receiver;
      this.owner = owner;
   }

   @Override
   final void a() throws RemoteException {
      do9.l(this.owner.k()).getCurrentScreenClass(this.receiver);
   }

   @Override
   protected final void b() {
      this.receiver.d(null);
   }
}

/*
 * Task that sets one user property on the app instance's context object when executed. It wraps
 * the value with ObjectWrapper and passes the namespace, property name, persist flag and the
 * inherited appId. A RemoteException from the call reaches the caller of execute.
 */
package unnamed;

import android.os.RemoteException;

final class SetUserPropertyTask extends AbstractTask {
    final AppInstance appInstance;
    final String namespace;
    final boolean persist;
    final String propertyName;
    final Object propertyValue;

    SetUserPropertyTask(AppInstance appInstance, String namespace, String propertyName, Object propertyValue, boolean persist) {
        super(appInstance, true);
        this.namespace = namespace;
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.persist = persist;
        this.appInstance = appInstance;
    }

    @Override
    final void execute() throws RemoteException {
        // Preconditions.checkNotNull throws straight away if getContext returns null, so
        // setUserProperty is never called on a null reference.
        Preconditions.checkNotNull(this.appInstance.getContext()).setUserProperty(this.namespace, this.propertyName, ObjectWrapper.wrap(this.propertyValue), this.persist, this.appId);
    }
}

/*
 * A binder client proxy for the IObjectWrapper descriptor; RemoteProxy receives the binder, the
 * descriptor and 1.
 */
package ipc.wrapper;

import android.os.IBinder;

import i1.RemoteProxy;

public final class ObjectWrapperProxy extends RemoteProxy implements IObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
    }
}

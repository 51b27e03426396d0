package ipc.wrapper;

import android.os.IInterface;

/**
 * A remote object handle; ObjectWrapperProxy is its binder proxy.
 */
public interface IObjectWrapper extends IInterface {
}

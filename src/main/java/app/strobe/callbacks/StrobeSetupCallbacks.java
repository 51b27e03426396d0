/*
 * Reacts to a consent information update for the main activity. On success it goes straight to ad
 * setup when ads may already be requested. Otherwise it loads a consent form and routes the
 * outcome to a ResultCallback of kind 0. On failure it starts the worker thread anyway and logs
 * the error. Form loading is assembled from the consent component's providers and must run on the
 * main thread.
 */
package app.strobe.callbacks;

import android.util.Log;

import com.evralia.strobe.MainActivity;
import com.google.android.gms.internal.ads.Gh;

import consent.ConsentComponent;
import consent.ConsentError;
import consent.ConsentInfo;
import consent.FormConfig;
import consent.FormFactory;
import consent.FormLoadTask;
import consent.FormLoader;
import consent.Lazy;
import consent.LoadSuccessHandler;
import consent.ProviderFactory;
import consent.Threads;
import delegates.DelegateProvider;
import di.InstanceProvider;
import errors.FormError;
import listeners.ConsentUpdateFailureListener;
import listeners.ConsentUpdateSuccessListener;
import modules.ModuleFactory;

public final class StrobeSetupCallbacks implements ConsentUpdateSuccessListener, ConsentUpdateFailureListener {

    public final MainActivity activity;

    public StrobeSetupCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        MainActivity activity = this.activity;

        ResultCallback rc2 = new ResultCallback(activity, 0);

        boolean canRequest = ((ConsentInfo) ((Lazy) ConsentComponent.of(activity).consentInfoProvider).get()).canRequestAds();

        // When ads are already allowed, a null error goes to the callback, which starts the worker
        // thread when the activity's ads controller agrees.
        if (canRequest) {
            rc2.handleResult(null);
            return;
        }
        FormLoader loader = (FormLoader) ((Lazy) ConsentComponent.of(activity).formLoaderProvider).get();
        Threads.checkMainThread();
        LoadSuccessHandler successHandler = new LoadSuccessHandler(activity, rc2);
        DelegateProvider failureHandler = new DelegateProvider(rc2, 4);

        Threads.checkMainThread();
        FormConfig config = (FormConfig) loader.config.get();
        // With no form configuration there is nothing to build, so the failure handler receives a
        // form error and no load is attempted.
        if (config == null) {
            ConsentError error = new ConsentError("No available form can be built.", 3);
            FormError formError = error.toFormError();
            failureHandler.onFailure(formError);
        } else {
            FormFactory factory = (FormFactory) loader.factoryProvider.get();
            ConsentComponent component = factory.component;
            InstanceProvider appProvider = (InstanceProvider) component.applicationProvider;
            // This lazy application provider is shared by both module factories and by the Gh
            // instance below.
            Lazy lazyApp = Lazy.of(new ProviderFactory(appProvider, 1));
            InstanceProvider configProvider = new InstanceProvider(config);
            DelegateProvider settings = new DelegateProvider(6);
            InstanceProvider appProvider2 = (InstanceProvider) component.applicationProvider;

            Lazy executor;
            ModuleFactory loaderFactory = new ModuleFactory(appProvider2, lazyApp, (Lazy) component.handlerProvider, (Gh) component.browserProvider, settings, executor = (Lazy) component.executorProvider, 3);
            Gh gh = new Gh(lazyApp, loaderFactory, 28, false);
            Lazy child = Lazy.of(new ModuleFactory(appProvider2, (Lazy) component.requesterProvider, lazyApp, executor, configProvider, gh, 2));

            // the delegate may only be set once
            Lazy def = (Lazy) settings.delegate;
            if (def != null) {
                throw new IllegalStateException();
            } else {
                // After the delegate is set, settings.get() yields the FormLoadTask, which is
                // handed both the success and the failure handler.
                settings.delegate = child;
                ((FormLoadTask) settings.get()).load(successHandler, failureHandler);
            }
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        MainActivity activity = this.activity;
        // The worker thread starts even though the update failed, and canRequestAds is read
        // afterwards only for the log line.
        activity.startWorkerThread();

        boolean canRequest = activity.adsController.canRequestAds();
        int code = error.errorCode;
        String message = error.message;
        Log.w("tagStrobeActivity", code + ": " + message + ", " + canRequest);
    }
}

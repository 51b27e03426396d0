/*
 * Shows an About screen. The activity copies the app name, id and version from its launch extras
 * into static fields, and the nested preference fragment reads those fields to fill in the version
 * entry and to build store, share and email links. Each click on a preference key opens a URL or a
 * chooser, and shows a toast when nothing can handle it. The "ads" entry is visible only while
 * consent info reports privacy options as required. Clicking it shows the privacy options form, or
 * asks the consent component to retry the consent info update.
 */
package eu.evralia.commonlibrary;

import G1.FormReloadTask;

import S1.PrivacyOptionsRequirementStatus;

import V1.AdConsentManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import app.strobe.callbacks.ResultCallback;

import consent.ConsentComponent;
import consent.ConsentInfo;

import E0.ConsentRequestTask;

import f1.CompatUtils;

import k1.ConsentExecutor;
import k1.ConsentForm;
import k1.ConsentHost;
import k1.ConsentSdk;
import k1.ConsentUpdateCallback;
import k1.MainThreadRunnable;

import M1.FormProvider;

public class AboutActivity extends AppCompatActivity {
    /**
     * These statics are shared with AboutFragment. They stay null if the first launch has no
     * extras, and they keep earlier values on later launches without extras.
     */
    public static String appId;
    public static String appName;
    public static String appVersion;

    public static class AboutFragment extends PreferenceFragmentCompat {
        /**
         * Set in onCreate from ConsentComponent and read there to decide whether the ads entry is
         * visible.
         */
        public ConsentInfo consentInfo;

        @Override
        public final void onCreatePreferences(Bundle bundle, String str) {
            // Inflates R.xml.about_preferences into the current screen; without a preference
            // manager there is nothing to attach it to, so this throws instead.
            PreferenceManager preferenceManager = getPreferenceManager();
            if (preferenceManager != null) {
                setPreferenceScreen(preferenceManager.inflateFromResource(requireContext(), R.xml.about_preferences, getPreferenceManager().getPreferenceScreen()));
                return;
            }
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        @Override
        public final boolean onPreferenceTreeClick(Preference preference) {
            String str = preference.getKey();
            // A preference without a key throws NullPointerException here, before the switch.
            str.getClass();
            switch (str) {
                case "privacy": {
                    // If tryOpenUrl reports failure for the policy URL, a long toast says the link
                    // could not be opened.
                    String string6 = getResources().getString(R.string.privacy_policy_url);
                    Context context3 = getContext();
                    if (!CompatUtils.tryOpenUrl(context3, string6)) {
                        Toast.makeText(context3, context3.getResources().getString(R.string.link_not_opened), Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                case "ads": {
                    // Shows the privacy options form, or retries the consent info update when no form is loaded yet
                    FragmentActivity activity = requireActivity();
                    // The same callback receives every outcome below: it is either posted to the
                    // main-thread handler with a code, or given to the form's show call.
                    ResultCallback resultCallback = new ResultCallback(this, 1);
                    ConsentHost consentHost = (ConsentHost) ConsentComponent.getInstance(activity).consentHost.get();
                    consentHost.getClass();
                    ConsentSdk.initialize();
                    // Four outcomes follow: no consent info, privacy options not required, a
                    // stored value with or without a loaded form, and no stored value, which leads
                    // to a retry attempt.
                    ConsentInfo consentInformation = (ConsentInfo) ConsentComponent.getInstance(activity).consentInfo.get();
                    if (consentInformation == null) {
                        ConsentSdk.handler.post(new MainThreadRunnable(resultCallback, 0));
                    } else if (consentInformation.preferences.value.get() != null || consentInformation.getPrivacyOptionsRequirementStatus() == PrivacyOptionsRequirementStatus.NOT_REQUIRED) {
                        if (consentInformation.getPrivacyOptionsRequirementStatus() == PrivacyOptionsRequirementStatus.NOT_REQUIRED) {
                            ConsentSdk.handler.post(new MainThreadRunnable(resultCallback, 2));
                        } else {
                            ConsentForm consentForm = consentHost.formReference.get();
                            if (consentForm == null) {
                                ConsentSdk.handler.post(new MainThreadRunnable(resultCallback, 3));
                            } else {
                                consentForm.show(activity, resultCallback);
                                // After the form is shown, a FormReloadTask for the same host is
                                // queued on the host's executor.
                                consentHost.executor.execute(new FormReloadTask(consentHost, 27));
                            }
                        }
                    } else {
                        ConsentSdk.handler.post(new MainThreadRunnable(resultCallback, 1));
                        // A retry starts only if the consent info update was called before and no
                        // retry is already running; the flag is read under the info's lock.
                        if (consentInformation.hasConsentInfoUpdateBeenCalled()) {
                            boolean retryInProgress;
                            synchronized (consentInformation.lock) {
                                retryInProgress = consentInformation.retryRequestInProgress;
                            }
                            if (!retryInProgress) {
                                // The flag is set before the request task is submitted, so a
                                // second click while the task is pending falls through to the
                                // warning log.
                                consentInformation.setRetryRequestInProgress(true);
                                FormProvider formProvider = consentInformation.form;
                                ConsentUpdateCallback consentUpdateCallback = new ConsentUpdateCallback(consentInformation);
                                ConsentUpdateCallback consentUpdateCallback2 = new ConsentUpdateCallback(consentInformation);
                                ConsentComponent userMessagingPlatform = consentInformation.component;
                                userMessagingPlatform.getClass();
                                ((ConsentExecutor) userMessagingPlatform.executor).execute(new ConsentRequestTask(userMessagingPlatform, activity, formProvider, consentUpdateCallback, consentUpdateCallback2));
                                return true;
                            }
                        }
                        // Reached when the update was never called or a retry is still running;
                        // the log shows both flags.
                        Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInformation.hasConsentInfoUpdateBeenCalled() + ", retryRequestIsInProgress=" + consentInformation.isRetryRequestInProgress());
                    }
                    return true;
                }
                case "rate": {
                    String str3 = "market://details?id=" + AboutActivity.appId;
                    String str4 = "http://play.google.com/store/apps/details?id=" + AboutActivity.appId;
                    Context context = getContext();
                    if (!CompatUtils.tryOpenUrl(context, str3) && !CompatUtils.tryOpenUrl(context, str4)) {
                        Toast.makeText(context, context.getResources().getString(R.string.link_not_opened), Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                case "email": {
                    String string = getResources().getString(R.string.email_subject);
                    String string2 = getResources().getString(R.string.email_chooser_title);
                    // Prefixes the subject with the app name, e.g. "Foo" and "Feedback" give "Foo
                    // Feedback"; a null name becomes "null".
                    String subject = AboutActivity.appName + " " + string;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("message/rfc822");
                    // The recipient must be an array, even for a single address.
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@samplestudio.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    // resolveActivity checks that some app handles the intent, so startActivity is
                    // not called when none does; otherwise a no-email toast is shown.
                    if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, string2));
                    } else {
                        Toast.makeText(requireActivity(), getResources().getString(R.string.no_email_app), Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                case "share": {
                    // The app name and the web store link fill the share text's format arguments
                    // in that order; String.format ignores extra arguments, so a template with
                    // fewer specifiers still works.
                    String formatString = String.format(getResources().getString(R.string.share_text), AboutActivity.appName, "https://play.google.com/store/apps/details?id=" + AboutActivity.appId);
                    String string4 = getResources().getString(R.string.share_subject);
                    String string5 = getResources().getString(R.string.share_chooser_title);
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.SEND");
                    intent2.putExtra("android.intent.extra.TEXT", formatString);
                    intent2.putExtra("android.intent.extra.SUBJECT", string4);
                    intent2.setType("text/plain");
                    if (intent2.resolveActivity(requireContext().getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent2, string5));
                    } else {
                        Toast.makeText(requireActivity(), getResources().getString(R.string.no_share_app), Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                case "more_apps": {
                    Context context2 = getContext();
                    // Same fallback as "rate": the market search first, then the developer's web
                    // page, and a toast if neither opens.
                    if (!CompatUtils.tryOpenUrl(context2, "market://search?q=pub:Sample+Studio") && !CompatUtils.tryOpenUrl(context2, "https://play.google.com/store/apps/developer?id=Sample+Studio")) {
                        Toast.makeText(context2, context2.getResources().getString(R.string.link_not_opened), Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                default:
                    // Any other key goes to PreferenceFragmentCompat's default handling.
                    return super.onPreferenceTreeClick(preference);
            }
        }

        @Override
        public final void onCreate(Bundle bundle) {
            Preference findPreference;
            // super.onCreate has to run first, because PreferenceFragmentCompat calls
            // onCreatePreferences from it, and the entries looked up below exist only after that.
            super.onCreate(bundle);
            String name = AboutActivity.appName;
            PreferenceManager preferenceManager = getPreferenceManager();
            // This variable stays null unless the "ads" entry is found later.
            Preference preference = null;
            if (preferenceManager == null) {
                findPreference = null;
            } else {
                PreferenceGroup preferenceGroup = preferenceManager.getPreferenceScreen();
                findPreference = preferenceGroup == null ? null : preferenceGroup.findPreference("version");
            }
            // The title is assigned only when the name actually differs.
            if (findPreference != null && !TextUtils.equals(name, findPreference.getTitle())) {
                findPreference.setTitle(name);
            }
            // Example: a version string "Version" and appVersion "1.0" give the summary "Version
            // 1.0".
            String str = getResources().getString(R.string.version) + " " + AboutActivity.appVersion;
            PreferenceManager preferenceManager2 = getPreferenceManager();
            Preference findPreference2;
            if (preferenceManager2 == null) {
                findPreference2 = null;
            } else {
                PreferenceGroup preferenceGroup1 = preferenceManager2.getPreferenceScreen();
                findPreference2 = preferenceGroup1 == null ? null : preferenceGroup1.findPreference("version");
            }
            if (findPreference2 != null) {
                findPreference2.setSummary(str);
            }
            // The AdConsentManager singleton is created lazily with the application context; the
            // class lock ensures that concurrent callers create only one instance.
            Context applicationContext = requireContext().getApplicationContext();
            synchronized (AdConsentManager.class) {
                if (AdConsentManager.instance == null) {
                    AdConsentManager.instance = new AdConsentManager(applicationContext);
                }
            }
            // consentInfo is dereferenced only when an ads entry exists.
            this.consentInfo = (ConsentInfo) ConsentComponent.getInstance(requireActivity()).consentInfo.get();
            PreferenceManager preferenceManager3 = getPreferenceManager();
            if (preferenceManager3 != null) {
                PreferenceGroup preferenceGroup2 = preferenceManager3.getPreferenceScreen();
                if (preferenceGroup2 != null) {
                    preference = preferenceGroup2.findPreference("ads");
                }
            }
            // Without an ads entry, the visibility check is skipped.
            if (preference == null) {
                return;
            }
            // The ads entry is only shown while privacy options are required
            boolean z = this.consentInfo.getPrivacyOptionsRequirementStatus() == PrivacyOptionsRequirementStatus.REQUIRED;
            preference.setVisible(z);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        // The statics are assigned before setContentView, so they are already set when the layout
        // is inflated.
        if (extras != null) {
            appName = extras.getString("app_name");
            appId = extras.getString("app_id");
            appVersion = extras.getString("app_version");
        }
        setContentView(R.layout.activity_about);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow();
        }
    }
}

/*
 * Main screen. It inflates the layout, finds the ad fragment, creates the rating helper, and hands
 * a consent update task to the consent component's executor. Ad work runs on a background thread
 * that startWorkerThread launches at most once per activity instance. That thread is started right
 * away only if the consent state already allows ad requests. A back press bumps a counter in the
 * "apprater" preferences and may show a rating dialog instead of finishing. The options menu opens
 * the settings or the about screen.
 */
package com.evralia.strobe;

import tasks.ConsentUpdateTask;

import request.ConsentRequest;

import app.strobe.callbacks.AdsRunnable;
import app.strobe.callbacks.StrobeSetupCallbacks;

import rating.RateCheckListener;
import rating.RateClickListener;
import rating.RateHelper;

import adconsent.AdConsentManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;

import eu.evralia.commonlibrary.AboutActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import consent.ConsentComponent;
import consent.ConsentExecutor;
import consent.ConsentState;
import consent.LazyProvider;

public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public final AtomicBoolean started = new AtomicBoolean(false);

    public void startWorkerThread() {
        // getAndSet checks and sets the flag in one atomic step, so repeated or concurrent callers
        // start only one thread.
        if (started.getAndSet(true)) {
            return;
        }
        AdsRunnable workerRunnable = new AdsRunnable(this, 0);
        new Thread(workerRunnable).start();
    }

    public AdFragment adFragment;
    public RateHelper rateHelper;
    public ConsentState adsController;

    @Override
    public void onBackPressed() {
        final RateHelper helper = rateHelper;
        final Context activity = helper.activity;
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("apprater", 0);
        // Once dontshowagain is true, the counter stops and no dialog is built here.
        if (!sharedPreferences.getBoolean("dontshowagain", false)) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            // This counter advances on each back press while dontshowagain is false.
            final long launchCount = sharedPreferences.getLong("launch_count", 0L) + 1L;
            editor.putLong("launch_count", launchCount);
            // commit() writes synchronously, so the new count is stored before any dialog appears.
            editor.commit();
            // Ask for a rating on odd counts from the third one on
            if (launchCount >= 3L && launchCount % 2L != 0L) {
                // Setting dialogShown keeps the check below from finishing the activity under the
                // dialog. Starting from a false flag, counts 1 and 2 finish at once, count 3 shows
                // the dialog, and count 4 finishes.
                helper.dialogShown = true;
                final String appName = helper.appName;
                final String title = String.format(activity.getString(R.string.rate_title), appName);
                final String message = String.format(activity.getString(R.string.rate_message), appName);
                final String positiveText = activity.getString(R.string.rate_positive);
                final String negativeText = activity.getString(R.string.rate_negative);
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final View dialogView = View.inflate(activity, R.layout.dialog_rate, null);
                ((TextView) dialogView.findViewById(R.id.rate_text)).setText(message);
                ((CheckBox) dialogView.findViewById(R.id.rate_checkbox)).setOnCheckedChangeListener(new RateCheckListener(helper, 0));
                final Drawable icon = ContextCompat.getDrawable(activity, R.drawable.ic_rate);
                builder.setTitle(title);
                builder.setIcon(icon);
                builder.setView(dialogView);
                // The dialog is not cancelable, so the back key cannot dismiss it; it closes
                // through its buttons.
                builder.setCancelable(false);
                builder.setPositiveButton(positiveText, new RateClickListener(helper, 1));
                final RateClickListener negativeListener = new RateClickListener(helper, 0);
                builder.setNegativeButton(negativeText, negativeListener);
                builder.create().show();
            }
        }
        // When no dialog is up, back finishes the activity held by the helper.
        if (!helper.dialogShown) {
            helper.activity.finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.adFragment = (AdFragment) getSupportFragmentManager().findFragmentById(
                R.id.adFragmentContainerView
        );

        // The helper keeps this activity and the app name, which fills the dialog's title and
        // message.
        this.rateHelper = new RateHelper(this, getResources().getString(R.string.app_name));
        final AdConsentManager consentRequestParameters = new AdConsentManager((byte) 0);

        final ConsentRequest consentRequest = new ConsentRequest(consentRequestParameters);

        // The consent state is obtained through the component's provider and is also kept as
        // adsController for the check at the end of onCreate.
        final ConsentState consentState = (ConsentState) ((LazyProvider) ConsentComponent.getInstance(this).consentStateProvider).get();
        this.adsController = consentState;

        final StrobeSetupCallbacks successListener = new StrobeSetupCallbacks(this);
        final StrobeSetupCallbacks failureListener = new StrobeSetupCallbacks(this);
        // updateRequested is flagged under the state's lock before the request is stored and the
        // task is built.
        synchronized (consentState.lock) {
            consentState.updateRequested = true;
        }
        consentState.request = consentRequest;
        final ConsentComponent component = consentState.component;
        // Success and failure callbacks are separate instances bound to this activity. The task is
        // given to the component's executor rather than run inline here.
        final ConsentUpdateTask updateTask = new ConsentUpdateTask(component, this, consentRequest,
                successListener, failureListener);
        ((ConsentExecutor) component.executor).execute(updateTask);

        // This checks consent as it stands now. If ads may already be requested, the ad thread
        // starts immediately, and the flag in startWorkerThread prevents a second start.
        if (this.adsController.canRequestAds()) {
            MainActivity.this.startWorkerThread();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_top, menu);

        // Enable action bar icons for overflow items
        if (menu instanceof MenuBuilder) {
            MenuBuilder optionsMenu = (MenuBuilder) menu;
            // Dividers are shown between the menu's item groups.
            optionsMenu.setOptionalIconsVisible(true);
            optionsMenu.setGroupDividerEnabled(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            return true;
        } else if (id == R.id.action_about) {
            // The about screen receives the app name, id and version as intent extras.
            final Intent intent = new Intent(MainActivity.this, AboutActivity.class);
            intent.putExtra("app_name", MainActivity.this.getResources().getString(R.string.app_name));
            intent.putExtra("app_id", "com.example.strobe");
            intent.putExtra("app_version", "2.0.4");
            startActivity(intent);
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}

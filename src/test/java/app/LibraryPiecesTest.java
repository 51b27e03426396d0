/*
 * Robolectric unit tests that build small library pieces directly, using hand-written callbacks,
 * listeners and lambdas as their collaborators. Each test then checks only what the piece returns
 * or records. No test shares objects with another, and each builds its own from the application
 * context.
 */
package app;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Binder;
import android.os.LocaleList;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.RoboCookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.SeekBarPreference;

import app.compat.ContinuationOutcomeReceiver;
import app.compat.LocaleListCompat;
import app.flash.CompatHelper;
import app.flash.StrobeV23Task;
import app.request.RequestExecutor;
import app.strobe.callbacks.SeekBarListener;

import com.evralia.strobe.R;
import com.google.android.gms.internal.ads.Aq;
import com.google.android.gms.internal.ads.Dk;
import com.google.android.gms.internal.ads.X_2;
import com.google.android.gms.internal.ads.fk;
import com.google.android.gms.internal.ads.l_2;
import com.google.android.gms.internal.ads.tE;

import g0.Request;
import ipc.wrapper.ObjectWrapperProxy;
import T1.Response;
import ui.dialog.DialogController;
import ui.dialog.DialogRootLayout;
import ui.dialog.PanelState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void localeListsFollowThePlatformList() {
        // Under this runner the compat list wraps the platform list, so unwrap must equal one
        // parsed from the same tags.
        LocaleListCompat list = LocaleListCompat.forLanguageTags("en-US,fr,de-DE");
        LocaleList platform = LocaleList.forLanguageTags("en-US,fr,de-DE");
        assertEquals(platform, list.localeList.unwrap());
        // Index 2 is the third tag, de-DE, which equals Locale.GERMANY.
        assertEquals(Locale.GERMANY, list.localeList.get(2));
        assertEquals(LocaleListCompat.forLocales(Locale.US, Locale.FRENCH, Locale.GERMANY), list);
        // A shorter list in a different order is not equal.
        assertNotEquals(LocaleListCompat.forLanguageTags("fr,en-US"), list);
        assertEquals(platform.hashCode(), list.hashCode());
        assertEquals(platform.toString(), list.toString());
        // Null and empty tags both return the shared EMPTY instance itself, not just an equal
        // list.
        assertSame(LocaleListCompat.EMPTY, LocaleListCompat.forLanguageTags(null));
        assertSame(LocaleListCompat.EMPTY, LocaleListCompat.forLanguageTags(""));
        assertTrue(LocaleListCompat.EMPTY.localeList.isEmpty());
        // A trailing comma counts as a second entry: "en," gives size 2.
        assertEquals(2, LocaleListCompat.forLanguageTags("en,").localeList.size());
    }

    @Test
    public void parseLocaleSplitsOnDashThenUnderscore() {
        // Dash input splits into language, country and variant, and anything past the third part,
        // such as the trailing x, is dropped.
        assertEquals(new Locale("en", "US", "POSIX"), LocaleListCompat.parseLocale("en-US-POSIX-x"));
        assertEquals(new Locale("en", "US"), LocaleListCompat.parseLocale("en-US"));
        // Underscore-separated input yields the same three parts.
        assertEquals(new Locale("pt", "BR", "AO"), LocaleListCompat.parseLocale("pt_BR_AO"));
        assertEquals(new Locale("pt", "BR"), LocaleListCompat.parseLocale("pt_BR"));
        assertEquals(new Locale("fr"), LocaleListCompat.parseLocale("fr"));
    }

    @Test
    public void outcomeReceiverResumesOnce() {
        List<Object> results = new ArrayList<>();
        Continuation<Object> continuation = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        };
        ContinuationOutcomeReceiver receiver = new ContinuationOutcomeReceiver(continuation);
        // toString reports whether an outcome has arrived yet.
        assertEquals("ContinuationOutcomeReceiver(outcomeReceived = false)", receiver.toString());
        receiver.onResult("done");
        // The error after a result is ignored, so only "done" reaches the continuation.
        receiver.onError(new IllegalStateException());
        assertEquals(Collections.singletonList("done"), results);
        assertEquals("ContinuationOutcomeReceiver(outcomeReceived = true)", receiver.toString());

        results.clear();
        IllegalStateException error = new IllegalStateException();
        ContinuationOutcomeReceiver failing = new ContinuationOutcomeReceiver(continuation);
        // With the error first, the later result is dropped, and the continuation receives a
        // Result.Failure holding that same exception.
        failing.onError(error);
        failing.onResult("late");
        assertEquals(1, results.size());
        assertSame(error, ((Result.Failure) results.get(0)).exception);
    }

    @Test
    public void compatHelperCarriesTheGivenValues() {
        // The arguments are row count, column count and selection mode, and hierarchical comes out
        // false.
        AccessibilityNodeInfo.CollectionInfo info = CompatHelper.createCollectionInfo(3, 2, 1);
        assertEquals(3, info.getRowCount());
        assertEquals(2, info.getColumnCount());
        assertFalse(info.isHierarchical());
        assertEquals(1, info.getSelectionMode());
        // The arguments are selected, row index, row span, column index and column span, and
        // heading comes out false.
        AccessibilityNodeInfo.CollectionItemInfo item = CompatHelper.createCollectionItemInfo(true, 4, 1, 5, 2);
        assertEquals(4, item.getRowIndex());
        assertEquals(1, item.getRowSpan());
        assertEquals(5, item.getColumnIndex());
        assertEquals(2, item.getColumnSpan());
        assertTrue(item.isSelected());
        assertFalse(item.isHeading());

        // Robolectric's own manager refuses third-party cookies whatever is set: record the call.
        boolean[] accepted = {true};
        CompatHelper.disableThirdPartyCookies(new RoboCookieManager() {
            @Override
            public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
                accepted[0] = accept;
            }
        }, new WebView(context));
        // accepted started as true, so false shows the helper passed accept = false.
        assertFalse(accepted[0]);
    }

    @Test
    public void fetchAsksTheSourceOffTheCallersThread() {
        Thread caller = Thread.currentThread();
        List<Thread> threads = new ArrayList<>();
        // The source records the thread it runs on and echoes the request key into the response.
        RequestExecutor executor = new RequestExecutor(request -> {
            threads.add(Thread.currentThread());
            return new Response("value of " + request.getKey());
        });
        assertEquals("value of key", executor.fetch(new Request("key")).getValue());
        // fetch must run the source on a thread other than the caller's.
        assertNotEquals(caller, threads.get(0));
        try {
            // A null request fails with a NullPointerException whose message names the parameter.
            executor.fetch(null);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("request"));
        }
    }

    @Test
    public void objectWrapperProxyWrapsTheBinder() {
        Binder binder = new Binder();
        ObjectWrapperProxy proxy = new ObjectWrapperProxy(binder);
        assertSame(binder, proxy.asBinder());
        // The proxy carries a fixed interface descriptor string.
        assertEquals("com.google.android.gms.dynamic.IObjectWrapper", proxy.descriptor);
    }

    @Test
    public void dialogRootLayoutAsksTheControllerFirst() {
        List<PanelState> closed = new ArrayList<>();
        boolean[] controllerTakes = {true};
        // The controller collects closed panels in a list and claims key events while
        // controllerTakes[0] is true.
        DialogController controller = new DialogController() {
            @Override
            public boolean handleKeyEvent(KeyEvent event) {
                return controllerTakes[0];
            }

            @Override
            public PanelState getPanel(int featureId) {
                return new PanelState(featureId);
            }

            @Override
            public void closePanel(PanelState panel, boolean allMenus) {
                closed.add(panel);
            }
        };
        DialogRootLayout layout = new DialogRootLayout(controller, new ContextThemeWrapper(context, R.style.AppTheme));
        List<KeyEvent> viewKeys = new ArrayList<>();
        // The view's own key listener shows whether an event got past the controller.
        layout.setOnKeyListener((v, keyCode, event) -> viewKeys.add(event));
        layout.setFocusableInTouchMode(true);
        layout.layout(0, 0, 100, 100);
        layout.requestFocus();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The controller consumes the key, so the view listener sees nothing.
        assertTrue(layout.dispatchKeyEvent(key));
        assertTrue(viewKeys.isEmpty());
        controllerTakes[0] = false;
        // Once the controller declines, the key reaches the view listener, whose true return still
        // makes dispatch report it handled.
        assertTrue(layout.dispatchKeyEvent(key));
        assertEquals(1, viewKeys.size());

        // On this 100-wide layout, x 104 is 4 px past the right edge and is not intercepted, while
        // x -6 is 6 px past the left edge and is, which closes panel 0.
        assertFalse(layout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 104, 50, 0)));
        assertTrue(closed.isEmpty());
        assertTrue(layout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -6, 50, 0)));
        assertEquals(0, closed.get(0).featureId);

        layout.setBackgroundResource(R.drawable.ic_info);
        assertNotNull(layout.getBackground());
    }

    @Test
    public void seekBarListenerStoresThePreferenceValue() {
        SeekBarPreference preference = new SeekBarPreference(context);
        // The range is 10 to 100 with value 12. Progress counts from the minimum, so progress 5
        // shows as 15.
        preference.setMin(10);
        preference.setMax(100);
        preference.setValue(12);
        LinearLayout row = new LinearLayout(context);
        SeekBar bar = new SeekBar(context);
        TextView label = new TextView(context);
        // The label sits beside the bar in the same row and carries the preference library's value
        // id, which is where the shown text appears.
        label.setId(androidx.preference.R.id.seekbar_value);
        row.addView(bar);
        row.addView(label);
        SeekBarListener listener = new SeekBarListener(preference, 1);

        // A drag only shows the value until it stops.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(5);
        listener.onProgressChanged(bar, 5, true);
        assertEquals("15", label.getText().toString());
        assertEquals(12, preference.getValue());
        listener.onStopTrackingTouch(bar);
        assertEquals(15, preference.getValue());

        // With continuous updates on, each user change is stored at once: progress 7 gives 17.
        preference.setUpdatesContinuously(true);
        listener.onStartTrackingTouch(bar);
        bar.setProgress(7);
        listener.onProgressChanged(bar, 7, true);
        assertEquals(17, preference.getValue());

        // A change not made by the user still relabels, here to 40 from progress 30, but the
        // stored value stays 17.
        listener.onProgressChanged(bar, 30, false);
        assertEquals("40", label.getText().toString());
        assertEquals(17, preference.getValue());
    }

    @Test
    public void strobeV23TaskAdModes() {
        List<String> events = new ArrayList<>();
        Aq listeners = new Aq();
        listeners.add((id, event) -> events.add(id + ":" + ((X_2) event).value));
        l_2 owner = new l_2(new tE(listeners));
        // Two runs in mode 2 on the same owner leave exactly one "23:true" event, so the second
        // run sends nothing more.
        new StrobeV23Task(owner, true, 2).run();
        new StrobeV23Task(owner, true, 2).run();
        assertTrue(owner.b.d.Q);
        assertEquals(Collections.singletonList("23:true"), events);

        View view = new View(context);
        List<Object> bound = new ArrayList<>();
        fk holder = new fk(new Dk(view, Collections.emptyMap(), Collections.emptyMap()), ImageView.ScaleType.CENTER,
                (o, v, assets, clicks, enabled, scaleType, flags) -> {
                    bound.add(v);
                    bound.add(enabled);
                    bound.add(scaleType);
                });
        // Mode 1 with false binds the holder's view with enabled false and the holder's CENTER
        // scale type.
        new StrobeV23Task(holder, false, 1).run();
        assertEquals(List.of(view, false, ImageView.ScaleType.CENTER), bound);
    }
}

/*
 * Strobe control screen. A seek bar sets the flash rate, the buttons and the flash icon share one
 * click listener, and a Strobe controller drives the light. onStart creates the controller,
 * picking a surface-based or context-based implementation from the API level and the stored flash
 * mode. onStop or onDestroy releases and clears it. The seek bar's maximum is the stored max
 * frequency plus two low steps, and its position is saved in onStop and restored when the view is
 * created. torchOn and the two update methods keep the buttons and icon matched to the on or off
 * state.
 */
package com.evralia.strobe;

import app.strobe.callbacks.ClickListener;
import app.strobe.callbacks.SeekBarListener;

import app.flash.StrobeV23Controller;
import app.flash.StrobeV9Controller;

import strobe.Strobe;

import com.google.android.material.snackbar.Snackbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.Objects;

public class StrobeFragment extends Fragment {
    public Strobe flasher;
    public ImageView flashIcon;
    public MaterialButton startButton;
    public MaterialButton stopButton;
    public View snackbarAnchor;
    public SeekBar frequencySeekBar;
    public TextView frequencyLabel;
    public Group strobeGroup;
    public Group offGroup;
    public SurfaceHolder surfaceHolder;
    public Drawable flashOnDrawable;
    public Drawable flashOffDrawable;
    public Drawable flashOnIdleDrawable;
    public Drawable flashOffIdleDrawable;
    /**
     * This records whether the strobe was turned on and is passed to updateFlashIcon to choose
     * between the on and off icons.
     */
    public boolean torchOn;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icons are loaded once per fragment, and updateFlashIcon compares their constant
        // state with the current image.
        flashOnDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_flash_on_24px);
        flashOffDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_flash_off_24px);
        flashOnIdleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_flash_on_24px_idle);
        flashOffIdleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_flash_off_24px_idle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_strobe, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        final ImageView aboutIcon = view.findViewById(R.id.about);
        aboutIcon.setOnClickListener(new ClickListener(this, 2));

        flashIcon = view.findViewById(R.id.flashImage);
        startButton = view.findViewById(R.id.startButton);
        stopButton = view.findViewById(R.id.stopButton);
        // One listener instance is shared by the start button, the stop button and the flash icon.
        final ClickListener listener = new ClickListener(this, 1);

        startButton.setOnClickListener(listener);
        stopButton.setOnClickListener(listener);
        flashIcon.setOnClickListener(listener);

        snackbarAnchor = view.findViewById(R.id.coordinatorContainer);

        frequencySeekBar = view.findViewById(R.id.frequencySeekBar);
        final Context context = requireContext().getApplicationContext();
        // The max frequency comes from the package's default preferences file (package name plus
        // _preferences) and is 25 when unset.
        int maxFrequency = context
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getInt(getResources().getString(R.string.pref_key_max_frequency), 25);
        // Two extra steps hold 0.25 and 0.5 Hz. With a max of 25 the range is 0 to 27, and 27 maps
        // to 25 Hz.
        frequencySeekBar.setMax(maxFrequency + 2);
        // This restores the progress saved in onStop, or 7 (5 Hz) when nothing has been saved yet.
        int savedProgress = requireContext().getApplicationContext()
                .getSharedPreferences("seek_bar_data", Context.MODE_PRIVATE).getInt("frequency_value", 7);
        frequencySeekBar.setProgress(savedProgress);
        // The listener is attached after setProgress, so restoring the value does not fire it.
        frequencySeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));

        frequencyLabel = view.findViewById(R.id.frequencyField);
        strobeGroup = view.findViewById(R.id.strobeGroup);
        offGroup = view.findViewById(R.id.offGroup);
        // The label and icon are drawn once here, because the listener did not run for the
        // restored progress.
        updateFrequencyLabel(frequencySeekBar.getProgress());
        updateFlashIcon(frequencySeekBar.getProgress(), torchOn);
        // The holder is kept for onStart, which passes it to StrobeV9Controller.
        surfaceHolder = ((SurfaceView)view.findViewById(R.id.my_preview)).getHolder();
    }

    // The first three seek bar steps map to 0, 0.25 and 0.5 Hz, then one Hz per step
    public static float progressToFrequency(final int progress) {
        switch (progress) {
            case 0:
                return 0;
            case 1:
                return 0.25f;
            case 2:
                return 0.5f;
            default:
                // For example, progress 3 gives 1 Hz and progress 27 gives 25 Hz.
                return progress - 2;
        }
    }

    public void updateStartStopButtons(final boolean running) {
        if (running) {
            startButton.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.VISIBLE);
        } else {
            stopButton.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.VISIBLE);
        }
    }

    public void updateFlashIcon(final int progress, final boolean toggled) {
        // Progress 0 shows an idle icon whatever the state. Otherwise the image is swapped only
        // when its constant state differs, which avoids resetting the same drawable.
        if (toggled) {
            if (progress == 0) {
                flashIcon.setImageDrawable(flashOnIdleDrawable);
            } else if (flashIcon.getDrawable().getConstantState()
                    != flashOnDrawable.getConstantState()) {
                flashIcon.setImageDrawable(flashOnDrawable);
            }
        } else if (progress == 0) {
            flashIcon.setImageDrawable(flashOffIdleDrawable);
        } else if (flashIcon.getDrawable().getConstantState()
                != flashOffDrawable.getConstantState()) {
            flashIcon.setImageDrawable(flashOffDrawable);
        }
    }

    public void updateFrequencyLabel(final int progress) {
        // Progress 0 shows the off group in place of the frequency label.
        if (progress == 0) {
            strobeGroup.setVisibility(View.INVISIBLE);
            offGroup.setVisibility(View.VISIBLE);
        } else {
            offGroup.setVisibility(View.INVISIBLE);
            strobeGroup.setVisibility(View.VISIBLE);
            final float frequency = progressToFrequency(progress);
            String frequencyFormat = "0";
            // Rates below 1 Hz get two decimals, so 0.5 shows as "0.50" and 5 shows as "5".
            if (frequency < 1.0f) {
                frequencyFormat = "0.00";
            }
            frequencyLabel.setText(getResources().getString(R.string.flashing_at, new DecimalFormat(frequencyFormat).format(frequency)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.toString(flasher);
        // A controller is built only when none exists, so each onStart after an onStop builds a
        // new one.
        if (flasher == null) {
            final Context context = requireContext().getApplicationContext();
            // From API 23 the stored flash mode decides: 1 selects the surface-based controller,
            // and any other value (default 0) selects the context-based one. Below API 23 the
            // surface-based controller is always used.
            if (Build.VERSION.SDK_INT >= 23) {
                final Context appContext = context.getApplicationContext();
                final int flashMode = appContext
                        .getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                        .getInt(context.getString(R.string.pref_key_flash_mode), 0);
                if (flashMode == 1) {
                    flasher = new StrobeV9Controller(surfaceHolder);
                } else {
                    flasher = new StrobeV23Controller(context);
                }
            } else {
                flasher = new StrobeV9Controller(surfaceHolder);
            }
            // The new controller starts at the seek bar's current rate; for example, progress 2
            // gives 0.5.
            flasher.setIntensity(progressToFrequency(frequencySeekBar.getProgress()));
        }
        Objects.toString(flasher);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The controller is released and set to null so the next onStart creates a fresh one.
        if (flasher != null) {
            flasher.release();
            flasher = null;
        }
        // The raw progress is saved rather than the rate in Hz, so onViewCreated can restore it
        // directly.
        final int frequency = frequencySeekBar.getProgress();
        final Context context = requireContext().getApplicationContext();
        final SharedPreferences sharedPref = context.getSharedPreferences("seek_bar_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("frequency_value", frequency);
        editor.apply();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because onStop may already have released and cleared the
        // controller.
        if (flasher != null) {
            flasher.release();
            flasher = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The buttons, icon and torchOn are reset to off before the light is turned off.
        updateStartStopButtons(false);
        updateFlashIcon(frequencySeekBar.getProgress(), false);
        torchOn = false;
        // onPause runs before onStop, so the controller created in onStart is still present here.
        flasher.turnOff();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 0:
                // The strobe turns on only when exactly one result came back and it is a grant.
                // Any other outcome shows the denial message.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Snackbar.make(snackbarAnchor, R.string.turning_on, Snackbar.LENGTH_SHORT).show();
                    updateStartStopButtons(true);
                    updateFlashIcon(frequencySeekBar.getProgress(), true);
                    flasher.turnOn();
                    torchOn = true;
                } else {
                    Snackbar.make(snackbarAnchor, R.string.permission_denied, Snackbar.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = requireContext().getApplicationContext();
        int maxFrequency = context
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getInt(getResources().getString(R.string.pref_key_max_frequency), 25);
        // The max is re-read on resume so a value changed in settings applies on return. SeekBar
        // clamps the current progress if the new max is lower.
        frequencySeekBar.setMax(maxFrequency + 2);
    }
}

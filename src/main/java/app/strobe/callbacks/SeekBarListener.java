package app.strobe.callbacks;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.evralia.strobe.StrobeFragment;

// kind 0: frequency bar of the strobe fragment, otherwise: a seek bar preference
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * kind selects the behaviour; target is a StrobeFragment for 0, a SeekBarPreference otherwise.
     */
    public final int kind;
    public final Object target;
    /**
     * Set while the user drags a preference's bar.
     */
    public boolean trackingTouch;

    public SeekBarListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // For preferences, trackingTouch is set while the user drags and cleared on stop.
        switch (this.kind) {
            case 0:
                break;
            default:
                this.trackingTouch = true;
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                SeekBarPreference preference = (SeekBarPreference) this.target;
                this.trackingTouch = false;
                int progress = seekBar.getProgress();
                int min = preference.getMin();
                // The bar is zero-based and the minimum is added before comparing with the value,
                // e.g. progress 5 with minimum 10 gives 15.
                if (progress + min != preference.getValue()) {
                    int newProgress = seekBar.getProgress() + min;
                    if (newProgress != preference.getValue()) {
                        preference.setValue(newProgress);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0: {
                StrobeFragment fragment = (StrobeFragment) this.target;
                // Every change, from user or code, updates the fragment, the display and the
                // strobe frequency.
                fragment.updateFrequencyLabel(progress);
                fragment.updateFlashIcon(progress, fragment.torchOn);
                fragment.flasher.setIntensity(StrobeFragment.progressToFrequency(progress));
                break;
            }
            default: {
                SeekBarPreference preference = (SeekBarPreference) this.target;
                // Non-user changes, and drags while tracking without continuous updates, only
                // update the value label; onStopTrackingTouch stores the value.
                if (fromUser && (preference.getUpdatesContinuously() || !this.trackingTouch)) {
                    int newProgress = seekBar.getProgress() + preference.getMin();
                    if (newProgress != preference.getValue()) {
                        preference.setValue(newProgress);
                    }
                } else {
                    // Displays the offset value, e.g. progress 3 with minimum 1 shows 4.
                    progress = progress + preference.getMin();
                    TextView valueView = ((View) seekBar.getParent()).findViewById(androidx.preference.R.id.seekbar_value);
                    if (valueView != null) {
                        valueView.setText(String.valueOf(progress));
                    }
                }
                break;
            }
        }
    }
}

package app.strobe.callbacks;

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

    public SeekBarListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // For preferences, T is set while the user drags and cleared in onStopTrackingTouch.
        switch (this.kind) {
            case 0:
                break;
            default:
                ((SeekBarPreference) this.target).T = true;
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
                preference.T = false;
                int progress = seekBar.getProgress();
                int min = preference.Q;
                // The bar is zero-based and Q is added before comparing with P, e.g. progress 5
                // with Q 10 gives 15.
                if (progress + min != preference.P) {
                    int newProgress = seekBar.getProgress() + min;
                    if (newProgress != preference.P) {
                        preference.z(newProgress, false);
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
                fragment.applyProgress(progress);
                fragment.updateDisplay(progress, fragment.strobeOn);
                fragment.strobe.setFrequency(StrobeFragment.progressToFrequency(progress));
                break;
            }
            default: {
                SeekBarPreference preference = (SeekBarPreference) this.target;
                // Non-user changes, and drags while T is set and Y is not, only update the text in
                // V; onStopTrackingTouch passes the value to z.
                if (fromUser && (preference.Y || !preference.T)) {
                    int newProgress = seekBar.getProgress() + preference.Q;
                    if (newProgress != preference.P) {
                        preference.z(newProgress, false);
                    }
                } else {
                    // Displays the offset value, e.g. progress 3 with Q 1 shows 4.
                    progress = progress + preference.Q;
                    TextView valueView = preference.V;
                    if (valueView != null) {
                        valueView.setText(String.valueOf(progress));
                    }
                }
                break;
            }
        }
    }
}

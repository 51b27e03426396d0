/*
 * Preference row of three radio buttons for a frequency of 10, 25 or 50, persisted as an int.
 * Binding reads the stored value, defaulting to 25, and uses its index in FREQUENCY_OPTIONS to
 * check the matching button. Only then is the listener attached, and it is handed this preference.
 */
package com.evralia.strobe;

import app.strobe.callbacks.FrequencyListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import java.util.Arrays;

public class FrequencyPreference extends Preference {
    /**
     * The order matters, because each value's index selects the radio button in onBindViewHolder.
     */
    public static final Integer[] FREQUENCY_OPTIONS = new Integer[]{10, 25, 50};
    public int frequency = 25;

    public FrequencyPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FrequencyPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrequencyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrequencyPreference(Context context) {
        this(context, (AttributeSet)null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setClickable(false);
        RadioGroup group = (RadioGroup)holder.findViewById(R.id.frequency_group);
        this.frequency = this.getPersistedInt(this.frequency);
        // indexOf returns -1 for a stored value outside the options, such as 30, and then no
        // button is checked.
        switch (Arrays.asList(FREQUENCY_OPTIONS).indexOf(this.frequency)) {
            case 0:
                group.check(R.id.frequency_option_10);
                break;
            case 1:
                group.check(R.id.frequency_option_25);
                break;
            case 2:
                group.check(R.id.frequency_option_50);
        }

        // The listener is attached after the initial check, so check() does not fire it.
        group.setOnCheckedChangeListener(new FrequencyListener(this));
    }

    // Widened from protected so the radio group's listener can store the choice.
    @Override
    public boolean persistInt(int value) {
        return super.persistInt(value);
    }
}

package app.strobe.callbacks;

import android.widget.RadioGroup;

import com.evralia.strobe.FrequencyPreference;
import com.evralia.strobe.R;

public final class FrequencyListener implements RadioGroup.OnCheckedChangeListener {

    public final FrequencyPreference preference;

    public FrequencyListener(FrequencyPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FrequencyPreference preference = this.preference;
        // The three radio buttons map, in order, to the first three entries of FREQUENCY_OPTIONS.
        Integer[] frequencies = FrequencyPreference.FREQUENCY_OPTIONS;
        // maps the checked radio button to one of the preset frequencies
        if (checkedId == R.id.frequency_option_10) {
            preference.frequency = frequencies[0];
        } else if (checkedId == R.id.frequency_option_25) {
            preference.frequency = frequencies[1];
        } else if (checkedId == R.id.frequency_option_50) {
            preference.frequency = frequencies[2];
        }
        // An unmatched id keeps the previous frequency, which is stored again.
        preference.persistInt(preference.frequency);
    }
}

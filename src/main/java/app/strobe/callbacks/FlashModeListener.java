package app.strobe.callbacks;

import android.widget.RadioGroup;

import com.evralia.strobe.FlashModePreference;
import com.evralia.strobe.R;

public final class FlashModeListener implements RadioGroup.OnCheckedChangeListener {

    public final FlashModePreference preference;

    public FlashModeListener(FlashModePreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FlashModePreference listener = this.preference;
        // maps the checked radio button to the flash mode index
        if (checkedId == R.id.view_flash_mode_option) {
            listener.flashMode = 0;
        } else if (checkedId == R.id.flash_flash_mode_option) {
            listener.flashMode = 1;
        }
        // Any other checked id leaves flashMode unchanged; the current value is stored again.
        listener.persistInt(listener.flashMode);
    }
}

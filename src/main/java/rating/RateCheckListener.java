/*
 * Writes the check box state into the prompt's private preferences on every change, so unchecking
 * clears the flag again.
 */
package rating;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The dialog's check box: stores "dontshowagain" in the "apprater" prefs.
 */
public final class RateCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final RateHelper helper;

    public RateCheckListener(RateHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // apply writes in the background, but the next read already sees the new value.
        this.helper.activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", isChecked).apply();
    }
}

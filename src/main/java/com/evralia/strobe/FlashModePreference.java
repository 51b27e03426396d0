/*
 * Preference row with two radio buttons that choose how the flash is driven, stored as an int: 0
 * for the view option and 1 for the flash option. On each bind it picks a default from the
 * platform API level and labels the recommended option. It then lets a persisted value override
 * that default, checks the matching button, and attaches a listener that is handed this
 * preference.
 */
package com.evralia.strobe;

import app.strobe.callbacks.FlashModeListener;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class FlashModePreference extends Preference {
    public int flashMode;

    public FlashModePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FlashModePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlashModePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashModePreference(Context context) {
        this(context, (AttributeSet)null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The row itself is not clickable, so taps go to the radio buttons inside it rather than
        // to the row.
        holder.itemView.setClickable(false);
        RadioGroup group = (RadioGroup)holder.findViewById(R.id.flash_mode_group);
        RadioButton viewOption = (RadioButton)holder.findViewById(R.id.view_flash_mode_option);
        RadioButton flashOption = (RadioButton)holder.findViewById(R.id.flash_flash_mode_option);
        TextView infoText = (TextView)holder.findViewById(R.id.flash_mode_info_text);
        int androidVersion = Build.VERSION.SDK_INT;
        Context context = this.getContext();
        // API 23 and up default to 0 and tag the view option as recommended.
        if (androidVersion >= 23) {
            this.flashMode = 0;
            viewOption.setText(String.format("%s (%s)", viewOption.getText(), context.getResources().getString(R.string.pref_title_flash_mode_option_view_recommended)));
        } else {
            // Below API 23 the default is 1, and the view option and its info text are disabled.
            // The flash option gets the recommended tag instead.
            this.flashMode = 1;
            viewOption.setEnabled(false);
            infoText.setEnabled(false);
            flashOption.setText(String.format("%s (%s)", flashOption.getText(), context.getResources().getString(R.string.pref_title_flash_mode_option_view_recommended)));
        }

        // A stored value wins over the default. For example, a stored 1 on API 23 checks the flash
        // button. Any value other than 0 or 1 leaves both buttons unchecked.
        this.flashMode = this.getPersistedInt(this.flashMode);
        if (this.flashMode == 0) {
            group.check(R.id.view_flash_mode_option);
        } else if (this.flashMode == 1) {
            group.check(R.id.flash_flash_mode_option);
        }

        // The listener is attached after check(), so the initial check above does not fire it.
        group.setOnCheckedChangeListener(new FlashModeListener(this));
    }

    // Widened from protected so the radio group's listener can store the choice.
    @Override
    public boolean persistInt(int value) {
        return super.persistInt(value);
    }
}

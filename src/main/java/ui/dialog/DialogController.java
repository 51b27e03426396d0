package ui.dialog;

import android.view.KeyEvent;

/**
 * Handed in by DialogRootLayout's caller: gets key events first and closes panels.
 */
public interface DialogController {
    boolean handleKeyEvent(KeyEvent event);

    PanelState getPanel(int featureId);

    void closePanel(PanelState panel, boolean allMenus);
}

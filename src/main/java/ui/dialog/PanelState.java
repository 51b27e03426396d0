/*
 * A mutable state holder for one panel, identified by its fixed featureId. It holds the panel's
 * menu and presenter, its created and shown views, its saved menu state and its open, prepared,
 * handled and selected flags; every field except featureId is public and mutable.
 */
package ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;

public final class PanelState {
    public int background;
    public DialogRootLayout decorParent;
    public final int featureId;
    public int gravity;
    /**
     * Frozen menu state kept in a Bundle, for restoring the panel later.
     */
    public Bundle frozenState;
    public boolean isHandled;
    public boolean isOpen;
    public boolean isPrepared;
    public boolean isSelected;
    public View createdPanelView;
    public MenuBuilder menu;
    public ListMenuPresenter menuPresenter;
    public boolean refreshMenuContent;
    public ContextThemeWrapper listener;
    public View shownPanelView;
    public int windowAnimations;

    /**
     * Only the feature id is fixed; refreshMenuContent starts as false, and the other fields keep
     * Java defaults until they are set.
     */
    public PanelState(int i) {
        featureId = i;
        refreshMenuContent = false;
    }
}

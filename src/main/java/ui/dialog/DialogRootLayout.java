/*
 * The dialog's root content frame. The controller gets the first chance at key events, a touch
 * down outside the frame closes panel 0, and background resources are loaded through AppCompat.
 */
package ui.dialog;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogRootLayout extends ContentFrameLayout {
    public final DialogController controller;

    public DialogRootLayout(DialogController dialogController, ContextThemeWrapper context) {
        super(context, null);
        controller = dialogController;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The controller handles a key first; the normal view dispatch runs only if it returns
        // false.
        return controller.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Action 0 is ACTION_DOWN. There is a 5-pixel slack: with width 100, a touch at x=104
        // stays inside, while x=106 closes the panel and consumes the event.
        if (ev.getAction() == 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // A touch down outside the layout closes the panel
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                controller.closePanel(controller.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void setBackgroundResource(int i) {
        // Goes through AppCompatResources, so AppCompat-supported drawables such as vectors
        // resolve on older platforms.
        setBackgroundDrawable(AppCompatResources.getDrawable(getContext(), i));
    }
}

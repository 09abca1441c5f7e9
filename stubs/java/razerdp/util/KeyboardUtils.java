// Stand-in for BasePopup 2.x (razerdp.util): reports the soft keyboard opening and closing in an activity.
package razerdp.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyboardUtils {

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(Rect keyboardBounds, boolean isVisible);
    }

    /** Watches the decor view's visible frame: a bottom inset over a quarter of the height counts as the keyboard. */
    public static void observerKeyboardChange(Activity activity, final OnKeyboardChangeListener listener) {
        if (activity == null || listener == null) return;
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                int height = decor.getRootView().getHeight();
                int keyboard = height - frame.bottom;
                boolean visible = height > 0 && keyboard > height / 4;
                if (visible != lastVisible) {
                    lastVisible = visible;
                    listener.onKeyboardChange(new Rect(0, frame.bottom, decor.getWidth(), visible ? height : frame.bottom), visible);
                }
            }
        });
    }
}

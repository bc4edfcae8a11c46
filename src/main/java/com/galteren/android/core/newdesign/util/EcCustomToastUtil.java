package com.galteren.android.core.newdesign.util;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * Places a toast next to an anchor view instead of at the bottom of the screen.
 */
public class EcCustomToastUtil {

    /**
     * Puts the toast's top-left corner at the anchor's position in the window, moved by the given
     * offsets (px).
     */
    public static void positionToast(Toast toast, View anchor, Window window, int offsetX, int offsetY) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int[] windowLocation = new int[2];
        window.getDecorView().getLocationOnScreen(windowLocation);
        toast.setGravity(Gravity.TOP | Gravity.START,
                anchorLocation[0] - windowLocation[0] + offsetX,
                anchorLocation[1] - windowLocation[1] + anchor.getHeight() + offsetY);
    }
}

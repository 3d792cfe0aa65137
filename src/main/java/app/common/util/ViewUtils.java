package app.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /**
     * Sizes in layouts are written for a 360dp wide screen.
     */
    public static final float DESIGN_WIDTH_DP = 360f;

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Scales the view's fixed width and height from the design width to this screen.
     */
    public static void resetLayout(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        Resources res = view.getResources();
        float scale = res.getDisplayMetrics().widthPixels / (DESIGN_WIDTH_DP * res.getDisplayMetrics().density);
        if (lp == null || scale == 1f) {
            return;
        }
        if (lp.width > 0) {
            lp.width = (int) (lp.width * scale);
        }
        if (lp.height > 0) {
            lp.height = (int) (lp.height * scale);
        }
        view.setLayoutParams(lp);
    }

    /**
     * Adds the status bar height to the view's top padding.
     */
    public static void applyStatusBarPadding(View view) {
        Resources res = view.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}

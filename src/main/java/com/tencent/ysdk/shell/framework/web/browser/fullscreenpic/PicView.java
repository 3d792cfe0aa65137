/*
 * Full-screen black dialog that pages through views with a ViewPager; the adapter supplies the
 * pages.
 */
package com.tencent.ysdk.shell.framework.web.browser.fullscreenpic;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PicView extends Dialog {
    private final ViewPager pager;

    public PicView(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        pager = new ViewPager(getContext());
        // Gives the pager an id of its own, which Android uses to save and restore a view's state.
        pager.setId(View.generateViewId());
        setContentView(pager);
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        // An adapter that also listens to page changes is registered for them too.
        if (adapter instanceof ViewPager.OnPageChangeListener) {
            pager.addOnPageChangeListener((ViewPager.OnPageChangeListener) adapter);
        }
    }

    public void setCurrentItem(int i) {
        pager.setCurrentItem(i);
    }

    public void close() {
        dismiss();
    }
}

/*
 * Presents a pager of full-screen images loaded from URLs. init inflates one page layout per URL
 * up front and installs a PicPagerAdapter on the PicView, starting at startIndex. The adapter
 * reuses these stored pages, so pageViews, imageUrls and the page count all share the same
 * indices. Whenever a page is instantiated, a background thread downloads and decodes its image
 * and posts the bitmap back to that page's views. Tapping the image closes the viewer, and
 * onPageSelected keeps currentIndex and the n/total label current.
 */
package com.tencent.ysdk.shell.framework.web.browser.fullscreenpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import shared.app.core.base.helper.util.AdUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class FullScreenPicViewer implements PicPresenter {
    /**
     * The view that hosts the pager and can close itself; it is set in init.
     */
    private PicView dialog;

    private ArrayList<String> imageUrls;
    private ArrayList<RelativeLayout> pageViews;
    private PicPagerAdapter pagerAdapter;
    private int startIndex;
    /**
     * Written only by onPageSelected.
     */
    private int currentIndex;

    @Override
    public void release() {

    }

    @Override
    public void init(PicView view, ArrayList urls,int startIndex) {
        // A raw list: the adapter reads each element as a String URL, so every element must be
        // one.
        imageUrls = urls;

        pageViews = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // Inflated with a null parent, so a page has no layout params until the pager adds it.
            RelativeLayout pageView = (RelativeLayout) LayoutInflater.from(view.getContext()).inflate(AdUtils.getLayoutId("com_tencent_ysdk_fuscreenpic_image"), null);

            pageViews.add(pageView);
        }
        this.startIndex = startIndex;
        dialog = view;
        pagerAdapter = new PicPagerAdapter();
        dialog.setAdapter(pagerAdapter);
        // The adapter must be set before setCurrentItem so that startIndex has pages to address.
        dialog.setCurrentItem(this.startIndex);
    }

    public void close() {
        dialog.close();
    }

    public class PicPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // This works because instantiateItem returns the page view itself as the key.
            return view == obj;
        }

        @Override
        public Object instantiateItem(View container, final int index) {
            // The stored page is added, not a new one. destroyItem must have detached it from any
            // earlier parent, or addView would throw.
            final RelativeLayout view = pageViews.get(index);
            ViewGroup collection = (ViewGroup) container;
            collection.addView(view);

            final ImageView imageView = view.findViewById(AdUtils.getResId("com_tencent_ysdk_fullscreenpic_imageView"));
            final ImageView icon = view.findViewById(AdUtils.getResId("com_tencent_ysdk_fullscreenpic_icon"));
            final TextView loadingText = view.findViewById(AdUtils.getResId("com_tencent_ysdk_fullscreenpic_loading"));
            TextView indexText = view.findViewById(AdUtils.getResId("com_tencent_ysdk_fullscreenpic_textView"));
            // The label is 1-based, so index 0 of 5 pages shows 1/5.
            indexText.setText("" + (index + 1) + "/" + pageViews.size());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });

            // A fresh network thread starts every time a page is instantiated, including when
            // revisited; a failure replaces the loading text.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream stream = new URL(imageUrls.get(index)).openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        // A null decode, for example from a response that is not an image, leaves
                        // the loading text showing.
                        if (bitmap != null) {
                            // The views are touched only on the UI thread, which is why the update
                            // is posted.
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                    icon.setImageBitmap(null);
                                    loadingText.setText("");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingText.post(() -> loadingText.setText("加载失败"));
                    }
                }
            }).start();
            return view;
        }

        @Override
        public void destroyItem(View container, int index, Object object) {
            ViewGroup collection = (ViewGroup) container;
            // This only detaches the page; it stays in pageViews, with any bitmap it already
            // shows, for the next instantiateItem.
            collection.removeView(pageViews.get(index));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // Uses the same 1-based label as instantiateItem, refreshed for the newly selected
            // page.
            currentIndex = index;
            RelativeLayout pageView = pageViews.get(currentIndex);
            TextView indexText = pageView.findViewById(AdUtils.getResId("com_tencent_ysdk_fullscreenpic_textView"));
            indexText.setText("" + (currentIndex + 1) + "/" + pageViews.size());
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so nothing is restored after the pager is recreated.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {

        }

}
}

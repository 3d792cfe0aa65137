/*
 * Drives a PicView over a list of image urls from a start index.
 */
package com.tencent.ysdk.shell.framework.web.browser.fullscreenpic;

import java.util.ArrayList;

public interface PicPresenter {
    void release();

    void init(PicView view, ArrayList urls, int startIndex);
}

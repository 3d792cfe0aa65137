/*
 * On click, passes article number 1 to the account screen's showArticle.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.AccountActivity;

public class ArticleClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public ArticleClickListener(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showArticle(1);
    }
}

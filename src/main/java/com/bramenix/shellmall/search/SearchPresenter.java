/*
 * Fetches the hot word list for the search screen and turns the reply into view calls for
 * keywords, no keywords, or failure.
 */
package com.bramenix.shellmall.search;

import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.Keyword;
import com.bramenix.shellmall.bean.response.SearchBean;

import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
    private SearchContract.View view;

    public SearchPresenter(SearchContract.View view) {
        this.view = view;
        // Registers itself on the view, so constructing a presenter is all a screen needs to do.
        view.setPresenter(this);
    }

    /**
     * 加载热词
     */
    @Override
    public void start() {
        // dataIsNull is never checked.
        SeashellManager.creatDBService().hotWord().enqueue(new RealCallback<SearchBean>() {
            @Override
            public void onSuccess(SearchBean result, boolean dataIsNull) {
                List<Keyword> items = result.items;
                // A null list counts as a failure and returns before endLoad, so the retry panel
                // stays shown.
                if (items == null) {
                    view.failedLoad();
                    return;
                }
                // An empty list only hides the hot word title, and endLoad still reveals the
                // content.
                if (items.size() > 0) {
                    view.showItem(items);
                } else {
                    view.shoNoItem();
                }
                view.endLoad();
            }

            @Override
                public void onError(String errMsg, int resultCode) {
                view.failedLoad();
            }
        });
    }
}

/*
 * Sends the search, load-more and request-this-item calls through SeashellManager and routes each
 * reply to the view. A search with items always calls showData first, then either stores the item
 * ids and ends loading or reports a failed load. Keywords are passed through EncodeWord first, and
 * every error reaches the view as a toast message.
 */
package com.bramenix.shellmall.search.searchresult;

import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.bean.response.ItemBean;
import com.bramenix.shellmall.bean.response.LoadMoreBean;
import com.bramenix.shellmall.bean.response.SearchResultBean;

import java.util.List;

public class SearchResultPresenter implements SearchResultContract.Presenter {

    private SearchResultContract.View view;

    public SearchResultPresenter(SearchResultContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(String mSearch, int skipcontent, int order) {
        // The keyword is stripped of reserved characters before it is sent.
        SeashellManager.creatDBService().search(EncodeWord(mSearch),skipcontent,order).enqueue(new RealCallback<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean response, boolean dataIsNull) {
                List<ItemBean> datas = response.items;
                // A null or empty item list shows the no-result page with hot words instead of the
                // grid.
                if (null == datas || datas.size() <= 0) {
                    view.showNoData();
                } else {
                    view.showData(datas);
                    List<String> out = response.itemIds;
                    // Without item ids no later page can be loaded, so the view is switched to the
                    // failure panel even though the first page was already handed over.
                    if (null != out && out.size() > 0) {
                        view.setItemId(out);
                        view.endLoad();
                    } else {
                        view.failedLoad();
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                view.failedLoad();
                view.showError(message);
            }
        });
    }

    @Override
    public void loadMore(String s) {
        SeashellManager.creatDBService().loadMore(s).enqueue(new RealCallback<LoadMoreBean>() {
            @Override
            public void onSuccess(LoadMoreBean response, boolean dataIsNull) {
                // An empty page is ignored, so the activity's page count does not move and the
                // load-more footer is not completed.
                if (null != response.items && response.items.size() > 0) {
                    view.showLoadingMore(response.items);
                }
            }

            @Override
            public void onError(String message, int code) {
                view.showError(message);
            }
        });
    }

    @Override
    public void setPleaseShell(String search) {
        // On success the view marks the request as sent.
        SeashellManager.creatDBService().needShell(EncodeWord(search)).enqueue(new RealCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean response, boolean dataIsNull) {
                view.getNeed();
            }

            @Override
            public void onError(String message, int code) {
                view.showError(message);
            }
        });
    }

    /**
     * Removes every "{", "}", "|" and backslash from the keyword; for example "a{b}|c" becomes
     * "abc". The contains checks only skip replace calls that would change nothing.
     */
    private String EncodeWord(String search) {
        if(search.contains("{")){
            search = search.replace("{","");
        }
        if(search.contains("}")){
            search = search.replace("}","");
        }
        if(search.contains("|")){
            search = search.replace("|","");
        }
        if(search.contains("\\")){
            search = search.replace("\\","");
        }
        return search;
    }
}

package com.bramenix.shellmall.search;

import static com.bramenix.shellmall.shopcart.Shopping.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.search.searchresult.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Search: the home bar opens it with the server's hint and hot words; a typed word opens the results
 * and stays in the history until cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("hint_text", "连衣裙");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void homeSearchBarOpensSearchWithTheServersHintAndHotWords() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView bar = home.findViewById(com.rentador.shellmall.R.id.tv_search_bar);
        StandInBackend.await(() -> "半身裙".equals(bar.getText().toString()));
        home.findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        assertEquals("半身裙", ((EditText) search.findViewById(R.id.et_search_bar)).getHint().toString());
        ViewGroup hotWords = search.findViewById(R.id.fl_key_word);
        StandInBackend.await(() -> hotWords.getChildCount() == 5);
        TextView first = (TextView) hotWords.getChildAt(0);
        assertEquals("包邮", first.getText().toString());
        assertEquals(Color.parseColor("#ff2045"), first.getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) hotWords.getChildAt(1)).getCurrentTextColor());

        first.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("包邮", opened.getStringExtra("search"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void typedWordOpensResultsAndIsKeptAsHistoryChip() {
        SearchActivity search = open();
        assertEquals("连衣裙", ((EditText) search.findViewById(R.id.et_search_bar)).getHint().toString());
        ((EditText) search.findViewById(R.id.et_search_bar)).setText("衬衫");
        search.findViewById(com.rentador.shellmall.R.id.tv_search_bar).performClick();

        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("衬衫", opened.getStringExtra("search"));
        assertTrue(search.isFinishing());

        SearchActivity again = open();
        ViewGroup history = again.findViewById(R.id.fl_search_word);
        assertEquals("衬衫", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void clearingHistoryAfterConfirmRemovesTheChips() {
        SearchActivity search = open();
        ((EditText) search.findViewById(R.id.et_search_bar)).setText("衬衫");
        search.findViewById(com.rentador.shellmall.R.id.tv_search_bar).performClick();

        SearchActivity again = open();
        again.findViewById(R.id.iv_earch_clear).performClick();
        ShadowLooper.idleMainLooper();
        TipsDialogFragment tips = (TipsDialogFragment) again.getSupportFragmentManager().findFragmentByTag("apply");
        assertEquals("确定", ((TextView) tips.requireView().findViewById(R.id.tv_ok)).getText().toString());
        tips.requireView().findViewById(R.id.tv_ok).performClick();
        assertFalse(again.findViewById(R.id.rl_search_word).isShown());
        assertEquals(0, ((ViewGroup) open().findViewById(R.id.fl_search_word)).getChildCount());
    }

    @Test
    public void emptyFieldSearchesTheHintWord() {
        SearchActivity search = open();
        search.findViewById(com.rentador.shellmall.R.id.tv_search_bar).performClick();
        assertEquals("连衣裙", shadowOf(search).getNextStartedActivity().getStringExtra("search"));
    }
}

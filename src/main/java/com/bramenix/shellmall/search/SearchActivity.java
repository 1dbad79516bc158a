/*
 * Search entry screen for either product or order search, chosen by the history_word extra.
 * preworkAfterInitView builds the presenter, which registers itself through setPresenter. It then
 * sets the history key, link type and hint for the chosen mode, wires the events and draws the
 * saved history as chips. In product mode the presenter loads hot words and calls back showItem or
 * shoNoItem, then endLoad or failedLoad. The search button, the Enter key and chip taps each save
 * the query through addWord2HistorySearch and build a SkipUtil from a link type and the query.
 */
package com.bramenix.shellmall.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.commonmodule.utils.KeyBoardUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.Keyword;
import com.bramenix.shellmall.common.ThreadScheduler;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descr 搜索界面（热词界面）
 */
public class SearchActivity extends BaseActivity implements SearchContract.View, View.OnKeyListener {
    private EditText mEtSearch;
    private TextView mTvSearch;
    private FlowLayout mFlKeyWord;
    private FlowLayout mFlSerchWord;
    private ImageView mIvSearchClear;
    private List<String> mSearchWordList;
    private ImageView mIvClear;//clear et
    private RelativeLayout mRlSearchWord;
    private ImageView mIvBack;
    private ScrollView mSvSearch;
    private LinearLayout mNoDetail;
    private TextView mRefreshTv;
    private TextView mTvHotWord;
    private LinearLayout mLlHotWord;
    /**
     * This value is also the SharedPreferences file name and the key for history, so product and
     * order searches keep separate lists.
     */
    private String mHistoryWord = "search";//根据传不同的值区分不同界面,现在是区分商品搜索和订单搜索
    public static final String SEARCHWORD = "search_word";//上个界面搜索词，传递过来
    public static final String HINTTEXT = "hint_text";//上个界面提示词，传递过来
    private SearchContract.Presenter mPresenter;
    /**
     * Mode read from the history_word extra: 0 runs the hot word request, and any other value
     * skips it.
     */
    private   int historyWord=0;
    /**
     * 外部传递过来的是商品还是订单搜索
     */
    public static final String HISTORY_WORD = "history_word";
    /**
     * 对应那调历史记录
     */
    public static final int HISTORY_WORD_COMMODITY = 0;
    /**
     * 对应那调历史记录
     */
    public static final int HISTORY_WORD_ORDER = 1;
    /**
     * 管理界面跳转到搜索界面linktype的值
     */
    private int linktype=5;//默认是5跳转到搜索界面
       /**
     * 管理界面跳转到搜索界面linktype的值
     */
    private final int SEARCH_RESULT_OLD=5;
    /**
     * 管理界面跳转到搜索界面linktype的值
     */
    private final int SHOP_ORDER_LIST=7;

    //历史纪录保存工具
    private ListDataSave mSearch;


    /**
     * Default hint. When the box is empty and the hint still equals this text, searching shows
     * only a toast instead of running a query.
     */
    private  String nomalHint="请输入关键字";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mFlKeyWord = (FlowLayout) findViewById(R.id.fl_key_word);//热词控件
        mFlSerchWord = (FlowLayout) findViewById(R.id.fl_search_word);//搜索词控件
        mEtSearch = (EditText) findViewById(R.id.et_search_bar);//搜索控件
        mTvSearch = (TextView) findViewById(com.rentador.shellmall.R.id.tv_search_bar);//搜索按钮
        mIvClear = (ImageView) findViewById(R.id.iv_clear);//清除该空间的内容
        mRlSearchWord = (RelativeLayout) findViewById(R.id.rl_search_word);//历史项+清除按钮
        mIvSearchClear = (ImageView) findViewById(R.id.iv_earch_clear);
        mIvBack = (ImageView) findViewById(com.rentador.shellmall.R.id.iv_back);
        mSvSearch = (ScrollView) findViewById(R.id.sv_search);
        mNoDetail = (LinearLayout) findViewById(com.rentador.shellmall.R.id.no_detail);
        mRefreshTv = (TextView) findViewById(com.rentador.shellmall.R.id.tv_refresh);
        mTvHotWord = (TextView) findViewById(R.id.tv_hot_word);
        mLlHotWord = (LinearLayout) findViewById(R.id.ll_search_hot_word);
    }

    @Override
    protected void preworkAfterInitView() {
        // The constructor calls setPresenter, so mPresenter is already set when initEvent checks
        // it below.
        new SearchPresenter(this);
        Intent intent = getIntent();
        // Defaults to product mode when the extra is absent. A value other than 0 or 1 keeps the
        // field defaults and still leaves hot word loading off.
        historyWord = intent.getIntExtra(HISTORY_WORD, HISTORY_WORD_COMMODITY);
        /**根据传递过来的历史信息区分那调历史信息*/
        switch (historyWord) {
            case HISTORY_WORD_COMMODITY:
                mHistoryWord = "search";
                mLlHotWord.setVisibility(View.VISIBLE);
                linktype =  SEARCH_RESULT_OLD;
                nomalHint="请输入关键字";
                break;
            case HISTORY_WORD_ORDER:
                mHistoryWord = "search_order";
                /**订单管理没有热词*/
                mLlHotWord.setVisibility(View.GONE);
                linktype = SHOP_ORDER_LIST;
                nomalHint="请输入订单编号/姓名/手机号/昵称搜索";
                break;
        }
        // Read before initEvent, which uses it to decide whether the clear button starts visible.
        mStringExtra = getIntent().getStringExtra(mFrom);
        initEvent();
        // Created only after mHistoryWord is set for this mode, so the right preferences file is
        // opened. Listeners set up in initEvent touch it only on later user actions.
        mSearch = new ListDataSave(getApplicationContext(), mHistoryWord);
        // The default hint is set first, and a non-blank hint_text extra then replaces it.
        mEtSearch.setHint(nomalHint);
        try {
            String searchWord = getIntent().getStringExtra(SEARCHWORD);//历史搜索记录
            mEtSearch.setText(searchWord);
            String hint_text = getIntent().getStringExtra(HINTTEXT);
            // A missing hint_text extra throws here and the catch swallows it, leaving the default
            // hint. The search_word text has already been set by then.
            if(!TextUtils.isEmpty(hint_text.toString().trim())){
                mEtSearch.setHint(hint_text);
            }

        } catch (Exception e) {
        }
        //区分那次历史搜索记录
        List<String> dataList = mSearch.getDataList(mHistoryWord);//获取历史记录
        // Each saved word becomes a history-styled chip whose link URL is the word itself, so
        // tapping it reruns that query with this mode's link type.
        if (null != dataList && dataList.size() > 0) {
            mSearchWordList = dataList;
            for (int i = 0; i < dataList.size(); i++) {
                loadFlowLayouts(mFlSerchWord, dataList.get(i), 1, linktype, dataList.get(i),
                        1);
            }
        } else {
            mSearchWordList = new ArrayList<>();
            // With no saved words, the screen starts from an empty list and hides the history row.
            showNoHistoryWord();
        }

    }

    private String mFrom = "from";
    private String mStringExtra = "";



    private void initEvent() {
        MobclickAgent.onEvent(this, "search", "搜索页");
        // When the from extra names SearchResultActivity, the clear button starts visible.
        // Otherwise only the TextWatcher below shows it.
        if ("SearchResultActivity".equals(mStringExtra)) {
            mIvClear.setVisibility(View.VISIBLE);
        }

        // Product mode shows the loading state and requests hot words. Order mode has no hot
        // words, so it hides their title and shows the content at once.
        if (null != mPresenter) {
            if(historyWord==0){//0是商品
                start();
                mPresenter.start();
            }else{//1是订单
                shoNoItem();
                endLoad();
            }
        }
        mTvSearch.setOnClickListener(v -> {
            // Typed text takes priority: its trimmed form is saved to history, while SkipUtil gets
            // the untrimmed text.
            if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                addWord2HistorySearch(mEtSearch.getText().toString().trim());
                SkipUtil skipUtil=new SkipUtil(linktype+"",mEtSearch.getText().toString());
                MobclickAgent.onEvent(this, "search_input", "正常输入搜索");
            } else {
                //hint   过滤输入出来的关键字
                if(nomalHint.equals(mEtSearch.getHint().toString().trim())){
                    // An empty box that still shows the default hint has nothing to search, so
                    // only a toast appears. A hint passed in by the caller is used as the query in
                    // the else branch.
                    FastToast.show(nomalHint);
                }else{
                    addWord2HistorySearch(mEtSearch.getHint().toString());
                    SkipUtil skipUtil=new SkipUtil(linktype+"",mEtSearch.getHint().toString());
                    MobclickAgent.onEvent(this, "search_input", "正常输入搜索");
                }
            }
        });
        mIvClear.setOnClickListener(v -> mEtSearch.setText(""));
        //返回
        mIvBack.setOnClickListener(v -> finish());
        //请重新加载
        mRefreshTv.setOnClickListener(v -> mPresenter.start());
        //删除搜索历史
        mIvSearchClear.setOnClickListener(v ->
                tipsDialogFragment.setText(getResources().getString(R.string.clear)).setNegativeButton("取消",null).
                        setPositiveButton("确定",() -> {
                    // Clearing saves an empty list under this mode's key and hides the history
                    // views. The chips already added are hidden, not removed.
                    mSearchWordList.clear();
                    mSearch.setDataList(mHistoryWord, mSearchWordList);
                    mRlSearchWord.setVisibility(View.GONE);
                    mFlSerchWord.setVisibility(View.GONE);
                    return null;
                }).show(getSupportFragmentManager(),"apply")
        );
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear button is visible exactly while the box holds any text, spaces
                // included.
                if (s != null && s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * One dialog instance is reused for every tap on the clear-history button.
     */
    private TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();



    /**
     * 添加搜索词到历史搜索记录
     *
     * @param searchWord 搜索词
     */
    private void addWord2HistorySearch(String searchWord) {
        // Removes earlier entries equal to the word before it is reinserted at the front.
        for (int i = 0; i < mSearchWordList.size(); i++) {
            String list = mSearchWordList.get(i);
            if (searchWord.equals(list)) {
                mSearchWordList.remove(i);
            }
        }
        //限制为10条历史记录
        if (mSearchWordList.size() > 9) {
            mSearchWordList.remove(9);
        }
        mSearchWordList.add(0, searchWord);
        // The whole list is persisted each time, and the chips on screen are not updated here.
        mSearch.setDataList(mHistoryWord, mSearchWordList);
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen refocuses the box and reopens the
        // keyboard.
        getEtFouse();
    }


    private void showNoHistoryWord() {
        mRlSearchWord.setVisibility(View.GONE);
    }

    /**
     * 获取焦点并弹出软件盘
     */
    private void getEtFouse() {
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.setOnKeyListener(this);
        mEtSearch.requestFocus();
        if (mEtSearch.getText().toString().trim().length() > 0) {
            // Moves the cursor to the end of any prefilled text.
            mEtSearch.setSelection(mEtSearch.getText().toString().length());
        }
        // The keyboard is shown 100 ms later through the view's message queue, not right after
        // requestFocus.
        mEtSearch.postDelayed(new Runnable() {
            public void run() {
                KeyBoardUtil.show(SearchActivity.this);
            }
        }, 100);
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        postHide();
        mSvSearch.setVisibility(View.VISIBLE);//展示
        mNoDetail.setVisibility(View.GONE);
    }

    @Override
    public void failedLoad() {
        postHide();
        // INVISIBLE keeps the scroll view's space in the layout while the retry panel shows.
        mSvSearch.setVisibility(View.INVISIBLE);//不展示
        mNoDetail.setVisibility(View.VISIBLE);
    }

    public void postHide() {// 作用：避免主动关闭时出现提示框一闪而过的现象
        ThreadScheduler.INSTANCE.runDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 50);
    }

    /**
     * 设置关键字
     *
     * @param keywords 关键字
     */
    @Override
    public void showItem(List<Keyword> keywords) {
        // The keyword's type is passed as isTitle, so only type 2 gets the hot word colour.
        // Passing click as 2 makes every tap log the recommended-word event.
        for (int i = 0; i < keywords.size(); i++) {
            loadFlowLayouts(mFlKeyWord, keywords.get(i).word, keywords.get(i).type, keywords.get(i).linkType, keywords.get(i).linkUrl, 2);
        }
        HotWord.getInstance().setItems(keywords);
    }

    @Override
    public void shoNoItem() {
        // Only the hot word title is hidden, and chips already in the container are left alone.
        mTvHotWord.setVisibility(View.GONE);//不展示
    }

    /**
     * @param mFlKeyWord 盛放flitem的容器
     * @param item       需要放入容器的内容
     * @param isTitle    是否为历史搜索设定的字体格式  1：历史搜索 2：官方热词
     * @param linkType     跳转到哪个界面
     */
    private void loadFlowLayouts(final FlowLayout mFlKeyWord, final String item, final int isTitle, int linkType, String linkUrl, int click) {
        // Each chip is a new single-line TextView, at most 12 ems wide and ellipsized at the end,
        // with a 10 dp right margin for spacing in the flow layout.
        final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DpUtil.dip2px(this, 10), 0);//间距
        final TextView tf = new TextView(this);
        tf.setPadding(DpUtil.dip2px(this, 10), DpUtil.dip2px(this, 6), DpUtil.dip2px(this, 10), DpUtil.dip2px(this, 6));
        // isTitle 2 picks the hot word colour, and any other value gets the history colour.
        tf.setTextColor(Color.parseColor(isTitle == 2 ? "#ff2045" : "#666666"));
        tf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tf.setText(item);
        tf.setMaxEms(12);
        tf.setEllipsize(TextUtils.TruncateAt.END);
        tf.setGravity(Gravity.CENTER);
        tf.setLines(1);
        tf.setBackgroundResource(R.drawable.flow_layout);
        mFlKeyWord.addView(tf, lp);
        // Tapping a chip fills the box with its text, saves that text to history and builds
        // SkipUtil from the chip's own link type and URL.
        tf.setOnClickListener(v -> {
            String word = tf.getText().toString();
            mEtSearch.setText(word);
            // Any setSelection failure is ignored, and the search goes on.
            try {
                mEtSearch.setSelection(word.length());
            } catch (Exception e) {
            }
            addWord2HistorySearch(mEtSearch.getText().toString().trim());
            SkipUtil skipUtil=new SkipUtil(linkType+"",linkUrl);
            // click 1 logs a history tap, and any other value logs a recommended-word tap.
            if (click == 1) {
                MobclickAgent.onEvent(this, "search_history", "历史搜索词");
            } else {
                MobclickAgent.onEvent(this, "search_key", "推荐词");
            }
        });
    }

    /**
     * 键盘监听
     * @param v
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter triggers, so one press searches once instead of twice.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(SearchActivity.this
                            .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            // Uses the same query choice as the search button: typed text first, then a
            // caller-supplied hint, otherwise a toast.
            if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                addWord2HistorySearch(mEtSearch.getText().toString().trim());
                SkipUtil skipUtil=new SkipUtil(linktype+"",mEtSearch.getText().toString());
                MobclickAgent.onEvent(this, "search_input", "正常输入搜索");
            } else {
                //hint   过滤输入出来的关键字
                if(nomalHint.equals(mEtSearch.getHint().toString().trim())){
                    FastToast.show(nomalHint);
                }else{
                    addWord2HistorySearch(mEtSearch.getHint().toString());
                    SkipUtil skipUtil=new SkipUtil(linktype+"",mEtSearch.getHint().toString());
                    MobclickAgent.onEvent(this, "search_input", "正常输入搜索");
                }

            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still gets its normal
        // handling.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Hides the keyboard whenever the screen leaves the foreground, and any failure is
            // ignored.
            KeyBoardUtil.hide(this);
        } catch (Exception e) {
        }
    }


}

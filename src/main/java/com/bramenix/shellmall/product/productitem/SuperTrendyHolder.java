/*
 * Shows a block of ItemV4 products as a horizontal list under a two-tab pager, with tab 0 for
 * items on sale now and tab 1 for upcoming ones. creatView must run first because bindView finds
 * every child view from the root it keeps. setFragmentManager and setLink must come before
 * bindView, which builds the pager from the manager and reads the link. bindView finds the first
 * item with saleStatus "2", rebuilds the tabs and the list adapter, and then keeps tabs and list
 * in step both ways. When a scroll settles, the tab is picked from the first visible item; tapping
 * a tab scrolls the list or shows a toast.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.bean.response.LinkBean;
import com.bramenix.shellmall.circle.holder.IViewHolder;
import com.bramenix.shellmall.common.ThreadScheduler;
import com.bramenix.shellmall.listener.OnXTableSelectListener;
import com.bramenix.shellmall.product.timeline.BlankFragment;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.scroll.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SuperTrendyHolder implements IViewHolder<List<ItemV4>> {
    /**
     * Set in creatView; used to inflate views and to build the layout manager and tab views.
     */
    private Context mContext;
    /**
     * Created again on each bind; the scroll and tab listeners read and move the list through it.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 10000 means no upcoming item was found. Each bind starts from it again, and the loop lowers it.
     */
    private int mPrePosition =10000;
    /**
     * Index of the last product in the data as passed in, counted before any tag item is appended.
     */
    private int mPreRushedsize;
    /**
     * saleStatus of that last product; "3" makes tab 1 show a toast and switch back to tab 0.
     */
    private String mPreSaleStatus;
    /**
     * saleStatus of the first item; "2" means nothing is on sale now, so tab 0 shows a toast
     * instead of scrolling.
     */
    private String mSaleStatus;
    private View mRootView;
    private SuperTrendyAdapter adapter;
    private LinkBean mLink;
    /**
     * True only while changeStatus runs from the scroll listener, so the tab change it causes does
     * not scroll the list back.
     */
    private boolean mIsScrollCheck;
    private XTabLayout mTab;
    private ViewPager mViewpager;
    private ConstraintLayout mCslSuperTrendy;
    /**
     * Must be set through setFragmentManager before bindView, since showXtab hands it to the pager
     * adapter.
     */
    FragmentManager mFragmentManager;
    /**
     * Reused across binds; getFragmentList clears and refills it, and the pager adapter holds this
     * same list.
     */
    private List<Fragment> listFragment=new ArrayList<>();

    @Override
    public View creatView(Context context, int res) {
        View view= LayoutInflater.from(context).inflate(res,null);
        // Kept so that bindView can look up every child view; bindView before creatView has no
        // root to search.
        mRootView=view;
        mContext=context;
        return view;
    }

    @Override
    public void bindView(final List<ItemV4> data) {
        // Null or empty data leaves the view and all state unchanged.
        if (data != null && data.size() > 0) {
            int size = data.size();
            mPrePosition = 10000;
            //先找到即将开抢的index
            for (int i = 0; i < size; i++) {
                // Because the loop counts upward, the first match wins; for statuses "1","2","2"
                // it gives 1, and with no "2" it stays at 10000.
                if (data.get(i).saleStatus.equals("2") && mPrePosition > i) {
                    //最早开抢的秒杀
                    mPrePosition = i;
                }
            }
                RecyclerView mRecyclerview = mRootView.findViewById(R.id.recycleview);
                mTab=mRootView.findViewById(R.id.xtab);
                mTab.setSelectedTabIndicatorHeight(5);
                mViewpager=mRootView.findViewById(R.id.viewpager);
                // Builds a new pager adapter, new fragments and new tab views on every bind.
                getTab();
                //标签组件
                TextView tvTag=mRootView.findViewById(R.id.tv_tag);
                mCslSuperTrendy = mRootView.findViewById(R.id.csl_superTrendy);
                //倒计时
                if(adapter!=null){
                    // The adapter of an earlier bind stops its timers; each bind shows its own data.
                    adapter.stopHandler();
                }
                adapter= new SuperTrendyAdapter(data);
                //有跳转链接时追加标签项，点击标签跳转到对应页面
                if (mLink != null && mLink.uri != null && mLink.uri.trim().length() > 0) {
                    ItemV4 itemV4 = new ItemV4();
                    itemV4.superTrendyType = "1";
                    // The caller's list itself grows by one; size was read earlier, so the search
                    // loop and mPreRushedsize ignore this item.
                    data.add(itemV4);
                    adapter.setUri(mLink.linkType, mLink.uri);
                    tvTag.setOnClickListener(v -> {
                        // Building a SkipUtil performs the jump; the object is not kept.
                        new SkipUtil(mLink.linkType, mLink.uri);
                    });
                }
                mLinearLayoutManager=new LinearLayoutManager(mContext);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerview.setLayoutManager(mLinearLayoutManager);
                mRecyclerview.setAdapter(adapter);
                // Safe because size is above zero.
                mSaleStatus=data.get(0).saleStatus;
                //最后一个商品的位置（不含追加的标签项）
                mPreRushedsize = size - 1;
                mPreSaleStatus=data.get(mPreRushedsize).saleStatus;
                // mIsScrollCheck is false here, so a tab change this causes goes through the
                // select listener.
                changeStatus(mSaleStatus);
                // Cleared so that repeated binds do not stack scroll listeners.
                mRecyclerview.clearOnScrollListeners();
                mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // State 0 is SCROLL_STATE_IDLE: Glide resumes loading once the list rests
                        // and pauses while it is dragged or settling.
                        if( newState==0){
                            Glide.with(BaseApplication.getAppContext()).resumeRequests();
                            // The first visible item picks the tab; if its status is "2", page 1
                            // is shown, otherwise page 0.
                            int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                            String saleStatus=data.get(position).saleStatus;
                            mIsScrollCheck=true;
                            changeStatus(saleStatus);
                           
                        }else{
                            Glide.with(BaseApplication.getAppContext()).pauseRequests();
                            
                        } 
                    }
    
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Only defers to the superclass.
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
               
        }
    }



    /**
     * Status "2" selects page 1 and any other status selects page 0; the flag is cleared
     * afterwards in both cases.
     */
    private void changeStatus(String saleStatus) {
        if (saleStatus.equals("2")) {
            //即将开抢
            mViewpager.setCurrentItem(1);
        } else {
            //正在抢购或已结束
            mViewpager.setCurrentItem(0);

        }
        // Reset so that later taps on a tab reach the select listener again.
        mIsScrollCheck=false;
      
    }

    @Override
    public void notifyView(List<ItemV4> data) {
        
    }

    public void setLink(LinkBean link) {
        //设置跳转的连接对象
        mLink = link;
    }

    public void setBg(ItemV4 itemV4) {
        
    }

    private void getTab() {
        List<String> tabTitle=new ArrayList<>();
        // The order fixes the page indexes that changeStatus and the select listener depend on: 0
        // for on sale, 1 for upcoming.
        tabTitle.add("正在抢购");
        tabTitle.add("即将开抢");
        List<Fragment> fragmentList=getFragmentList(tabTitle,mViewpager);
        showXtab(mViewpager,mTab,fragmentList,tabTitle);
        
    }


    /**
     * 绑定ViewPager与XTabLayout并设置选项卡
     */
    private void showXtab(ViewPager viewPager, XTabLayout xTabLayout, List<Fragment> fragments, List<String> tabTitle) {
        SuperTrendyChannerAdapter adapter = new SuperTrendyChannerAdapter(mFragmentManager, fragments,mContext);
        //预加载全部页面
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        //首先将xTabLayout和viewpager绑定
        xTabLayout.setupWithViewPager(viewPager);
        //使用超级爆款的指示器样式
        xTabLayout.setIndicatorSuperTrendy();
        //为XTabLayout添加tab的显示切换的监听事件
        adapter.addIndicatorWidthListener(xTabLayout, fragments.size());
        //选项卡样式的更改
        for (int i = 0; i < xTabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = xTabLayout.getTabAt(i);
            if (tab != null) {
                // getTabView also stores the text view id that the selection listeners use.
                tab.setCustomView(adapter.getTabView(i, tabTitle.get(i), xTabLayout));
            }
        }
        //设置第一个tab被选中，其他的则像是没有被选中
        try {
            // Failures such as a missing first tab are ignored; the indicator width is then taken
            // from the first title.
            xTabLayout.getTabAt(0).select();
            adapter.setFirstIndicatorWidth("正在抢购", xTabLayout);
        } catch (Exception e) {

        }
        ThreadScheduler instance = ThreadScheduler.INSTANCE;
        adapter.setOnXTableSelectListener(new OnXTableSelectListener() {
            @Override
            public void onXTableSelectListener(int position) {
                // Returns early for selections caused by the scroll listener's changeStatus call.
                if(mIsScrollCheck){
                    return;
                }
                if(position==0){
                    if(mSaleStatus.equals("2")){
                        FastToast.show("暂无疯抢中商品");
                    }else{
                        mLinearLayoutManager.scrollToPosition(0);
                    }
                }
                
                // When the last product's status is "3", it shows a toast and reselects tab 0 300
                // ms later. Otherwise, it puts the earliest upcoming item at the list's left edge.
                if(position==1){
                    if(mPreRushedsize<0){
                        return;
                    }if(mPreSaleStatus.equals("3")){
                        FastToast.show("暂无即将开抢商品");
                        instance.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xTabLayout.getTabAt(0).select();
                            }
                        },300);
                      
                    }else{
                        //滚动到最早开抢的商品
                        mLinearLayoutManager.scrollToPositionWithOffset(mPrePosition,0);
                    }
                }
                
            }
        });
        
    }

    private List<Fragment> getFragmentList(List<String> tabTitle, ViewPager viewPager) {
        // Cleared first so that repeated binds do not pile up fragments; it always makes one
        // BlankFragment per title.
        listFragment.clear();
        for(int i=0;i<tabTitle.size();i++){
            BlankFragment blankFragment=new BlankFragment();
            listFragment.add(blankFragment);
        }
        return listFragment;
    }

    public void setFragmentManager(FragmentManager childFragmentManager) {
        //传递fragmentManager
        this.mFragmentManager=childFragmentManager;
    }

   
}

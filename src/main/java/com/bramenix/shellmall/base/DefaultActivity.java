/*
 * Base activity for screens with a standard title bar. It inflates a fixed title layout, finds the
 * bar's views and asks subclass hooks for the back icon, title text, background and optional
 * center or right views, then lets the subclass fill the content FrameLayout. A hook that returns
 * 0 or null leaves that part of the bar as the layout defines it. Back clicks go through
 * clickBack, which finishes by default, and the public setters change the bar after initView has
 * run.
 */
package com.bramenix.shellmall.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.base.EasyUseImmersion;

import gg.draberex.library.Constants;

/**
 * 普通标题的Activity基类
 * */
public abstract class DefaultActivity extends BaseActivity {
    private TextView mTvTitleMiddle;
    private FrameLayout mFlTitleCenter;
    private FrameLayout mFlTitleRight;
    private FrameLayout mFlContainer;
    private RelativeLayout mRlTitleBar;
    private ImageView mIvBack;
    private View mActionBarLine;

    /**
     * 返回按钮是否可见
     * 默认true
     */
    protected boolean isBackVisible(){
        return true;
    }

    /**
     * 返回按钮图片
     * @return 图片资源Id
     */
    protected int setTitleLeftImageRes(){
        return 0;
    }

    /**
     * 中间标题栏文字
     *
     * @return 标题栏文字
     */
    protected String setTitleText() {
        return null;
    }

    /**
     * 标题栏背景资源
     */
    protected int setTitleBackGroundResource() {
        return 0;
    }
    
    /**
     * 标题栏右侧视图
     */
    protected View setTitleRightView(){
        return null;
    }

    /**
     * 标题栏中间视图
     */
    protected View setTitleCenterView() {return null;}

    /**
     * 标题栏背景色
     */
    protected int setTitleBackGroundColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(com.rentador.shellmall.R.id.iv_back);
        mTvTitleMiddle  = findViewById(com.rentador.shellmall.R.id.tv_title_middle);
        mFlTitleCenter  = findViewById(com.bramenix.shellmall.R.id.fl_title_center);
        mFlTitleRight   =findViewById(com.rentador.shellmall.R.id.fl_title_right);
        mFlContainer =findViewById(com.bramenix.shellmall.R.id.fl_container);
        mRlTitleBar=findViewById(com.rentador.shellmall.R.id.rl_title_bar);
        mActionBarLine = findViewById(com.bramenix.shellmall.R.id.actionbar_line);
        //是否隐藏返回按钮
        mIvBack.setVisibility(isBackVisible()?View.VISIBLE:View.INVISIBLE);
        //修改返回按钮图标
        if(setTitleLeftImageRes()!=0){
            mIvBack.setImageResource(setTitleLeftImageRes());
        }
        // Hooks such as setTitleText are called more than once here, so they should return the
        // same value on each call.
        mTvTitleMiddle.setText(setTitleText() == null ? "" : setTitleText());
        // In development builds the simple class name is appended to the title, so a title of
        // "Orders" in OrderActivity shows "OrdersOrderActivity".
        if (Constants.Companion.isDevelop()) {
            mTvTitleMiddle.setText(String.format("%s%s", setTitleText() == null ? "" : setTitleText(), getClass().getSimpleName()));
        }

        if (setTitleBackGroundResource() != 0) {
            mRlTitleBar.setBackgroundResource(setTitleBackGroundResource());
        }

        // The color is applied after the background resource, so when both hooks return nonzero
        // the color wins.
        if (setTitleBackGroundColor() != 0) {
            mRlTitleBar.setBackgroundColor(setTitleBackGroundColor());
        }
        // setTitleRightView is called twice, and the view returned by the second call is the one
        // added. A hook that builds a new view on each call therefore discards the first one.
        if(setTitleRightView()!=null){
            mFlTitleRight.removeAllViews();
            mFlTitleRight.addView(setTitleRightView());
        }
        if(setTitleCenterView()!=null){
            mFlTitleCenter.removeAllViews();
            mFlTitleCenter.addView(setTitleCenterView());
        }

        // Runs after the bar is configured, so the subclass content is inflated into a screen that
        // already has its title. setDefaultClickEvent then wires the back button.
        inflateAndInitContainerView(mFlContainer);
        setDefaultClickEvent();

    }

    
    protected abstract void inflateAndInitContainerView(FrameLayout container);

    @Override
    protected int getLayoutResId() {
        return com.bramenix.shellmall.R.layout.activity_default_title;
    }

    
    @Override
    protected void initImmersion() {
        EasyUseImmersion.init(this,com.bramenix.shellmall.R.id.status_bar_view);
    }

    
    /**
     * The null check lets this run before initView without failing. The int goes straight to
     * setBackgroundColor, so it must be a color value, not a resource id.
     */
    protected void setTitleBackGroundColor(int colorRes) {
        if (mRlTitleBar != null) {
            mRlTitleBar.setBackgroundColor(colorRes);
        }
    }

    
    /**
     * 设置默认点击事件
     */
    protected void setDefaultClickEvent(){

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
    }
    /**
     * true shows the divider and false hides it with GONE.
     */
    protected void setActionBarLineGone(boolean isShow){
        if(mActionBarLine!=null)
        {
            mActionBarLine.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
    
    protected void clickBack(){
        finish();
    }
    
    /**
     * Like setActionBarLineGone and setTitleBackGroundColor(int), this does nothing if called
     * before initView has found the view.
     */
    public void setTitleText(String text){
        if(mTvTitleMiddle!=null){
            mTvTitleMiddle.setText(text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
}

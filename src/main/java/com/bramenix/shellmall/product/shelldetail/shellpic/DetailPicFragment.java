/*
 * Builds the product detail image tab: a column of images sized to the screen width, with an
 * optional promotional image at the top, inside a scroll view whose position drives a back-to-top
 * indicator. onAttach reads the image list and tab title. initView then binds the views, registers
 * with the shared ResourceNicheConfig when there are images, measures the display, adds the images
 * and starts listening for scrolling. The promotional image comes from infoSuccess, which only
 * stores the resource, so it appears only if that callback ran before the images were built.
 * onDestroy removes the listener so the shared ResourceNicheConfig instance stops holding this
 * fragment.
 */
package com.bramenix.shellmall.product.shelldetail.shellpic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.base.BaseTabFragment;
import com.bramenix.shellmall.bean.request.ImageInfoBean;
import com.bramenix.shellmall.bean.response.ResourceNicheListBean;
import com.bramenix.shellmall.listener.OnShellMallScrollLiatener;
import com.bramenix.shellmall.listener.OnTopShow;
import com.bramenix.shellmall.product.shelldetail.bigpic.ShellMainInfoActivity;
import com.bramenix.shellmall.resourceniche.ResourceNicheConfig;
import com.bramenix.shellmall.utils.DetailResourceUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.AutoFitImageView;
import com.bramenix.shellmall.view.ShellMallScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DetailPicFragment extends BaseTabFragment implements OnShellMallScrollLiatener, ResourceNicheConfig.ResourceNicheSuccessListener {

    private LinearLayout mLlImage;
    private ArrayList<ImageInfoBean> mImageInfos;
    private int mWidth;
    private int mScreenHeight = 0;
    private ShellMallScrollView mScroll;
    private OnTopShow mOnTopShow;
    private boolean isTopShow = false;
    private boolean isTopNoShow = true;
    private String mTabName = "";
    private ResourceNicheListBean.ItemsBean.ResourcesBean mCenterResourcesBean;

    public DetailPicFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_detail_pic;
    }

    @Override
    protected void initView(View rootView) {
        mLlImage = (LinearLayout) rootView.findViewById(R.id.ll_image);
        mScroll = (ShellMallScrollView) rootView.findViewById(R.id.scroll);
        initData();
        initEvent();
    }

    private void initEvent() {
        // getScreenHeight also stores the screen width in mWidth, so it must run before
        // showDetailPic, whose image heights are computed from that width.
        mScreenHeight = getScreenHeight();
        showDetailPic();
        mScroll.setOnShellMallScrollLiatener(this);
    }

    private void showDetailPic() {
        ArrayList<String> des = new ArrayList<>();
        mLlImage.removeAllViews();
        // The promotional image is added first so it sits above the detail images, and only when
        // its visibility flag equals 2.
        if(mCenterResourcesBean != null && mCenterResourcesBean.isVisible == 2){
            addCenterImage();
        }

        // All images share one des list. Each click handler reads it later, when it holds every
        // detail image URL in display order.
        for (int i = 0; i < mImageInfos.size(); i++) {
            addImage(mImageInfos.get(i), i, des);
        }
    }

    private void addImage(ImageInfoBean imageInfoBean, final int position, ArrayList<String> des) {
        ImageView mImageView = new ImageView(BaseApplication.getAppContext());
        // Scales the image's declared size to the screen width so the row keeps its aspect ratio
        // before the bitmap loads. A 750 by 1500 image on a 1080-pixel-wide screen gets 1080 / 750
        // * 1500 = 2160 pixels of height. The width and height strings must parse as floats.
        float height = mWidth / Float.parseFloat(imageInfoBean.width) * Float.parseFloat(imageInfoBean.height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.round(height));
        layoutParams.setMargins(0, 0, 0, 0);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setAdjustViewBounds(true);
        mImageView.setImageResource(R.drawable.empty_item);
        // 加载图片
        RequestManager with = Glide.with(BaseApplication.getAppContext());
        RequestBuilder<Drawable> load = with.load(imageInfoBean.url);

        load.placeholder(R.drawable.im_default).into(mImageView);
        mLlImage.addView(mImageView);
        des.add(imageInfoBean.url);
        // Opens the full-screen viewer with all detail URLs and this image's index. The
        // promotional image is never put into des, so position lines up with that list. The
        // handler returns early once the fragment has no context.
        mImageView.setOnClickListener(v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            Intent intent = new Intent();
            ArrayList<String> strings = des;
            intent.putStringArrayListExtra("detail", strings);
            intent.putExtra("detail_position", position);
            intent.setClass(context, ShellMainInfoActivity.class);
            startActivity(intent);
        });
    }

    private void addCenterImage(){
        AutoFitImageView mImageView = new AutoFitImageView(BaseApplication.getAppContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setAdjustViewBounds(true);
        Glide.with(BaseApplication.getAppContext()).load(mCenterResourcesBean.imageUrl).into(mImageView);

        mImageView.setOnClickListener(v -> {
            // The click builds a SkipUtil from the resource's link type and URL and keeps no
            // reference to it.
            new SkipUtil(mCenterResourcesBean.linkType + "", mCenterResourcesBean.url);
        });
        mLlImage.addView(mImageView);
    }

    private int getScreenHeight() {
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mWidth = point.x;
        return point.y;
    }

    private void initData() {
        // The niche listener is registered only when there is at least one image, but onDestroy
        // removes it in every case.
        if (mImageInfos != null && mImageInfos.size() > 0) {
            ResourceNicheConfig.getInstance().addResourceNicheSuccessListener(this);
            getFragmentTitle();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        mImageInfos = (ArrayList<ImageInfoBean>) arguments.get("shell_detail_img");
        mTabName = arguments.getString("tab_name");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ResourceNicheConfig.getInstance().removeResourceNicheSuccessListener(this);
    }

    @Override
    public String getFragmentTitle() {
        if (!"".equals(mTabName)) {
            return mTabName;
        }
        return "商品详情";
    }

    @Override
    public View getScrollableView() {
        return mScroll;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the tab scrolls back to the top, and hiding it tells the listener to hide its
        // indicator.
        if (isVisibleToUser) {
            if (mScroll != null) {
                mScroll.smoothScrollTo(0, 0);
            }
        } else {
            if (mOnTopShow != null) {
                mOnTopShow.onTopShow(false);
            }
        }
    }

    public void setOnTopShow(OnTopShow onTopShow) {
        mOnTopShow = onTopShow;
    }

    public void setTop() {
        mScroll.smoothScrollTo(0, 0);
    }

    /**
     * The two flags make the callback edge-triggered. With a 1920-pixel screen, scrolling to y =
     * 2000 reports true once, further scrolling past that reports nothing more, and coming back to
     * y = 1800 reports false once.
     */
    @Override
    public void onShellMallScrollListener(int x, int y, int oldx, int oldy) {
        // 顶部
        if (y > mScreenHeight) {//超出了一个屏幕
            if (isTopNoShow) {
                isTopNoShow = false;
                isTopShow = true;
                if (mOnTopShow != null) {
                    mOnTopShow.onTopShow(true);
                }

            }
        } else {
            if (isTopShow) {
                isTopShow = false;
                isTopNoShow = true;
                if (mOnTopShow != null) {
                    mOnTopShow.onTopShow(false);
                }
            }
        }

    }

    @Override
    public void infoSuccess() {
        // Only stores the resource; it is drawn only when showDetailPic next runs.
        mCenterResourcesBean = DetailResourceUtil.getResourcesBean(17);
    }
}

/*
 * Builds and fills a banner view for a list of BannersBean, and routes clicks on its pages.
 * creatView must run first, because bindView looks up the banner inside the view it inflated.
 * bindView then copies each image URL into mData, sets up and starts the banner with a Glide-based
 * loader, and keeps the list. OnBannerClick reads the clicked item's linkType and url from that
 * list by position. A null or empty list leaves the banner unconfigured.
 */
package com.bramenix.shellmall.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.BannersBean;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.BannerShell;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder implements IViewHolder<List<BannersBean>>, OnBannerListener {

    private List<String> mData = new ArrayList<>();
    private View mRootView;
    private BannerShell banner_head_circle;
    private Context mContext;
    private List<BannersBean> mCircleBannerBean = null;

    @Override
    public View creatView(Context context, int layoutId) {
        mContext = context;
        mRootView= LayoutInflater.from(context).inflate(layoutId,null);
        return mRootView;
    }

    @Override
    public void bindView(List<BannersBean> s) {
        // The list is cleared on every bind so that URLs from an earlier list don't pile up with
        // the new ones.
        mData.clear();
        banner_head_circle = (BannerShell) mRootView.findViewById(R.id.banner_head_circle);

        if (s != null && s.size()>0){
            mCircleBannerBean = s;
            for (int i=0;i<s.size();i++){
                mData.add(s.get(i).imageUrl);
            }
            //设置banner的标记方式
            try {
                // Any exception from setup or start is caught and dropped here, so bindView does
                // not throw from this call.
                banner_head_circle.setBannerStyle(1)
                        .setImages(mData)
                        .isAutoPlay(false)
                        .setImageLoader(new MyLoader())
                        .setBannerAnimation(Transformer.Default)
                        .setDelayTime(3000)
                        .setIndicatorGravity(6)
                        .setOnBannerListener(this)
                        .start();
            }catch (Exception ignored){

            }


        }
    }

    /**
     * 自定义的图片加载器
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads through the application context rather than the passed one, and shows
            // R.drawable.banner until the image arrives; path must be a String, since it is cast.
            Glide.with(BaseApplication.getAppContext())
                    .load((String) path).placeholder(R.drawable.banner)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    @Override
    public void notifyView(List<BannersBean> s) {

    }

    @Override
    public void OnBannerClick(int position) {
        int linkType = mCircleBannerBean.get(position).linkType;
        String url = mCircleBannerBean.get(position).url;
        String targetid ="";
        // For link types 1 and 2 the target id is the text after the first '=', e.g. "a?id=42"
        // gives "42". With no '=', indexOf gives -1, the start becomes 0, and the whole url is
        // kept.
        if (linkType == 2 || linkType == 1) {
            targetid = url.substring(url.indexOf("=")+1, url.length());
        } else {
            targetid =url;
        }
        // The link type is handed on as text, e.g. 2 becomes "2".
        SkipUtil skipUtil = new SkipUtil(linkType + "", targetid);
    }
}

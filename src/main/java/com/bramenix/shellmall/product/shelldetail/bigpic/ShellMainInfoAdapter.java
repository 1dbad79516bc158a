/*
 * Pager adapter that builds one page per URL. It picks a zoomable PhotoView for ordinary images
 * and a SubsamplingScaleImageView for large or very elongated ones. Each page first loads its URL
 * as a bitmap into the PhotoView. Once the size is known, qualifying images are fetched again as a
 * file, given a start zoom by ImageSizeCompress and shown in the tiling view. A tap on either view
 * goes to the registered OnBigPicClickListener.
 */
package com.bramenix.shellmall.product.shelldetail.bigpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.listener.OnBigPicClickListener;
import com.bramenix.shellmall.view.clicktopic.PhotoView;

import java.io.File;
import java.util.ArrayList;

public class ShellMainInfoAdapter extends PagerAdapter {
    /**
     * One URL per page; its size is the page count.
     */
    private ArrayList<String> mDetailList;
    private int mPosition;
    /**
     * Must be an Activity, because it is passed to ImageSizeCompress.getImageScale, which casts
     * it.
     */
    private Context mContext;
    /**
     * May be null; taps are then ignored.
     */
    private OnBigPicClickListener mOnBigPicClickListener;
    private static final int MAX_SCALE = 4; // 长宽比例大于它才按长图处理
    private static final int MAX_SIZE = 1080; // 最长边达到该值即按长图处理
    private FragmentManager mSupportFragmentManager;
    private ArrayList<String> mIsLongImages;


    public ShellMainInfoAdapter(ArrayList<String> detailList, int mPosition, Context context, ArrayList<String> islongimages, FragmentManager supportFragmentManager) {
        this.mDetailList = detailList;
        this.mPosition = mPosition;
        this.mContext = context;
        this.mIsLongImages = islongimages;
        this.mSupportFragmentManager = supportFragmentManager;
    }

    @Override
    public int getCount() {
        return mDetailList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so an identity check
        // is enough.
        return view == object;
    }

    public void setOnBigPicClickListener(OnBigPicClickListener onBigPicClickListener) {
        this.mOnBigPicClickListener = onBigPicClickListener;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without a parent and attached to the container at the end, so the same view is
        // both added and returned.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.shell_detail_info, null, false);
        final PhotoView photoView = (PhotoView) inflate.findViewById(R.id.photoview);
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) inflate.findViewById(R.id.imageview);
        final ProgressBar loading = (ProgressBar) inflate.findViewById(R.id.loading);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both views forward taps, so a tap works whichever view is visible.
        photoView.setOnClickListener((v) -> {
            if (mOnBigPicClickListener != null) {
                mOnBigPicClickListener.OnBigPicClickListener();
            }
        });
        imageView.setOnClickListener((v) -> {
            if (mOnBigPicClickListener != null) {
                mOnBigPicClickListener.OnBigPicClickListener();
            }
        });
        // The application context keeps the load from depending on the activity's lifecycle.
        Glide.with(BaseApplication.getAppContext())
                .asBitmap()
                .load(mDetailList.get(position))
                .into(new BitmapImageViewTarget(photoView) {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The superclass puts the bitmap in photoView first; the code below may
                        // then hide it.
                        super.onResourceReady(resource, transition);
                        // 判断是否是长图，长图用SubsamplingScaleImageView显示
                        int height = resource.getHeight();
                        int width = resource.getWidth();
                        int max = Math.max(width, height);
                        // Integer division: 200x1000 gives 5 and counts as long, while 200x900
                        // gives 4 and, with its longest side under 1080, stays in PhotoView;
                        // 1200x800 qualifies by size alone.
                        int scale = height / width;
                        int reScale = width / height;

                        if (max >= 1080 || Math.max(scale, reScale) > 4) {
                            photoView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                                        // A second request fetches the image as a file, because
                                        // the tiling view is fed a file path here rather than a
                                        // bitmap.
                                        Glide.with(BaseApplication.getAppContext()).load(mDetailList.get(position)).downloadOnly(new SimpleTarget<File>() {
                                            @Override
                                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                                float sx = ImageSizeCompress.getImageScale(mContext,resource.getAbsolutePath());
                                                // Opens at zoom sx with center point (0,0) and no
                                                // rotation, so a long image starts width-fitted at
                                                // its top edge.
                                                imageView.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(sx, new PointF(0, 0), 0));
                                                loading.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onStop() {
                                                super.onStop();
                                                // Hides the spinner if the file request is stopped
                                                // before it finishes.
                                                loading.setVisibility(View.GONE);
                                            }
                                        });


                        } else {
                            // Ordinary images stay in PhotoView, and the tiling view is hidden.
                            loading.setVisibility(View.GONE);
                            photoView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            photoView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The spinner shows while the bitmap request runs.
                        loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the page shows a toast and the default drawable in PhotoView.
                        loading.setVisibility(View.GONE);
                        FastToast.show("图片加载错误");
                        photoView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        photoView.setImageResource(R.drawable.im_default);
                    }
                });
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}

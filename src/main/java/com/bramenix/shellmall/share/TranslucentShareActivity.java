/*
 * Builds a goods share card from a NewShareBean passed in the Intent, renders it into a
 * ScrollView, captures that view as a bitmap, and then either shares it through the social
 * ShareAction or passes it to BitmapUtil.conserveBit. onCreate binds the views, then
 * preworkAfterInitView reads the extras and, when the type is non-zero, asks for storage
 * permission before getShareQRCode fetches a QR code URL from the server. buildShareAction loads
 * the avatar, goods image and QR code with Glide and fills the text fields once all three have
 * arrived. showShareInfo is a second path that draws the QR code locally from shareUrl and chains
 * the goods image load after the avatar. Most failure paths end in showFinish, which closes the
 * activity with result code 2.
 */
package com.bramenix.shellmall.share;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garlero.dontpanicpermission.PermissionOperator;
import com.garlero.dontpanicpermission.PermissionResultCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.GoodsShareQRcodeBody;
import com.bramenix.shellmall.bean.response.GoodsQRCodeBean;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.common.PermissionCheckerKt;
import com.bramenix.shellmall.common.ThreadScheduler;
import com.bramenix.shellmall.utils.BitmapUtil;
import com.bramenix.shellmall.utils.CountLatch;
import com.bramenix.shellmall.utils.DateTimeUtil;
import com.bramenix.shellmall.utils.QRCodeUtil;
import com.bramenix.shellmall.utils.ScreenShotUtil;
import com.bramenix.shellmall.view.AutoFitIItemmageView;
import com.bramenix.shellmall.view.RoundedCornersTransformation;
import com.bramenix.shellmall.view.ShellTextView;
import com.bramenix.shellmall.widget.CircleImageView;

import kotlin.Unit;

public class TranslucentShareActivity extends AppCompatActivity {

    /**
     * Intent extra key for the Parcelable NewShareBean; without it the non-zero types finish at
     * once.
     */
    public static final String SHAREBEAN = "sharebean";

    /**
     * Intent extra key for the int mode: 0 does nothing, 1 shares the captured card to
     * WEIXIN_CIRCLE, 2 passes the capture to BitmapUtil and finishes.
     */
    public static final String TYPE = "type";

    /**
     * Intent extra key for a boolean; when true the card shows the newcomer coupon background
     * instead of the original price or coupon amount.
     */
    public static final String TYPE_NEWCOMER = "type_newcomer";

    /**
     * Root of the card layout; it is the view captured by ScreenShotUtil, so everything shown in
     * the shared image must sit inside it.
     */
    ScrollView mSvShare;

    private TextView mTvTitlsSs;
    private AutoFitIItemmageView mIvShellSs;
    private ImageView mIvZxSs;
    private TextView mTvPriceSs;
    private ShellTextView mTvOriPriceSs;
    private TextView mTvTimeSellSs;
    private CircleImageView mIvHeadSs;
    private TextView mTvNameSs;
    private TextView mTvOriFavorableSs;
    private TextView mTvOriConpousSs;

    private NewShareBean mShareBean;

    /**
     * Mode read from TYPE; defaults to 0 when the extra is absent, and type 0 leaves the activity
     * open without loading anything.
     */
    private int mType = 0;

    /**
     * Last captured card bitmap. It is recycled before each new capture and in every share
     * callback, so it is only valid between capture and the share result.
     */
    Bitmap shareBitmap;

    private boolean newcomer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
        preworkAfterInitView();
    }

    protected void initView() {
        mSvShare = findViewById(R.id.sv_share);
        mTvTitlsSs = (TextView) findViewById(R.id.tv_title_ss);
        mIvShellSs = (AutoFitIItemmageView) findViewById(R.id.iv_shell_ss);
        mIvZxSs = (ImageView) findViewById(R.id.iv_zx_ss);
        mTvPriceSs = (TextView) findViewById(R.id.tv_price_ss);
        mTvTimeSellSs = (TextView) findViewById(R.id.tv_timesell_ss);
        mIvHeadSs = (CircleImageView) findViewById(R.id.iv_head_ss);
        mTvNameSs = (TextView) findViewById(R.id.tv_name_ss);
        mTvOriPriceSs = (ShellTextView) findViewById(R.id.tv_oriprice_ss);
        mTvOriFavorableSs = findViewById(R.id.tv_favorable_ss);
        mTvOriConpousSs = findViewById(R.id.tv_conpous_ss);
    }

    /**
     * Reads all three extras before any loading starts, since the later callbacks read mType,
     * mShareBean and newcomer directly.
     */
    protected void preworkAfterInitView() {
        mType = getIntent().getIntExtra(TYPE, 0);
        mShareBean = getIntent().getParcelableExtra(SHAREBEAN);
        newcomer = getIntent().getBooleanExtra(TYPE_NEWCOMER, false);
        // Only modes 1 and 2 need the bean, the permission and the network request.
        if (!(mType == 0)) {

            if (mShareBean == null) {
                showFinish();
                return;
            }
            // The QR code request runs only after WRITE_EXTERNAL_STORAGE is granted, so the
            // capture step never starts without it.
            PermissionOperator.INSTANCE.doAfterPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultCallback() {
                @Override
                public void agreed() {
                    getShareQRCode();
                }

                @Override
                public void deny() {
                    // Both buttons of the alert finish the activity, so a refusal always ends the
                    // flow with result 2.
                    PermissionCheckerKt.fastPermissionAlert("", TranslucentShareActivity.this, "未获取存储权限", "是否前往打开访问文件存储权限?", () -> {
                        showFinish();
                        return Unit.INSTANCE;
                    }, () -> {
                        showFinish();
                        return Unit.INSTANCE;
                    });
                }

                @Override
                public void denyAndNeverMind() {
                    // Same alert and outcome as a plain refusal; the two denial cases are handled
                    // identically.
                    PermissionCheckerKt.fastPermissionAlert("", TranslucentShareActivity.this, "未获取存储权限", "是否前往打开访问文件存储权限?", () -> {
                        showFinish();
                        return Unit.INSTANCE;
                    }, () -> {
                        showFinish();
                        return Unit.INSTANCE;
                    });
                }
            });


        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 请求商品分享二维码
     */
    private void getShareQRCode() {
        // The server identifies the goods by comId alone.
        GoodsShareQRcodeBody body = new GoodsShareQRcodeBody();
        body.id = mShareBean.comId;
        SeashellManager.creatDBService().getGoodsQRcode(body).enqueue(new RealCallback<GoodsQRCodeBean>() {
            @Override
            public void onSuccess(GoodsQRCodeBean bean, boolean dataIsNull) {
                if (dataIsNull) {
                    showFinish();
                }
                // The returned URL is loaded by Glide as the third image that buildShareAction
                // waits for.
                buildShareAction(bean.goodDetailQRcode);
            }

            @Override
            public void onError(String message, int code) {
                // Any network or server error closes the activity with result 2.
                showFinish();
            }
        });
    }

    /**
     * 头像、商品图和二维码都加载完后生成分享图
     */
    private void buildShareAction(String qrCodeUrl) {
        // The avatar and goods image are required. If either is null or empty, nothing is loaded
        // and the activity finishes.
        String shopAvatorUrl = mShareBean.shopAvatorUrl;
        String goodsShareImage = mShareBean.goodsShareImage;
        if (TextUtils.isEmpty(shopAvatorUrl) || TextUtils.isEmpty(goodsShareImage)) {
            showFinish();
            return;
        }
        // Three matches the three Glide targets below, each of which calls countDown once on
        // success; a failed load finishes the activity instead of counting down.
        CountLatch countLatch = new CountLatch(3);
        // Texts are set only inside this task, so the card is never captured with images that have
        // not arrived yet.
        countLatch.taskAfterDone(() -> {
            mTvNameSs.setText(mShareBean.shopName);//设置商品基本信息(标题,原价,特价)
            mTvTitlsSs.setText(mShareBean.goodsTitle);
            mTvOriPriceSs.setText(getResources().getString(R.string.money_symbol) + mShareBean.originPrice);
            mTvPriceSs.setText(getResources().getString(R.string.money_symbol) + mShareBean.reservePrice);
            String specialSellStatus = mShareBean.specialSellStatus;
            //设置商品时间与特价
            switch (specialSellStatus) {
                case "1": {
                    //显示开抢时间
                    mTvTimeSellSs.setVisibility(View.VISIBLE);
                    // specialSellDate must be a decimal long string, or Long.valueOf throws
                    // NumberFormatException; the value is then formatted by DateTimeUtil.
                    String s1 = DateTimeUtil.formatDataMMDDHH(Long.valueOf(mShareBean.specialSellDate));
                    mTvTimeSellSs.setText(s1 + "开抢");
                    mTvPriceSs.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_bc56));
                    mTvTimeSellSs.setSelected(true);
                    Drawable drawable_l = getResources().getDrawable(R.drawable.time_sell_green);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its intrinsic minimum size first.
                    drawable_l.setBounds(0, 0, drawable_l.getMinimumWidth(), drawable_l.getMinimumHeight());
                    mTvTimeSellSs.setCompoundDrawables(drawable_l, null, null, null);
                    break;
                }
                case "2":
                    //显示结束时间
                    mTvPriceSs.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_e6000f));
                    mTvTimeSellSs.setVisibility(View.VISIBLE);
                    String s1 = DateTimeUtil.formatDataMMDDHH(Long.valueOf(mShareBean.specialSellDate));
                    mTvTimeSellSs.setText(s1 + "结束");
                    mTvTimeSellSs.setSelected(false);
                    Drawable drawable_l = getResources().getDrawable(R.drawable.time_sell);
                    drawable_l.setBounds(0, 0, drawable_l.getMinimumWidth(), drawable_l.getMinimumHeight());
                    mTvTimeSellSs.setCompoundDrawables(drawable_l, null, null, null);
                    break;
                default:
                    mTvTimeSellSs.setVisibility(View.GONE);
            }
            String discountPrice = mShareBean.discountPrice;
            String maxDenomination = mShareBean.maxDenomination;
            //设置优惠券
            if (!TextUtils.isEmpty(discountPrice)) {
                mTvOriConpousSs.setVisibility(View.VISIBLE);
                // The coupon tag is selected for every status except "1", so it follows the same
                // state as the time line. Putting the literal first keeps the check safe when the
                // status is null.
                mTvOriConpousSs.setSelected(!"1".equals(specialSellStatus));
                String s1 = "券后¥" + discountPrice;
                mTvOriConpousSs.setText(s1);
            } else {
                mTvOriConpousSs.setVisibility(View.GONE);
            }
            // The three branches are exclusive and checked in order. Newcomer wins over a coupon
            // amount, and only when neither applies does the original price stay visible.
            if (newcomer) {
                mTvOriPriceSs.setVisibility(View.GONE);
                mTvOriFavorableSs.setVisibility(View.VISIBLE);
                mTvOriFavorableSs.setBackgroundResource(R.drawable.share_coupon_newcomer);
                mTvOriFavorableSs.setText("");
            } else if (!TextUtils.isEmpty(maxDenomination)) {
                mTvOriPriceSs.setVisibility(View.GONE);//情况1,有红包
                mTvOriFavorableSs.setVisibility(View.VISIBLE);
                mTvOriFavorableSs.setBackgroundResource(R.drawable.share_conpous_tag);
                mTvOriFavorableSs.setText("领券立减 ¥" + maxDenomination);
            } else {
                mTvOriFavorableSs.setVisibility(View.GONE);
                mTvOriPriceSs.setVisibility(View.VISIBLE);//情况2,无红包
            }
            // Capture is delayed by 50 through ThreadScheduler rather than done inside this task,
            // so the texts and visibilities just set can be applied to the layout before
            // loadBitmapFromView reads mSvShare.
            if (mType == 2) {
                ThreadScheduler.INSTANCE.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BitmapUtil.conserveBit(ScreenShotUtil.loadBitmapFromView(mSvShare));
                        showFinish();
                    }
                }, 50);
            } else if (mType == 1) {
                ThreadScheduler.INSTANCE.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any earlier capture is recycled before it is replaced, so at most one
                        // card bitmap is held.
                        if (shareBitmap != null) {
                            shareBitmap.recycle();
                            shareBitmap = null;
                        }
                        shareBitmap = ScreenShotUtil.loadBitmapFromView(mSvShare);
                        UMImage image = new UMImage(BaseApplication.getAppContext(), shareBitmap);
                        // The same bitmap serves as both the shared image and its thumbnail.
                        image.setThumb(new UMImage(BaseApplication.getAppContext(), shareBitmap));
                        share(image, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }, 50);
            }
            // The task is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        // Glide is given the application context, so these loads follow the application lifecycle
        // rather than this activity's.
        Glide.with(BaseApplication.getAppContext()).load(shopAvatorUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mIvHeadSs.setImageDrawable(resource);
                countLatch.countDown();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                showFinish();
            }
        });
        // The goods image gets all four corners rounded by 10dp, converted to pixels for the
        // current density, with no margin.
        Glide.with(BaseApplication.getAppContext()).load(goodsShareImage)
                .transforms(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 10), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(
                        new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mIvShellSs.setImageDrawable(resource);
                                countLatch.countDown();
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                showFinish();
                            }
                        });
        Glide.with(BaseApplication.getAppContext()).load(qrCodeUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mIvZxSs.setImageDrawable(resource);
                countLatch.countDown();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                showFinish();
            }
        });
    }

    /*
     * 显示分享信息,二维码在本地生成
     */
    private void showShareInfo() {
        // Same required-image check as buildShareAction, but here the loads are chained rather
        // than counted: the avatar first, then the goods image.
        String shopAvatorUrl = mShareBean.shopAvatorUrl;
        String goodsShareImage = mShareBean.goodsShareImage;
        if (TextUtils.isEmpty(shopAvatorUrl) || TextUtils.isEmpty(goodsShareImage)) {
            showFinish();
            return;
        }
        Glide.with(BaseApplication.getAppContext()).load(shopAvatorUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mIvHeadSs.setImageDrawable(resource);
                mTvNameSs.setText(mShareBean.shopName);
                mTvTitlsSs.setText(mShareBean.goodsTitle);
                mTvOriPriceSs.setText(getResources().getString(R.string.money_symbol) + mShareBean.originPrice);
                // The QR code is generated on the device from shareUrl with the share_logo mipmap
                // in its center, so this path needs no server call.
                Bitmap bitmap = QRCodeUtil.createQRCodeWithLogo(mShareBean.shareUrl, BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo));
                mIvZxSs.setImageBitmap(bitmap);
                mTvPriceSs.setText(getResources().getString(R.string.money_symbol) + mShareBean.reservePrice);
                String specialSellStatus = mShareBean.specialSellStatus;
                // Same status rules as buildShareAction: specialSellStatus must be non-null and
                // specialSellDate must parse as a long.
                switch (specialSellStatus) {
                    case "1": {
                        //显示开抢时间
                        mTvTimeSellSs.setVisibility(View.VISIBLE);
                        String s1 = DateTimeUtil.formatDataMMDDHH(Long.valueOf(mShareBean.specialSellDate));
                        mTvTimeSellSs.setText(s1 + "开抢");
                        mTvPriceSs.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_bc56));
                        mTvTimeSellSs.setSelected(true);
                        Drawable drawable_l = getResources().getDrawable(R.drawable.time_sell_green);
                        drawable_l.setBounds(0, 0, drawable_l.getMinimumWidth(), drawable_l.getMinimumHeight());
                        mTvTimeSellSs.setCompoundDrawables(drawable_l, null, null, null);
                        break;
                    }
                    case "2":
                        //显示结束时间
                        mTvPriceSs.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_e6000f));
                        mTvTimeSellSs.setVisibility(View.VISIBLE);
                        String s1 = DateTimeUtil.formatDataMMDDHH(Long.valueOf(mShareBean.specialSellDate));
                        mTvTimeSellSs.setText(s1 + "结束");
                        mTvTimeSellSs.setSelected(false);
                        Drawable drawable_l = getResources().getDrawable(R.drawable.time_sell);
                        drawable_l.setBounds(0, 0, drawable_l.getMinimumWidth(), drawable_l.getMinimumHeight());
                        mTvTimeSellSs.setCompoundDrawables(drawable_l, null, null, null);
                        break;
                    default:
                        mTvTimeSellSs.setVisibility(View.GONE);
                }
                String discountPrice = mShareBean.discountPrice;
                String maxDenomination = mShareBean.maxDenomination;
                if (!TextUtils.isEmpty(discountPrice)) {
                    mTvOriConpousSs.setVisibility(View.VISIBLE);
                    mTvOriConpousSs.setSelected(!"1".equals(specialSellStatus));
                    String s1 = "券后¥" + discountPrice;
                    SpannableString spanString = new SpannableString(s1);
                    // The span starts at index 2, just after the two-character prefix. For
                    // discountPrice "19.9" the text "券后¥19.9" has length 7, so indices 2 to 7
                    // ("¥19.9") are drawn at 50dp converted to pixels.
                    spanString.setSpan(new AbsoluteSizeSpan(DpUtil.dip2px(TranslucentShareActivity.this, 50)), 2, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvOriConpousSs.setText(spanString);
                } else {
                    mTvOriConpousSs.setVisibility(View.GONE);
                }
                if (newcomer) {
                    mTvOriPriceSs.setVisibility(View.GONE);
                    mTvOriFavorableSs.setVisibility(View.VISIBLE);
                    mTvOriFavorableSs.setBackgroundResource(R.drawable.share_coupon_newcomer);
                    mTvOriFavorableSs.setText("");
                } else if (!TextUtils.isEmpty(maxDenomination)) {
                    mTvOriPriceSs.setVisibility(View.GONE);//情况1,有红包
                    mTvOriFavorableSs.setVisibility(View.VISIBLE);
                    mTvOriFavorableSs.setBackgroundResource(R.drawable.share_conpous_tag);
                    mTvOriFavorableSs.setText("领券立减 ¥" + maxDenomination);
                } else {
                    mTvOriFavorableSs.setVisibility(View.GONE);
                    mTvOriPriceSs.setVisibility(View.VISIBLE);//情况2,无红包
                }
                // The goods image is requested only after the avatar succeeds, so capture always
                // follows both images. This target has no failure override, so a failed goods
                // image leaves the activity open.
                Glide.with(BaseApplication.getAppContext()).load(goodsShareImage)
                        .transforms(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 10), 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(
                                new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        mIvShellSs.setImageDrawable(resource);
                                        // Capture happens right when the goods image is set, with
                                        // no delay, unlike the latched path.
                                        if (mType == 2) {
                                            BitmapUtil.conserveBit(ScreenShotUtil.loadBitmapFromView(mSvShare));
                                            showFinish();
                                        } else if (mType == 1) {
                                            if (shareBitmap != null) {
                                                shareBitmap.recycle();
                                                shareBitmap = null;
                                            }
                                            shareBitmap = ScreenShotUtil.loadBitmapFromView(mSvShare);
                                            UMImage image = new UMImage(BaseApplication.getAppContext(), shareBitmap);
                                            image.setThumb(new UMImage(BaseApplication.getAppContext(), shareBitmap));
                                            share(image, SHARE_MEDIA.WEIXIN_CIRCLE);
                                        }
                                    }
                                });


            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                showFinish();
            }
        });
    }

    /*
     * 通过友盟分享图片
     */
    final void share(UMImage image, SHARE_MEDIA share_media) {
        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(mUMShareListener).share();
    }

    /**
     * Result code 2 with an empty Intent is returned for every path that closes through here.
     */
    final void showFinish() {
        setResult(2, new Intent());
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionOperator.INSTANCE.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference only; recycling happens in the share callbacks and before each new
        // capture.
        if (shareBitmap != null) {
            shareBitmap = null;
        }
    }

    /*
     * 分享回调
     */
    private UMShareListener mUMShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Closes the activity with result 2 as soon as sharing starts.
            showFinish();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success, failure and cancel each recycle the capture, show a toast, and finish
            // without setting a result code.
            if (shareBitmap != null) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            FastToast.show("分享成功");
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (shareBitmap != null) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            FastToast.show("分享失败");
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (shareBitmap != null) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            FastToast.show("取消分享");
            finish();
        }
    };
}

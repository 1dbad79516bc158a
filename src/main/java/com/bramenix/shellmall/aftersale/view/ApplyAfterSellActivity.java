/*
 * Runs an after-sale application form. The user picks a service type, a goods status and a reason
 * from three linked pickers, sets a quantity, edits the refund amount and description, attaches
 * photos and submits. The presenter feeds the screen through callbacks: showData with the type
 * configs, showFixAfterSale with an existing application when the source is 1, showMoney with a
 * recalculated refund, and showUpLoadSucc once photos are uploaded, which builds and commits the
 * request. Selection codes start at -1 and are reset down the chain whenever a higher level
 * changes. mPhotos always ends with a placeholder image entry that stands for the add button.
 */
package com.bramenix.shellmall.aftersale.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.commonmodule.utils.KeyBoardUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.aftersale.adapter.PhotoUploadAdapter;
import com.bramenix.shellmall.aftersale.mvp.ApplyAfterSellContract;
import com.bramenix.shellmall.aftersale.mvp.ApplyAfterSellPresenter;
import com.bramenix.shellmall.bean.request.AfterSellCommitRequestBean;
import com.bramenix.shellmall.bean.request.AfterSellMoneyRequestBean;
import com.bramenix.shellmall.bean.response.AfterSaleReasonConfig;
import com.bramenix.shellmall.bean.response.AfterSaleTypeConfig;
import com.bramenix.shellmall.bean.response.FindAfterSaleBean;
import com.bramenix.shellmall.bean.response.GoodStatusConfig;
import com.bramenix.shellmall.bean.response.ImageWrapBean;
import com.bramenix.shellmall.bean.response.UploadImgFilesBean;
import com.bramenix.shellmall.listener.SoftKeyBoardListener;
import com.bramenix.shellmall.minecenter.component.PhotoPicker;
import com.bramenix.shellmall.utils.ClickUtil;
import com.bramenix.shellmall.utils.CompressImgUtil;
import com.bramenix.shellmall.utils.DialogEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplyAfterSellActivity extends BaseActivity implements ApplyAfterSellContract.View, View.OnClickListener {
    private LinearLayout mServiceType;
    private LinearLayout mStatus;
    private LinearLayout mReason;
    private LinearLayout mLlMoney;

    private TextView mTvService;
    private TextView mTvStatus;
    private TextView mTvReason;
        private TextView mTv1, mTv2, mTv3;
    private EditText mTvMoney;
    private TextView mTvMoneyDes, mTvRefundDes;
    private EditText mEtRefundDes;
    private TextView mTvMinus, mTvPlus, mTvNum;
    private RecyclerView mListPhotos;
    private TextView mTvCommit;
    private ImageView mBack;
    /**
     * mNum is the quantity being requested and mSkuCnt is its upper bound; both are set to the
     * server's count in showData, and the plus and minus buttons keep mNum within 1..mSkuCnt.
     */
    private int mNum, mSkuCnt = 1;
    private PhotoUploadAdapter mPhotoUploadAdapter;
    /**
     * Real photos sit before one trailing placeholder URI, so the real count is size() - 1 and
     * loops over real photos stop one short of the end.
     */
    private ArrayList<String> mPhotos;
    private ApplyAfterSellContract.Presenter mPresenter;
    private long mOrderId;
    private int mSkuid;
    private String mDrawablePath;
    /**
     * Boxed and null until showMoney or showFixAfterSale sets it; the amount watcher compares
     * typed values against it inside a try block.
     */
    private Double mFee;
    private List<AfterSaleTypeConfig> mAfterSaleTypeConfigs;
    private List<String> mServiceTypeList = new ArrayList<>();
    private List<String> mStatusList = new ArrayList<>();
    private List<String> mReasonList = new ArrayList<>();
    //售后类型
    private int mServiceTypeType = -1;
    //货物状态
    private int mStatusType = -1;
    //退款原因
    private int mReasonType = -1;
    /**
     * Stays 0 for a new application and takes the existing id from showFixAfterSale, then is sent
     * as the request id.
     */
    private int mAfterSaleId;
    private List<GoodStatusConfig> mGoodStatus;
    private List<AfterSaleReasonConfig> mReasons;
    /**
     * Codes passed to initCustomOptionPicker so the shared selection callback knows which level
     * was picked.
     */
    private final int SERVICE_TYPE = 161;
    private final int STATUS = 162;
    private final int REASON = 163;
    private OptionsPickerView pvCustomOptions;
    private int mSource;
    private String mRefundDes;
    private final int MAX_LENTH = 100;
    /**
     * True when mType is 2; it hides the money row and skips refund-amount validation, the fee
     * field in the request and every getMoney call.
     */
    private boolean mIsSupplement;
    /**
     * Reused for each money recalculation; its fields are overwritten just before each getMoney
     * call.
     */
    private AfterSellMoneyRequestBean afterSellMoneyRequestBean = new AfterSellMoneyRequestBean();
    /**
     * Index of the last chosen item at each level, used to preselect that row when a picker opens
     * again.
     */
    private int mServicePosition = 0, mStatusPosition = 0, mReasonPosition = 0;
    /**
     * Starts from the intent, 0 if absent, and is later replaced by the picked or restored service
     * type.
     */
    private int mType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_after_sell;
    }

    @Override
    protected void preworkAfterInitView() {

        Intent intent = getIntent();
        // Missing extras fall back to 0 for the order, SKU, source and type.
        mOrderId = intent.getLongExtra("order_id", 0);
        mSkuid = intent.getIntExtra("sku_id", 0);
        mSource = intent.getIntExtra("after_sale_source", 0);
        mType =  intent.getIntExtra("aftersale_type", 0);
        // mPresenter is only set through setPresenter, so initData checks it for null before
        // calling start.
        new ApplyAfterSellPresenter(this);
        // initData must run before initEvent because initEvent attaches a listener to
        // mPhotoUploadAdapter, which initData creates.
        initData();
        initEvent();
    }

    private void initEvent() {

        mServiceType.setOnClickListener(this);
        mStatus.setOnClickListener(this);
        mReason.setOnClickListener(this);
        mTvPlus.setOnClickListener(this);
        mTvMinus.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mEtRefundDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the last accepted text in mRefundDes. An edit that pushes past 100
                // characters, for example a paste reaching 105, restores the previous text. That
                // setText call fires this watcher again with an allowed length, which refreshes
                // the counter.
                if (s.length() <= MAX_LENTH) {
                    mRefundDes = s.toString();
                    mTvRefundDes.setText(s.length() + "/" + MAX_LENTH);
                } else {
                    mEtRefundDes.setText(mRefundDes);
                    mEtRefundDes.setSelection(mRefundDes.length());
                    FastToast.show("退款说明不得多于" + MAX_LENTH + "字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Text that does not parse, such as "" or ".", throws and is ignored. A larger
                    // value is replaced by the fee, e.g. with mFee 30.0, typing 35 leaves "30.0"
                    // with the cursor at the end.
                    if (Double.parseDouble(s.toString()) > mFee) {
                        FastToast.show("退款金额不得多于" + String.valueOf(mFee));
                        mTvMoney.setText(mFee + "");
                        mTvMoney.setSelection(mTvMoney.getText().toString().length());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPhotoUploadAdapter.setItemClickListener(new PhotoUploadAdapter.OnItemClickListener() {
            @Override
            public void add(View v, int position) {
                // The placeholder is counted in size(), so 6 - size() equals 5 minus the real
                // photos; with 2 photos plus the placeholder the limit is 3.
                ImagePicker.getInstance().setSelectLimit(6 - mPhotos.size());
                choosePhotos();
            }

            @Override
            public void delete(View v, int position) {
                // position comes from the adapter and indexes mPhotos directly; the limit is
                // recomputed so the next pick allows the freed slot.
                mPhotos.remove(position);
                ImagePicker.getInstance().setSelectLimit(6 - mPhotos.size());
                mPhotoUploadAdapter.setData(mPhotos);
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The submit button is hidden, not removed, while the soft keyboard is up and
                // returns when it closes.
                mTvCommit.setVisibility(View.INVISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mTvCommit.setVisibility(View.VISIBLE);
            }
        });
    }


    private void choosePhotos() {
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        // Request code 2001 is the only one onActivityResult accepts as a photo result.
        startActivityForResult(intent1, 2001);
    }

    private void initData() {
        // start triggers the config load whose result arrives in showData.
        if (null != mPresenter)
            mPresenter.start(mOrderId, mSkuid);

        // Reads the starting quantity from the layout's text, which must parse as an integer;
        // showData later overwrites it.
        mNum = Integer.parseInt(mTvNum.getText().toString());
        mPhotos = new ArrayList<>();
        mDrawablePath = getDrawablePath();
        // The placeholder URI goes in first so it stays last as photos are inserted at index 0.
        mPhotos.add(mDrawablePath);
        // Five-column vertical grid for photo thumbnails plus the add tile.
        mListPhotos.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        mPhotoUploadAdapter = new PhotoUploadAdapter(mPhotos, this);
        mListPhotos.setAdapter(mPhotoUploadAdapter);

        /**
         * 图片选择器初始化
         */
        initPickConfig();
    }

    private void initPickConfig() {

        PhotoPicker.INSTANCE.init(this, true, true, true, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the picker's item result code are handled; other result codes are
        // ignored without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 2001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The list is reversed and then each item is inserted at index 0, which keeps the
                // picked order ahead of older photos. With [A, P] and picks [x, y], reversing
                // gives [y, x], y makes [y, A, P], then x makes [x, y, A, P].
                Collections.reverse(images);
                for (ImageItem imageItem : images) {
                    // The compressed copy's path is stored instead of the original path.
                    String compressImage = CompressImgUtil.compressImage(imageItem.path);
                    mPhotos.add(0, compressImage);
                }
                mPhotoUploadAdapter.setData(mPhotos);
            } else {
                Toast.makeText(ApplyAfterSellActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String getDrawablePath() {
        String photoUri = "android.resource://"
                + getResources().getResourcePackageName(R.mipmap.photo) + '/'
                + getResources().getResourceTypeName(R.mipmap.photo) + '/'
                + getResources().getResourceEntryName(R.mipmap.photo);
        return photoUri;
    }

    @Override
    protected void initView() {
        mServiceType = (LinearLayout) findViewById(R.id.ll_service_type);
        mStatus = (LinearLayout) findViewById(R.id.ll_shell_status);
        mReason = (LinearLayout) findViewById(R.id.ll_aftersell_reason);
        mTvService = (TextView) findViewById(R.id.tv_service);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvReason = (TextView) findViewById(R.id.tv_reason);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTv2 = (TextView) findViewById(R.id.tv2);
        mTv3 = (TextView) findViewById(R.id.tv3);
        mTvMoney = (EditText) findViewById(R.id.tv_money);
        mTvMoneyDes = (TextView) findViewById(R.id.tv_money_des);
        mEtRefundDes = (EditText) findViewById(com.rentador.shellmall.R.id.et_refund_des);
        mTvRefundDes = (TextView) findViewById(com.rentador.shellmall.R.id.tv_refund_des);
        mTvMinus = (TextView) findViewById(R.id.tv_minus);
        mTvPlus = (TextView) findViewById(R.id.tv_plus);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mListPhotos = (RecyclerView) findViewById(com.rentador.shellmall.R.id.list_photos);
        mTvCommit = (TextView) findViewById(com.rentador.shellmall.R.id.tv_commit);
        mBack = (ImageView) findViewById(com.rentador.shellmall.R.id.iv_back);
        mLlMoney = (LinearLayout) findViewById(R.id.ll_money);
    }

    @Override
    public void setPresenter(ApplyAfterSellContract.Presenter presenter) {
        mPresenter = presenter;

    }

    @Override
    public void showError(String error) {
        FastToast.show(error);
    }

    @Override
    public void showData(List<AfterSaleTypeConfig> config, int skuCnt) {
        // Clears the type descriptions before refilling them so repeated calls do not add
        // duplicates.
        mServiceTypeList.clear();

        mAfterSaleTypeConfigs = config;
        // The requested quantity defaults to the full count the server allows.
        mSkuCnt = skuCnt;
        mNum = skuCnt;
        if (mSource == 1) {
            // mAfterSaleTypeConfigs is assigned above before getInfo, because showFixAfterSale
            // walks that list to restore the chosen type.
            mPresenter.getInfo(mOrderId, mSkuid);
        }
        for (int i = 0; i < mAfterSaleTypeConfigs.size(); i++) {
            AfterSaleTypeConfig config1 = mAfterSaleTypeConfigs.get(i);
            mServiceTypeList.add(config1.describe);

            // Preselects the type passed in the intent, which loads its status list and sets the
            // money row. With the default 0 this only matches a config whose type is 0.
            if (mType == config1.type) {
                mServiceTypeType = mType;
                getStatus(config1.goodStatus);
                mServicePosition = i;
                mTvService.setText(config1.describe);
                mTv1.setVisibility(View.GONE);
                setMoneyStatus();

            }
        }
        mTvNum.setText(skuCnt + "");

    }

    private void setMoneyStatus() {
        // type 2 needs no refund amount, so the money row is hidden
        mIsSupplement = mType == 2;
        // Toggles the money row on the current mType, so callers must set mType first.
        mLlMoney.setVisibility(mType == 2? View.GONE :View.VISIBLE);
    }


    @Override
    public void showMoney(double money) {
        // The fee becomes the cap enforced by the amount watcher; writing the same value into the
        // field does not exceed it.
        mFee = money;
        mTvMoneyDes.setText(getResources().getString(R.string.money_symbol) + " ");
        mTvMoney.setText(money + "");
    }

    @Override
    public void showUpLoadSucc(UploadImgFilesBean bean) {
        // getCommit has already rejected any -1 selection, so the three codes copied below are
        // real choices.
        AfterSellCommitRequestBean requestBean = new AfterSellCommitRequestBean();
        requestBean.id = mAfterSaleId;
        requestBean.orderId = mOrderId;
        requestBean.skuId = mSkuid;
        requestBean.skuCnt = mNum;
        requestBean.afterSaleType = mServiceTypeType;
        requestBean.goodStatus = mStatusType;
        requestBean.reasonId = mReasonType;
        if (!mIsSupplement) {
            // Parsed only when the money row is shown; getCommit has already checked that this
            // text is a number greater than 0.
            requestBean.fee = Double.parseDouble(mTvMoney.getText().toString());
        }

        String describe = mEtRefundDes.getText().toString().trim();
        if (describe.length() > 0) {
            requestBean.describe = describe;
        } else {
            // Blank or whitespace-only text is sent as null rather than as an empty string.
            requestBean.describe = null;
        }

        ArrayList<String> imgs = new ArrayList<>();
        if (bean != null) {
            List<ImageWrapBean> urlImgs = bean.imgs;
            for (int i = 0; i < urlImgs.size(); i++) {
                imgs.add(urlImgs.get(i).imageUrl);
            }
        }
        // The loop stops before the last index so the placeholder URI is left out.
        for (int i = 0; i < mPhotos.size() - 1; i++) {
            if (mPhotos.get(i).startsWith("http://") || mPhotos.get(i).startsWith("https://"))
                imgs.add(mPhotos.get(i));
        }
        requestBean.urls = imgs;

        mPresenter.commit(requestBean);
    }

    @Override
    public void commitSucc() {
        // Posted as sticky with code 0 and true so a subscriber that registers after this screen
        // finishes still receives it.
        EventBus.getDefault().postSticky(new DialogEvent<Boolean>(0, true));
        finish();
    }


    @Override
    public void showFixAfterSale(FindAfterSaleBean bean) {

        // Restores the stored application. Levels are rebuilt in order, type then status then
        // reason, because getStatus fills mGoodStatus and getReason fills mReasons, which the next
        // loop reads.
        mNum = bean.skuCnt;
        // The stored fee is a string and becomes the new cap for the amount field.
        mFee = Double.parseDouble(bean.fee);
        mType = bean.afterSaleType;
        // Uses the restored type, so an application of type 2 hides the money row.
        setMoneyStatus();

        for (int i = 0; i < mAfterSaleTypeConfigs.size(); i++) {
            AfterSaleTypeConfig config = mAfterSaleTypeConfigs.get(i);
            mServiceTypeList.add(config.describe);

            if (bean.afterSaleType == config.type) {
                mServiceTypeType = bean.afterSaleType;
                getStatus(config.goodStatus);
                mServicePosition = i;
                mTvService.setText(config.describe);
                mTv1.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < mGoodStatus.size(); i++) {
            GoodStatusConfig config = mGoodStatus.get(i);
            if (bean.goodStatus == config.type) {
                mStatusType = config.type;
                getReason(config.reasons);
                mStatusPosition = i;
                mTvStatus.setText(config.describe);
                mTv2.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < mReasons.size(); i++) {
            AfterSaleReasonConfig config = mReasons.get(i);
            if (bean.reasonId == config.type) {
                mReasonType = config.type;
                mReasonPosition = i;
                mTvReason.setText(config.describe);
                mTv3.setVisibility(View.GONE);
            }
        }
        mAfterSaleId = bean.afterSaleId;
        mEtRefundDes.setText(bean.describe);
        mTvMoneyDes.setText(getResources().getString(R.string.money_symbol) + " ");
        if (!mIsSupplement) {
            mTvMoney.setText(mFee + "");
        }
        mTvNum.setText(mNum + "");

        // The photo list is rebuilt with the placeholder first, and each URL is inserted at index
        // 0, so the URLs appear in reverse: [a, b] becomes [b, a, P].
        mPhotos.clear();
        String drawablePath = getDrawablePath();
        mPhotos.add(drawablePath);
        for (String url : bean.urls) {
            mPhotos.add(0, url);
        }
        mPhotoUploadAdapter.setData(mPhotos);
    }

    @Override
    public void onClick(View v) {

        // Handling continues only when ClickUtil.isFastClick() returns true; otherwise the click
        // is dropped.
        if (!ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_service_type://选择服务类型
                // Rebuilt from the configs on each open so the picker shows exactly one entry per
                // type.
                mServiceTypeList.clear();

                if (mAfterSaleTypeConfigs == null) {
                    showError("网络错误");
                    return;
                }
                for (int i = 0; i < mAfterSaleTypeConfigs.size(); i++) {
                    AfterSaleTypeConfig config = mAfterSaleTypeConfigs.get(i);
                    mServiceTypeList.add(config.describe);

                }
                hideKeyBoard();
                initCustomOptionPicker(mServiceTypeList, SERVICE_TYPE);
                pvCustomOptions.show();

                break;
            case R.id.ll_shell_status://选择货物状态
                // Empty until a service type has been chosen or restored, because only getStatus
                // fills it.
                if (mStatusList.size() <= 0) {
                    showError("请先选择服务类型");
                    return;
                }
                hideKeyBoard();
                initCustomOptionPicker(mStatusList, STATUS);
                pvCustomOptions.show();
                break;
            case R.id.ll_aftersell_reason://选择退款原因
                if (mReasonList.size() <= 0) {
                    showError("请先选择货物状态");
                    return;
                }
                hideKeyBoard();
                initCustomOptionPicker(mReasonList, REASON);
                pvCustomOptions.show();
                break;
            case R.id.tv_minus://数量减
                // The quantity floor is 1. Each change asks the presenter for a new amount,
                // delivered to showMoney. reasonId may still be -1 if no reason has been picked.
                if (mNum <= 1) {
                    FastToast.show("数量无法再少了");
                } else {
                    mNum = mNum - 1;
                    mTvNum.setText(mNum + "");
                    afterSellMoneyRequestBean.orderId = mOrderId;
                    afterSellMoneyRequestBean.skuId = mSkuid;
                    afterSellMoneyRequestBean.reasonId = mReasonType;
                    afterSellMoneyRequestBean.skuCnt = mNum;
                    if (!mIsSupplement) {
                        mPresenter.getMoney(afterSellMoneyRequestBean);
                    }
                }
                break;
            case R.id.tv_plus://数量加
                // The ceiling is the count the server reported in showData.
                if (mNum < mSkuCnt) {
                    mNum = mNum + 1;
                    mTvNum.setText(mNum + "");
                    afterSellMoneyRequestBean.orderId = mOrderId;
                    afterSellMoneyRequestBean.skuId = mSkuid;
                    afterSellMoneyRequestBean.reasonId = mReasonType;
                    afterSellMoneyRequestBean.skuCnt = mNum;
                    if (!mIsSupplement) {
                        mPresenter.getMoney(afterSellMoneyRequestBean);
                    }
                } else {
                    FastToast.show("申请数量已达上限");
                }
                break;
            case com.rentador.shellmall.R.id.tv_commit://提交申请
                getCommit();
                break;
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getCommit() {
        // Checks run in form order, and the first failure shows its message and stops the submit.
        if (mServiceTypeType == -1) {
            FastToast.show("请选择服务类型");
            return;
        }
        if (mStatusType == -1) {
            FastToast.show("请选择货物状态");
            return;
        }
        //退款原因 为必填
        if (mReasonType == -1) {
            FastToast.show("请选择退款原因");
            return;
        }
        //退款金额
        if (!mIsSupplement) {
            String s = mTvMoney.getText().toString().trim();
            try {
                if (TextUtils.isEmpty(s) || Double.parseDouble(s) <= 0) {
                    FastToast.show("退款金额必须大于0");
                    return;
                }
            } catch (Exception e) {
                FastToast.show("退款金额格式不正确");
                mTvMoney.setText("");
                return;
            }
        }
        //退款说明至少10个字
        if (mEtRefundDes.getText().toString().trim().length() < 10) {
            FastToast.show("退款原因不少于10个字");
            return;
        }
        // More than one entry means at least one real photo besides the placeholder. Uploading
        // leads on to showUpLoadSucc; with no photos it is called directly with null.
        if (mPhotos.size() > 1) {
            mPresenter.uploadPhoto(mPhotos);
        } else {
            showUpLoadSucc(null);
        }
    }

    private void initCustomOptionPicker(List<String> list, final int Type) {//条件选择器初始化，自定义布局

        // A new picker is built on each open. The callback finds the config by comparing its
        // description with the chosen text, so if two descriptions are equal the later one wins.
        pvCustomOptions =
                new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                    switch (Type) {
                        case SERVICE_TYPE:
                            mTv1.setVisibility(View.GONE);
                            for (int i = 0; i < mAfterSaleTypeConfigs.size(); i++) {
                                AfterSaleTypeConfig config = mAfterSaleTypeConfigs.get(i);
                                if (config.describe.equals(list.get(options1))) {
                                    mServiceTypeType = config.type;
                                    getStatus(config.goodStatus);
                                    mServicePosition = i;
                                    mType = config.type;
                                    setMoneyStatus();
                                }
                            }

                            // Picking the text already shown returns here, after the status list
                            // has been refreshed but before the lower levels are cleared, so the
                            // existing status and reason stay.
                            if (mTvService.getText().toString().equals(list.get(options1))) {
                                return;
                            }
                            mTvService.setText(list.get(options1));
                            // A new type invalidates the lower choices: status and reason are
                            // blanked with their hint views shown again, and both codes go back to
                            // -1. mStatusList was already refilled by getStatus, so only the
                            // reason list is emptied.
                            mTvStatus.setText("");
                            mTv2.setVisibility(View.VISIBLE);
                            mTvReason.setText("");
                            mTv3.setVisibility(View.VISIBLE);
                            mStatusType = -1;
                            mReasonType = -1;
                            mReasonList.clear();
                            break;
                        case STATUS://货物
                            mTv2.setVisibility(View.GONE);
                            for (int i = 0; i < mGoodStatus.size(); i++) {
                                GoodStatusConfig config = mGoodStatus.get(i);
                                if (config.describe.equals(list.get(options1))) {
                                    mStatusType = config.type;
                                    getReason(config.reasons);
                                    mStatusPosition = i;
                                }
                            }

                            if (mTvStatus.getText().toString().equals(list.get(options1))) {
                                return;
                            }
                            // A new status clears only the reason; mReasonList was already
                            // refilled by getReason above.
                            mTvStatus.setText(list.get(options1));
                            mTvReason.setText("");
                            mTv3.setVisibility(View.VISIBLE);
                            mReasonType = -1;
                            break;
                        case REASON:
                            mTv3.setVisibility(View.GONE);
                            for (int i = 0; i < mReasons.size(); i++) {
                                AfterSaleReasonConfig config = mReasons.get(i);
                                if (config.describe.equals(list.get(options1))) {
                                    mReasonType = config.type;
                                    mReasonPosition = i;
                                }
                            }

                            if (mTvReason.getText().toString().equals(list.get(options1))) {
                                return;
                            }
                            mTvReason.setText(list.get(options1));
                            // Choosing a different reason asks for a new refund amount with the
                            // current quantity.
                            afterSellMoneyRequestBean.orderId = mOrderId;
                            afterSellMoneyRequestBean.skuId = mSkuid;
                            afterSellMoneyRequestBean.reasonId = mReasonType;
                            afterSellMoneyRequestBean.skuCnt = mNum;
                            if (!mIsSupplement) {
                                mPresenter.getMoney(afterSellMoneyRequestBean);
                            }
                            break;
                        default:
                            break;
                    }
                })
                        .isCenterLabel(false)
                        .setContentTextSize(18)
                        .setTitleSize(16)
                        .setLineSpacingMultiplier(2.2f)
                        .setDividerColor(Color.parseColor("#f1f1f1"))
                        .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                            final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                            TextView ivCancel = (TextView) v.findViewById(com.rentador.shellmall.R.id.iv_cancel);
                            tvFinish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData sends the wheel's current index to the selection
                                    // callback above; cancel just closes without it.
                                    pvCustomOptions.returnData();
                                    pvCustomOptions.dismiss();
                                }
                            });

                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvCustomOptions.dismiss();
                                }
                            });

                        })
                        .isDialog(false)
                        .build();

        // Preselects the index stored from the last pick at this level, 0 if none.
        pvCustomOptions.setPicker(list);
        switch (Type) {
            case SERVICE_TYPE:
                pvCustomOptions.setSelectOptions(mServicePosition);
                break;
            case STATUS://货物
                pvCustomOptions.setSelectOptions(mStatusPosition);
                break;
            case REASON:
                pvCustomOptions.setSelectOptions(mReasonPosition);
                break;
            default:
                break;
        }
    }

    private void hideKeyBoard() {
        try {
            // Any exception from hiding the keyboard is caught and ignored.
            KeyBoardUtil.hide(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void failedLoad() {

    }

    @Override
    public void endLoad() {

    }

    @Override
    public void start() {

    }

    /**
     * Stores the reason configs and a description list with the same order, so a picker index maps
     * directly to an entry in mReasons.
     */
    private void getReason(List<AfterSaleReasonConfig> reasons) {
        mReasons = reasons;
        mReasonList.clear();
        for (int i = 0; i < reasons.size(); i++) {
            AfterSaleReasonConfig config = reasons.get(i);
            mReasonList.add(config.describe);
        }
    }

    /**
     * Same parallel-list pattern for goods statuses; mStatusList indices match mGoodStatus, which
     * the STATUS picker callback and showFixAfterSale search.
     */
    private void getStatus(List<GoodStatusConfig> goodStatus) {
        mGoodStatus = goodStatus;
        mStatusList.clear();
        for (int i = 0; i < goodStatus.size(); i++) {
            GoodStatusConfig config = goodStatus.get(i);
            mStatusList.add(config.describe);
        }


    }
}

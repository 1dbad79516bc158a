/*
 * Runs a bottom-sheet dialog in which the shopper picks one value per product property, sets a
 * quantity, and confirms with an add button or a buy button. onCreateDialog builds one tag per
 * property value through loadFlowLayouts and can restore a saved choice from the arguments. Each
 * tag click edits the shared mapList and hasSelectSku, then calls funSelect when every property
 * has a value or fun when some are missing. Both routines rebuild the path string, look up the SKU
 * with its price and image, and grey out tags whose combination with the current choice leads only
 * to SKUs with zero storage. The host calls setShellInfo and the other setters before the dialog
 * is created. The chosen count and SKU leave through OnDetailActListener on add, on buy and in
 * onDestroy.
 */
package com.bramenix.shellmall.product.shelldetail.shellselect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.base.BaseDialogFragment;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.PriceInfoBean;
import com.bramenix.shellmall.bean.response.PropertyNameBean;
import com.bramenix.shellmall.bean.response.PropertyValueBean;
import com.bramenix.shellmall.bean.response.SkuBean;
import com.bramenix.shellmall.bean.response.SkuContentBean;
import com.bramenix.shellmall.bean.transform.ShellInfoBean;
import com.bramenix.shellmall.listener.OnDetailActListener;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.product.shelldetail.bigpic.ShellMainInfoActivity;
import com.bramenix.shellmall.utils.ClickUtil;
import com.bramenix.shellmall.view.FlowLayout;
import com.bramenix.shellmall.view.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields are declared beside the methods that use them and all live as long as the fragment; mView
 * and mBuilder are reused if onCreateDialog runs again for the same instance.
 */
public class ShelleSelectDailogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * True only once the chosen values resolve to an SKU id; add and buy refuse to act without it,
     * and onDestroy uses it to choose between the full path and the partial one.
     */
    private boolean mSelect;
    /**
     * URL of the image in the thumbnail; funSelect and fun compare against it so Glide reloads
     * only when the SKU or value image differs, and the thumbnail click opens whatever it holds at
     * that moment.
     */
    private String imageUrl = "";

    /**
     * Set through setPayment; the value 2 hides the add button in onCreateDialog.
     */
    private int payment = -1;

    /**
     * Reads the launch arguments. getInt yields 0 when "hottotal" is absent, so the caller passes
     * -1 for no hot-sale limit. mHotCanBuyNum keeps the raw limit for the label, while mHotTotal
     * is capped at 5 for the stepper: a hottotal of 8 shows a limit of 8 in the label, but plus
     * stops at 5.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mNum = getArguments().getString("count");
        mHotTotal = getArguments().getInt("hottotal");
        mHotCanBuyNum = mHotTotal;
        mHotTotal = mHotTotal > 5 ? 5 : mHotTotal;
        // The restored "pid:vid" list and its path string are optional. A missing string throws on
        // length(); the catch then leaves append as it was, and type keeps whatever was read
        // before the throw.
        try {
            type = getArguments().getStringArrayList("mDetailPicFragment");
            String str = getArguments().getString("mDetailPicFragmentAppend");
            StringBuilder append = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                append.append(str.charAt(i));
            }
            this.append = append;
        } catch (Exception e) {
        }
    }

    /**
     * Clears the window background as the view is created, so no default frame shows before
     * onStart applies the full window layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Applied in onStart, after the dialog exists. The live window is docked at the bottom at
        // full width and content height, and uses the bottom slide animation style.
        Window window = getDialog().getWindow();
        //设置背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        attributes.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        attributes.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(attributes);
    }


    /**
     * Builder and inflated view are created once and reused if the dialog is built again.
     */
    private AlertDialog.Builder mBuilder = null;
    private View mView = null;
    private TextView mAdd;
    private List<String> priceList = new ArrayList<>();

    /**
     * Product data supplied by setShellInfo; while it is null, onCreateDialog falls back to the
     * default dialog.
     */
    private ShellInfoBean mShellInfoBean;
    private TextView mInfoSec;
    /**
     * Number of properties, which is how many values must be chosen before a click calls
     * funSelect. It becomes 1 when props is null.
     */
    private int mClickableSize = 0;
    /**
     * Set through setNewcomer; true hides the add button.
     */
    private boolean newcomer = false;

    /**
     * Builds the content only when product data is present. textList is cleared first because
     * loadFlowLayouts refills it with sold-out value names while the tags are created.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (null == mShellInfoBean) {
            return super.onCreateDialog(savedInstanceState);
        }
        textList.clear();
        if (null == mBuilder && null != getActivity()) {
            mBuilder = new AlertDialog.Builder(getActivity());
        }

        if (null == mView && null != getContext()) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_selectsku, null);
        }
        ImageView mClose = mView.findViewById(R.id.iv_close);
        mInfoSec = mView.findViewById(R.id.tv_infosec);
        mPrice = mView.findViewById(com.rentador.shellmall.R.id.tv_price);
        mMinus = mView.findViewById(R.id.iv_minus);
        mPlus = mView.findViewById(R.id.iv_plus);
        mBuyNum = mView.findViewById(R.id.tv_buynum);
        mCanBuyNum = mView.findViewById(R.id.tv_canbuynum);
        mAdd = mView.findViewById(R.id.tv_add);
        mBuy = mView.findViewById(com.rentador.shellmall.R.id.tv_buy);
        mShell = mView.findViewById(R.id.iv_shell);
        mMoney = mView.findViewById(R.id.tv_money);
        mLlSelect = mView.findViewById(R.id.ll_select);
        mRlNumber = mView.findViewById(R.id.rl_number);
        mTvPreheat = mView.findViewById(R.id.tv_preheat);
        mLlAddAndBuy = mView.findViewById(R.id.ll_add_and_buy);

        // Before the sale opens, the quantity row and both action buttons are hidden, and the
        // preheat time text shows in their place.
        if (mPreheat) {
            mRlNumber.setVisibility(View.GONE);
            mLlAddAndBuy.setVisibility(View.GONE);
            mTvPreheat.setVisibility(View.VISIBLE);
            mTvPreheat.setText(mPreheatTime);
        } else {
            mRlNumber.setVisibility(View.VISIBLE);
            mLlAddAndBuy.setVisibility(View.VISIBLE);
            mTvPreheat.setVisibility(View.GONE);
        }

        LinearLayout flInfo = mView.findViewById(R.id.ll_infosec);

        // Any exception while formatting the base price is swallowed, and the price text keeps its
        // layout value.
        try {
            mPrice.setText(getResources().getString(R.string.money_symbol) + mShellInfoBean.getPrice());
        } catch (Exception e) {
        }

        mClose.setOnClickListener(this);
        mMinus.setOnClickListener(this);
        mPlus.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mBuy.setOnClickListener(this);
        try {
            imageUrl = mShellInfoBean.getImageUrl();
        } catch (Exception e) {
        }
        // The count comes from the "count" argument, which defaults to "1". A hot-sale limit of -1
        // hides the limit label; any other value shows the uncapped mHotCanBuyNum.
        mBuyNum.setText(mNum);
        if (mHotTotal == -1) {
            mCanBuyNum.setVisibility(View.GONE);
        } else {
            mCanBuyNum.setVisibility(View.VISIBLE);
            mCanBuyNum.setText("本次特卖限购" + mHotCanBuyNum + "件");
        }

        // Sets the initial stepper colours. Light grey marks the side that cannot move, so at 1
        // minus is grey and at 5 plus is grey; other counts leave both dark.
        if ("1".equals(mBuyNum.getText().toString())) {
            mMinus.setTextColor(Color.parseColor("#b2b2b2"));
            mPlus.setTextColor(Color.parseColor("#222222"));
        } else if ("5".equals(mBuyNum.getText().toString())) {
            mMinus.setTextColor(Color.parseColor("#222222"));
            mPlus.setTextColor(Color.parseColor("#b2b2b2"));
        } else {
            mMinus.setTextColor(Color.parseColor("#222222"));
            mPlus.setTextColor(Color.parseColor("#222222"));
        }

        // Opens the large-picture screen with imageUrl read at click time, so it shows any SKU or
        // value image chosen since the dialog opened.
        mShell.setOnClickListener(v -> {
            Intent intent = new Intent();
            ArrayList<String> list = new ArrayList();
            list.add(imageUrl);
            intent.putStringArrayListExtra("detail", list);
            intent.setClass(getActivity(), ShellMainInfoActivity.class);
            startActivity(intent);
        });
        // Loads the product image with 4dp rounded corners, showing the placeholder until it
        // arrives.
        Glide.with(BaseApplication.getAppContext()).load(imageUrl).transforms(
                new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.empty_item).into(mShell);
        // A null props list throws on size(); the catch sets mClickableSize to 1, and the tag loop
        // below is skipped.
        List<PropertyNameBean> props = mShellInfoBean.getProps();
        try {
            mClickableSize = props.size();
        } catch (Exception e) {
            mClickableSize = 1;
        }
        // Each property gets one inflated row, with its name as the label and one tag per value in
        // a FlowLayout. The property index i is passed as the tag's position, which later places
        // the choice in mapList and keys hasSelectSku. The loop stops if the fragment has lost its
        // context.
        if (props != null && props.size() > 0) {
            View ll;
            for (int i = 0; i < props.size(); i++) {
                if (getContext() != null) {
                    ll = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_info, null, false);
                } else {
                    break;
                }
                TextView mSizedes = ll.findViewById(R.id.tv_sizedes);
                DpUtil.setMargins(mSizedes, DpUtil.dip2px(BaseApplication.getAppContext(), 16), 0, 0, 0);
                FlowLayout mInfo = ll.findViewById(R.id.fl_info);
                for (int k = 0; k < props.get(i).values.size(); k++) {
                    loadFlowLayouts(mInfo, props.get(i).values.get(k).name, i, props.get(i).pid, props.get(i).values.get(k).vid, props.get(i).name, props.get(i).values.get(k).name);
                }
                mSizedes.setText(props.get(i).name);
                flInfo.addView(ll);
            }
        }
        // Restores a saved choice. Each entry of type is "pid:vid", split at its first colon:
        // "12:34" matches the tag whose pid is 12 and vid is 34, which is highlighted and recorded
        // the same way a click records it.
        if (type != null && type.size() > 0) {
            for (int j = 0; j < type.size(); j++) {
                for (int k = 0; k < mList.size(); k++) {
                    if (type.get(j).substring(0, type.get(j).indexOf(":")).equals("" + mList.get(k).getPid()) && type.get(j).substring(type.get(j).indexOf(":") + 1, type.get(j).length()).equals("" + mList.get(k).getVid())) {
                        tv2 = mList.get(k).getTv();
                        tv2.setTextColor(Color.parseColor("#ffffff"));
                        tv2.setBackgroundResource(R.drawable.bg_tag_select);
                        hasSelectSku.put("" + mList.get(k).getPosition(), mList.get(k).getInfo());
                        map = new HashMap(16);
                        map.put("key", "" + mList.get(k).getPid());
                        map.put("value", "" + mList.get(k).getVid());
                        map.put("pidname", mList.get(k).getPidName());
                        map.put("vidname", mList.get(k).getVidName());
                        // Inserts at the property index when mapList already holds more entries
                        // than that index, otherwise appends. With two properties, restoring Size
                        // (position 1) into an empty list appends it, and Color (position 0) is
                        // then inserted before it, giving [Color, Size].
                        if (mList.get(k).getPosition() >= mapList.size()) {
                            mapList.add(map);
                        } else {
                            mapList.add(mList.get(k).getPosition(), map);
                        }
                        mWord = mList.get(k).getVidName();
                    }
                }

                // Compares the saved path in append with each SKU's propPath. An exact match
                // supplies skuId and marks the choice complete before funSelect derives it again.
                List<SkuBean> skus = mShellInfoBean.getSkus();
                if (skus != null && skus.size() > 0) {
                    for (int k = 0; k < skus.size(); k++) {
                        if (append.toString().equals(skus.get(k).propPath)) {
                            skuId = skus.get(k).skuId;
                            mSelect = true;
                        }
                    }
                }
                // Builds the display text from the restored vidname values joined by "、". It then
                // refreshes prices and disabled tags through funSelect when the SKU matched, or
                // through fun otherwise.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mapList.size(); i++) {
                    append.append(i == mapList.size() - 1 ? "" : ";");
                    sb.append(mapList.get(i).get("vidname"));
                    mSelectText = sb;
                    sb.append(i == mapList.size() - 1 ? "" : "、");
                }
                if (mSelect) {
                    funSelect();
                } else {
                    fun();
                }

                // The restored names replace the prompt only when the SKU matched; otherwise the
                // prompt set by fun stays.
                if (mSelect) {
                    try {
                        mInfoSec.setText(mSelectText.toString());
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // With nothing to restore, the prompt lists every property name joined by "、":
            // properties Color and Size give 请选择Color、Size.
            StringBuilder sb = new StringBuilder();
            if (props != null && props.size() > 0) {
                for (int i = 0; i < props.size(); i++) {
                    sb.append(props.get(i).name);
                    sb.append(props.size() == (i + 1) ? "" : "、");
                }
            }
            mInfoSec.setText("请选择" + sb.toString());
        }


        // The dialog is cancelled on an outside touch. The price colour depends on the LoginConfig
        // user level: levels above 1 use dark text, others use the red colour resource.
        mBuilder.setView(mView);
        mAlertDialog = mBuilder.create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        if (LoginConfig.getInstance().userLevel > 1) {
            mPrice.setTextColor(Color.parseColor("#222222"));
        } else {
            mPrice.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_e6000f));
        }

        // The add button is hidden for newcomers and when payment is 2; the buy button stays
        // visible in both cases.
        mAdd.setVisibility(newcomer ? View.GONE : View.VISIBLE);
        if (payment == 2) {
            mAdd.setVisibility(View.GONE);
        }

        return mAlertDialog;
    }

    /**
     * Quantity text taken from the "count" argument. onCreateDialog copies it into mBuyNum, and
     * from then on the stepper reads and rewrites mBuyNum.
     */
    private String mNum = "1";
    private TextView mPrice;
    private TextView mMinus;
    private TextView mPlus;
    private TextView mBuyNum;
    private TextView mCanBuyNum;
    /**
     * -1 means no hot-sale limit; any other value is the per-order cap, at most 5 after onAttach.
     */
    private int mHotTotal = -1;
    /**
     * Uncapped hot-sale limit, shown only in the limit label.
     */
    private int mHotCanBuyNum = -1;
    private TextView mBuy;
    private TextView mMoney;
    private ImageView mShell;
    /**
     * Id of the resolved SKU, or -1 while none is resolved. The stepper reads this SKU's storage
     * to cap the count.
     */
    private int skuId = -1;

    /**
     * Ignores the tap unless ClickUtil.isFastClick() returns true, then dispatches by view id.
     */
    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                mAlertDialog.dismiss();
                break;
            case R.id.iv_minus:
                // The cap here is the SKU storage limited to 5, or 5 when no SKU is resolved. It
                // only decides whether plus turns grey when the count is already 1, and the
                // hot-sale limit is not consulted.
                List<SkuContentBean> skuInfo = null;
                int total = 5;
                if (skuId != -1) {
                    skuInfo = mShellInfoBean.getSkuInfo();
                    for (int i = 0; i < skuInfo.size(); i++) {
                        if (skuId == skuInfo.get(i).skuId) {
                            total = skuInfo.get(i).storage > 5 ? 5 : skuInfo.get(i).storage;
                        }
                    }
                }

                // At 1 the count stays and a toast explains why. Otherwise the count drops by one,
                // and minus greys when it reaches 1: a count of 2 becomes 1, with minus grey and
                // plus dark.
                if (Integer.valueOf(mBuyNum.getText().toString()) == 1) {
                    mMinus.setTextColor(Color.parseColor("#b2b2b2"));
                    mPlus.setTextColor(Color.parseColor(total == 1 ? "#b2b2b2" : "#222222"));
                    FastToast.show("不能再少啦~");
                } else {
                    if (Integer.valueOf(mBuyNum.getText().toString()) - 1 == 1) {
                        mBuyNum.setText((Integer.valueOf(mBuyNum.getText().toString())-1) + "");
                        mMinus.setTextColor(Color.parseColor("#b2b2b2"));
                        mPlus.setTextColor(Color.parseColor("#222222"));
                    } else {
                        mBuyNum.setText((Integer.valueOf(mBuyNum.getText().toString())-1) + "");
                        mMinus.setTextColor(Color.parseColor("#222222"));
                        mPlus.setTextColor(Color.parseColor("#222222"));
                    }
                }
                break;
            case R.id.iv_plus:
                // Cap is the hot-sale limit when one is set, else the resolved SKU's storage
                // limited to 5, else 5. A storage of 3 gives a cap of 3; a storage of 0 gives 0,
                // so every tap only shows the stock toast.
                int totals = 5;
                if (mHotTotal == -1) {
                    if (skuId != -1) {
                        skuInfo = mShellInfoBean.getSkuInfo();
                        for (int j = 0; j < skuInfo.size(); j++) {
                            if (skuId == skuInfo.get(j).skuId) {
                                totals = skuInfo.get(j).storage > 5 ? 5 : skuInfo.get(j).storage;
                            }
                        }
                    }
                } else {
                    totals = mHotTotal;
                }
                // At or above the cap the count stays. The toast names the stock left when the cap
                // is under 5, the 5-item limit otherwise, or the per-order limit during a hot
                // sale. Below the cap the count rises by one, and plus greys once it reaches the
                // cap: with a cap of 3, a count of 2 becomes 3 and plus turns grey.
                if (Integer.valueOf(mBuyNum.getText().toString()) >= totals) {
                    mPlus.setTextColor(Color.parseColor("#b2b2b2"));
                    mMinus.setTextColor(Color.parseColor(totals == 1 ? "#b2b2b2" : "#222222"));
                    if (mHotTotal == -1) {
                        FastToast.show(totals < 5 ? "商品库存仅剩" + totals : "商品限购5件");
                    } else {
                        FastToast.show("每单限购" + totals + "件");
                    }

                } else {
                    if (Integer.valueOf(mBuyNum.getText().toString()) + 1 >= totals) {
                        mBuyNum.setText((Integer.valueOf(mBuyNum.getText().toString()) + 1) + "");
                        mPlus.setTextColor(Color.parseColor("#b2b2b2"));
                        mMinus.setTextColor(Color.parseColor("#222222"));
                    } else {
                        mBuyNum.setText((Integer.parseInt(mBuyNum.getText().toString()) + 1) + "");
                        mMinus.setTextColor(Color.parseColor("#222222"));
                        mPlus.setTextColor(Color.parseColor("#222222"));
                    }
                }
                break;
            case R.id.tv_add:
                // Both add and buy call mOnDetailActListener without a null check, so
                // setDetailActListener is needed before either button is tapped.
                if (!mSelect) {
                    FastToast.show("请选择商品");
                } else {
                    // Add sends onIdsUpdate with [count, skuId], then onSelectionUpdate with
                    // [count, skuId, 0]. Buy sends onSelectionUpdate with only [count, skuId].
                    List<Integer> numList = new ArrayList<>();
                    numList.add(Integer.parseInt(mBuyNum.getText().toString()));
                    numList.add(skuId);
                    mOnDetailActListener.onIdsUpdate(numList);
                    List<Integer> ids = new ArrayList<>();
                    ids.add(Integer.parseInt(mBuyNum.getText().toString()));
                    ids.add(skuId);
                    ids.add(0);
                    mOnDetailActListener.onSelectionUpdate(ids);
                }
                break;
            case com.rentador.shellmall.R.id.tv_buy:
                if (!mSelect) {
                    FastToast.show("请选择商品");
                } else {
                    List<Integer> ids = new ArrayList<>();
                    ids.add(Integer.parseInt(mBuyNum.getText().toString()));
                    ids.add(skuId);
                    mOnDetailActListener.onSelectionUpdate(ids);
                }
                break;
        }
    }

    /**
     * Saved "pid:vid" strings from the arguments, used only to restore a choice in onCreateDialog.
     */
    private ArrayList<String> type;
    /**
     * Path of the current choice: "pid:vid" pairs joined by ";" in mapList order. funSelect
     * rebuilds it, and onDestroy reports it when the choice is complete.
     */
    private StringBuilder append;

    /**
     * Most recent selection map, reassigned on each restore and each click.
     */
    private Map<String, String> map;

    /**
     * One Info per tag across all rows, holding its view, row position, pid, vid and names. Every
     * lookup from a pair back to a tag walks this list.
     */
    private List<Info> mList = new ArrayList<>();

    /**
     * Chosen values, one map per property with the keys key, value, pidname and vidname. Its size
     * compared with mClickableSize decides between funSelect and fun.
     */
    private List<Map<String, String>> mapList = new ArrayList<>();

    /**
     * Scratch references: tv1 holds the last tag greyed out, and tv2 the last tag highlighted by a
     * restore.
     */
    private TextView tv1;
    private TextView tv2;

    /**
     * Maps a row position, as a string, to the chosen value's name; a click checks here whether
     * its value is already chosen.
     */
    private Map<String, String> hasSelectSku = new HashMap<>(16);
    private RelativeLayout mRlNumber;
    private LinearLayout mLlAddAndBuy;
    private LinearLayout mLlSelect;

    /**
     * Adds one tag for a property value to the row's FlowLayout and registers it in mList.
     * onCreateDialog passes the same value name as info and vidName; the click handler compares
     * info.
     */
    private void loadFlowLayouts(FlowLayout mInfo, String info, int position, int pid, int vid, String pidName, String vidName) {
        // Tag layout: 12dp right margin, 12dp by 6dp padding, and a single ellipsized 13sp line,
        // starting in the unselected style.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DpUtil.dip2px(BaseApplication.getAppContext(), 12), 0);
        TextView tvSize = new TextView(BaseApplication.getAppContext());
        tvSize.setPadding(DpUtil.dip2px(BaseApplication.getAppContext(), 12), DpUtil.dip2px(BaseApplication.getAppContext(), 6), DpUtil.dip2px(BaseApplication.getAppContext(), 12), DpUtil.dip2px(BaseApplication.getAppContext(), 6));
        tvSize.setEllipsize(TextUtils.TruncateAt.END);
        tvSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvSize.setText(info);
        tvSize.setGravity(Gravity.CENTER);
        tvSize.setLines(1);
        tvSize.setBackgroundResource(R.drawable.bg_tag_unselect);
        tvSize.setTextColor(Color.parseColor("#222222"));
        mInfo.addView(tvSize, lp);

        Info messageInfo = new Info();
        messageInfo.setTv(tvSize);
        messageInfo.setPosition(position);
        messageInfo.setPid(pid);
        messageInfo.setVid(vid);
        messageInfo.setInfo(info);
        messageInfo.setVidName(vidName);
        messageInfo.setPidName(pidName);
        mList.add(messageInfo);
        // with a single property, values whose sku is out of stock are greyed out
        if (mClickableSize == 1) {
            // The exact pair string, e.g. "3:7" for pid 3 and vid 7, equals an SKU's propPath only
            // for an SKU of this one property. Each sold-out value goes into tvListData, textList
            // and tvList so later clicks and showCanNotCheck can find it.
            String s = pid + ":" + vid;
            List<SkuBean> skus = mShellInfoBean.getSkus();
            List<SkuContentBean> skuInfo = mShellInfoBean.getSkuInfo();
            for (int i = 0; i < skus.size(); i++) {
                if (s.equals(skus.get(i).propPath)) {
                    for (int j = 0; j < skuInfo.size(); j++) {
                        if (skuInfo.get(j).storage == 0 && skus.get(i).skuId == skuInfo.get(j).skuId) {
                            tvSize.setTextColor(Color.parseColor("#ffcccccc"));
                            tvSize.setBackgroundResource(R.drawable.bg_tag_unselect);
                            Map<String, Object> map = new HashMap(16);
                            map.put("name", vidName);
                            map.put("tv", tvSize);
                            tvListData.add(map);
                            textList.add(vidName);
                            tvList.add(tvSize);
                        }
                    }
                }
            }
        }

        // The handler reads the shared fields when the tag is clicked, so it sees the stock marks
        // and the choice as they are at that moment, not as they were when the tag was made.
        tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a tag listed in tvListData is refused with a toast. Entries earlier
                // in that list are greyed again on the way, since a previous reset may have
                // coloured them.
                for (int s = 0; s < tvListData.size(); s++) {
                    if (tvListData.get(s).get("name").equals(info)) {
                        FastToast.show("商品被抢光啦");
                        return;
                    } else {
                        TextView tv = (TextView) tvListData.get(s).get("tv");
                        tv.setTextColor(Color.parseColor("#ffcccccc"));
                        tv.setBackgroundResource(R.drawable.bg_tag_unselect);
                    }
                }
                // tvList holds the tags greyed by the last fun or funSelect pass. textList is
                // rebuilt from their texts, so a click on a greyed value name is refused as well.
                if (tvList.size() >= 1) {
                    textList.clear();
                    for (int j = 0; j < tvList.size(); j++) {
                        textList.add(tvList.get(j).getText().toString());
                    }
                    if (textList.contains(info)) {
                        FastToast.show("商品被抢光啦");
                        return;
                    }
                }
                // Only tags in the clicked row are touched. Matching is by text, so every tag in
                // the row with the clicked value name is handled as the clicked one.
                map = new HashMap<>(16);
                for (int i = 0; i < mList.size(); i++) {
                    TextView tv = mList.get(i).getTv();
                    if (mList.get(i).getPosition() == position) {
                        if (mList.get(i).getInfo().equals(info)) {
                            // Drops this property's previous choice from mapList before the new
                            // state is decided.
                            if (mapList.size() > 0) {
                                for (int k = 0; k < mapList.size(); k++) {
                                    String s = mapList.get(k).get("key");
                                    if (s.equals("" + pid)) {
                                        mapList.remove(k);
                                    }
                                }
                            }
                            // If the value is already chosen, it is removed from hasSelectSku and
                            // mWord is set to it, which makes the step below a deselect.
                            if (null != hasSelectSku) {
                                Iterator<String> iterator = hasSelectSku.values().iterator();

                                while (iterator.hasNext()) {
                                    String str = "";
                                    try {
                                        str = iterator.next();
                                    } catch (Exception e) {
                                    }
                                    if (info.equals(str)) {
                                        mWord = info;
                                        iterator.remove();
                                        for (String key : new ArrayList<>(hasSelectSku.keySet())) {
                                            if (hasSelectSku.get(key).equals(info)) {
                                                hasSelectSku.remove(key);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // A deselect resets the tag and clears mWord. A select inserts the map
                            // at the row position or appends it: with Color at 0 and Size at 1,
                            // choosing Size first gives [Size], and Color then inserts at 0 for
                            // [Color, Size].
                            if (info.equals(mWord)) {
                                tv.setTextColor(Color.parseColor("#222222"));
                                tv.setBackgroundResource(R.drawable.bg_tag_unselect);
                                mWord = "";
                            } else {
                                map.put("key", "" + pid);
                                map.put("value", "" + vid);
                                map.put("pidname", "" + pidName);
                                map.put("vidname", "" + vidName);
                                if (position >= mapList.size()) {
                                    mapList.add(map);
                                } else {
                                    mapList.add(position, map);
                                }

                                tv.setTextColor(Color.parseColor("#ffffff"));
                                tv.setBackgroundResource(R.drawable.bg_tag_select);
                                mWord = info;
                                hasSelectSku.put("" + position, info);
                            }

                            // With every property chosen, funSelect resolves the SKU. Otherwise
                            // the greyed tags are reset, fun recomputes them from the partial
                            // choice, and the choice is marked incomplete.
                            if (mapList.size() == mClickableSize) {
                                funSelect();
                            } else {
                                if (tvList.size() >= 1) {
                                    for (int j = 0; j < tvList.size(); j++) {
                                        tvList.get(j).setTextColor(Color.parseColor("#222222"));
                                        tvList.get(j).setBackgroundResource(R.drawable.bg_tag_unselect);
                                    }
                                    tvList.clear();
                                }
                                fun();
                                mSelect = false;
                            }
                        } else {
                            // Other tags in the row are reset to unselected. The tags in tvList
                            // and the sold-out tags are then greyed again, so the reset does not
                            // make them look available.
                            tv.setTextColor(Color.parseColor("#222222"));
                            tv.setBackgroundResource(R.drawable.bg_tag_unselect);
                            if (tvList.size() >= 1) {
                                for (int j = 0; j < tvList.size(); j++) {
                                    tvList.get(j).setTextColor(Color.parseColor("#ffcccccc"));
                                    tvList.get(j).setBackgroundResource(R.drawable.bg_tag_unselect);
                                }
                            }
                            showCanNotCheck();
                        }
                    }
                }
            }
        });
    }

    /**
     * The built dialog; the close button dismisses it and onDestroy cancels it.
     */
    private AlertDialog mAlertDialog;
    private OnDetailActListener mOnDetailActListener;
    /**
     * Name of the value handled by the last click or restore; a click on a value with the same
     * name deselects it.
     */
    private String mWord;
    /**
     * Chosen value names joined by "、", shown in the info line after a complete choice.
     */
    private StringBuilder mSelectText;
    /**
     * Names of the properties still to choose, built by fun for its prompt.
     */
    private StringBuilder stringBuilder;
    /**
     * Path of a partial choice, reported by onDestroy. funSelect copies append into it when no SKU
     * matches, and fun sets it to the last chosen pair it finds among the properties.
     */
    private StringBuilder mPartialPath;

    @Override
    public void onDestroy() {
        // Reports the final state only when a listener is set: onTextUpdate gets the selection text,
        // onTitleUpdate the path, onTagsUpdate the prices, onFlagUpdate false and
        // onDescriptionUpdate the count.
        if (null != mOnDetailActListener) {
            // Any non-blank info line is passed on, whether it holds the prompt or the chosen
            // names.
            if (null != mInfoSec.getText() && mInfoSec.getText().toString().trim().length() > 0) {
                mOnDetailActListener.onTextUpdate(mInfoSec.getText().toString());
            }
            if (mSelect) {
                // onTagsUpdate gets [commission, price] for a complete selection and an empty list
                // otherwise.
                mOnDetailActListener.onTitleUpdate(append.toString());
                priceList.clear();
                priceList.add(mMoney.getText().toString());
                priceList.add(mPrice.getText().toString());
                mOnDetailActListener.onTagsUpdate(priceList);
            } else {
                if (mapList.size() != 0) {
                    mOnDetailActListener.onTitleUpdate(mPartialPath.toString());
                } else {
                    mOnDetailActListener.onTitleUpdate("");
                }
                priceList.clear();
                mOnDetailActListener.onTagsUpdate(priceList);
            }
            // Sent for complete and partial choices alike, after the price list.
            mOnDetailActListener.onFlagUpdate(false);
            mOnDetailActListener.onDescriptionUpdate(mBuyNum.getText().toString());
            // The dialog is cancelled here only when a listener is present.
            if (null != mAlertDialog) {
                mAlertDialog.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Names of sold-out or greyed values, rebuilt from tvList on each click.
     */
    private List<String> textList = new ArrayList<>();
    /**
     * Sold-out tags from loadFlowLayouts, each stored as a map holding the value name and its
     * view. The list is filled only when there is exactly one property.
     */
    private List<Map<String, Object>> tvListData = new ArrayList<>();
    /**
     * Tags greyed because of the current choice, plus the sold-out ones. fun, funSelect and clicks
     * reset and refill it.
     */
    private List<TextView> tvList = new ArrayList<>();

    /**
     * Handles a choice that covers every property, or a restored one. Tags greyed by the last pass
     * are reset first, and showCanNotCheck then greys the sold-out ones again.
     */
    private void funSelect() {
        StringBuilder sb = null;
        List<String> propPathList = new ArrayList<>();
        if (tvList.size() >= 1) {
            for (int i = 0; i < tvList.size(); i++) {
                tvList.get(i).setTextColor(Color.parseColor("#222222"));
                tvList.get(i).setBackgroundResource(R.drawable.bg_tag_unselect);
            }
            showCanNotCheck();
        }

        // Rebuilds append and mSelectText from mapList: the maps {1, 10, Red} and {2, 20, L} give
        // "1:10;2:20" and "Red、L".
        sb = new StringBuilder();
        StringBuilder st = new StringBuilder();
        for (int i = 0; i < mapList.size(); i++) {
            sb.append(mapList.get(i).get("key"));
            sb.append(":");
            sb.append(mapList.get(i).get("value"));
            append = sb;
            sb.append(i == mapList.size() - 1 ? "" : ";");
            st.append(mapList.get(i).get("vidname"));
            mSelectText = st;
            st.append(i == mapList.size() - 1 ? "" : "、");
        }

        try {
            mInfoSec.setText(mSelectText.toString());
        } catch (Exception e) {
        }
        List<SkuBean> skus = mShellInfoBean.getSkus();
        // The SKU is found by exact string equality, so an SKU's propPath must list its pairs in
        // the same order as mapList. A full selection with no match sets skuId to -1; a partial
        // one, while a saved selection is restored, keeps the restored skuId.
        if (mapList.size() == mClickableSize) {
            skuId = -1;
        }
        for (int i = 0; i < skus.size(); i++) {
            if (append.toString().equals(skus.get(i).propPath)) {
                skuId = skus.get(i).skuId;
            }
        }
        // Splits the path into single pairs, so "1:10;2:20" yields "1:10" and "2:20" for the
        // search for tags to disable below.
        List<String> propPathsList = new ArrayList<>();
        if (append.toString().contains(";")) {
            String[] propPaths = append.toString().split(";");
            propPathsList.addAll(Arrays.asList(propPaths));
        } else {
            propPathsList.add(append.toString());
        }
        // The count is always at least 1 here, so a matched SKU marks the selection as
        // complete.
        mSelect = false;
        if (skuId != -1 && Integer.parseInt(mBuyNum.getText().toString()) > 0) {
            mSelect = true;
        } else {
            mPartialPath = new StringBuilder(append);
        }
        // For each SKU, the price comes from its priceInfo. Without a hot-sale limit, types 2 and
        // 3 both qualify and the later entry wins; with a limit, only type 2 qualifies. Commission
        // is read only for user levels above 1.
        List<SkuContentBean> skuInfo = mShellInfoBean.getSkuInfo();
        for (int i = 0; i < skuInfo.size(); i++) {
            int storage = skuInfo.get(i).storage;
            List<PriceInfoBean> priceInfo = skuInfo.get(i).priceInfo;
            String priceTag = "";
            String commissionPriceTag = "";
            for (int k = 0; k < priceInfo.size(); k++) {
                if (LoginConfig.getInstance().userLevel > 1) {
                    if (mHotTotal == -1) {
                        if (priceInfo.get(k).priceType == 2) {
                            priceTag = priceInfo.get(k).priceTag;
                            commissionPriceTag = priceInfo.get(k).commissionPriceTag;
                        }
                        if (priceInfo.get(k).priceType == 3) {
                            priceTag = priceInfo.get(k).priceTag;
                            commissionPriceTag = priceInfo.get(k).commissionPriceTag;
                        }
                    } else {
                        if (priceInfo.get(k).priceType == 2) {
                            priceTag = priceInfo.get(k).priceTag;
                            commissionPriceTag = priceInfo.get(k).commissionPriceTag;
                        }
                    }
                } else {
                    if (mHotTotal == -1) {
                        if (priceInfo.get(k).priceType == 2) {
                            priceTag = priceInfo.get(k).priceTag;
                        }
                        if (priceInfo.get(k).priceType == 3) {
                            priceTag = priceInfo.get(k).priceTag;
                        }
                    } else {
                        if (priceInfo.get(k).priceType == 2) {
                            priceTag = priceInfo.get(k).priceTag;
                        }
                    }
                }
            }
            // Only the resolved SKU updates the price, the commission row, the image and the
            // stepper. Its own image replaces the thumbnail when it is non-empty and different;
            // otherwise the product image is loaded. Any exception here is swallowed.
            if (skuId == skuInfo.get(i).skuId) {
                String skuUrl = skuInfo.get(i).skuUrl;
                mPrice.setText(getResources().getString(R.string.money_symbol) + priceTag);
                if (LoginConfig.getInstance().userLevel > 1) {
                    mLlSelect.setVisibility(View.VISIBLE);
                } else {
                    mLlSelect.setVisibility(View.INVISIBLE);
                }
                mMoney.setText(commissionPriceTag);
                try {
                    if (!skuUrl.equals(null) && !"".equals(skuUrl)) {
                        if (!imageUrl.equals(skuUrl)) {
                            imageUrl = skuUrl;
                            Glide.with(BaseApplication.getAppContext()).load(imageUrl).transform(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.empty_item).into(mShell);
                        }
                    } else {
                        imageUrl = mShellInfoBean.getImageUrl();
                        Glide.with(BaseApplication.getAppContext()).load(imageUrl).transform(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.empty_item).into(mShell);
                    }
                } catch (Exception e) {
                }
                // Stock at or below the count greys plus, and greys minus too when the count is 1:
                // a storage of 2 with a count of 2 greys plus only. With more stock, minus greys
                // at 1 and plus greys at 5.
                if (storage <= Integer.parseInt(mBuyNum.getText().toString())) {
                    if ("1".equals(mBuyNum.getText().toString())) {
                        mPlus.setTextColor(Color.parseColor("#b2b2b2"));
                        mMinus.setTextColor(Color.parseColor("#b2b2b2"));
                    } else {
                        mPlus.setTextColor(Color.parseColor("#b2b2b2"));
                        mMinus.setTextColor(Color.parseColor("#222222"));
                    }

                } else {
                    if ("1".equals(mBuyNum.getText().toString())) {
                        mPlus.setTextColor(Color.parseColor("#222222"));
                        mMinus.setTextColor(Color.parseColor("#b2b2b2"));
                    } else if ("5".equals(mBuyNum.getText().toString())) {
                        mPlus.setTextColor(Color.parseColor("#b2b2b2"));
                        mMinus.setTextColor(Color.parseColor("#222222"));
                    } else {
                        mPlus.setTextColor(Color.parseColor("#222222"));
                        mMinus.setTextColor(Color.parseColor("#222222"));
                    }
                }
            }
        }

        // Finds the SKUs whose path holds any chosen pair. pathHas compares whole pairs, so "1:1"
        // does not match a path holding "1:10". The HashSet drops duplicates and does not keep
        // their order.
        List<Integer> skuIds = new ArrayList<>();
        for (int i = 0; i < skus.size(); i++) {
            for (int j = 0; j < propPathsList.size(); j++) {
                if (pathHas(skus.get(i).propPath, propPathsList.get(j))) {
                    skuIds.add(skus.get(i).skuId);
                }
            }
        }

        Set set = new HashSet(skuIds);
        skuIds.clear();
        skuIds.addAll(set);

        // The local skuId list collects the matching SKUs whose storage is 0, and propPathList
        // receives their paths.
        List<Integer> skuId = new ArrayList<>();
        tvList.clear();
        for (int i = 0; i < skuIds.size(); i++) {
            for (int j = 0; j < skuInfo.size(); j++) {
                if (skuIds.get(i) == skuInfo.get(j).skuId) {
                    if (skuInfo.get(j).storage == 0) {
                        skuId.add(skuInfo.get(j).skuId);
                    }
                }
            }
        }
        propPathList.clear();
        for (int i = 0; i < skuId.size(); i++) {
            for (int j = 0; j < skus.size(); j++) {
                if (skuId.get(i) == skus.get(j).skuId) {
                    propPathList.add(skus.get(j).propPath);
                }
            }
        }
        // Removes the chosen pairs from each sold-out path, leaving the pairs of other properties:
        // with "1:10" chosen, "1:10;2:21" becomes ";2:21". The contains check on the value alone
        // only picks which pair to remove; an empty pair leaves the path unchanged.
        for (int i = 0; i < propPathList.size(); i++) {
            for (int j = 0; j < mapList.size(); j++) {
                sb = new StringBuilder();
                if (propPathList.get(i).contains(mapList.get(j).get("value"))) {
                    sb.append(mapList.get(j).get("key"));
                    sb.append(":");
                    sb.append(mapList.get(j).get("value"));
                }
                propPathList.set(i, removePair(propPathList.get(i), sb.toString()));
            }
        }

        List<String> listSelected = new ArrayList<>();
        for (int i = 0; i < propPathsList.size(); i++) {
            for (int j = 0; j < mapList.size(); j++) {
                String key = mapList.get(j).get("key");
                String value = mapList.get(j).get("value");
                listSelected.add(propPathsList.get(i).replace(key + ":" + value, ""));
            }
        }
        // Counts the colons left; an emptied slot holds none, so a count of zero means no other
        // pair remains.
        int count = 0;
        for (int i = 0; i < propPathList.size(); i++) {
            for (int j = 0; j < propPathList.get(i).length(); j++) {
                if (":".equals(String.valueOf(propPathList.get(i).charAt(j)))) {
                    count++;
                }
            }
        }
        // Each tag whose pid:vid is still in a sold-out path is greyed and added to tvList:
        // ";2:21" greys the tag for vid 21 of property 2.
        if (count >= 1) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < propPathList.size(); j++) {
                    int pid = mList.get(i).getPid();
                    int vid = mList.get(i).getVid();
                    String keyValue = pid + ":" + vid;
                    if (pathHas(propPathList.get(j), keyValue)) {
                        tv1 = mList.get(i).getTv();
                        tv1.setTextColor(Color.parseColor("#ffcccccc"));
                        tv1.setBackgroundResource(R.drawable.bg_tag_unselect);
                        tvList.add(tv1);
                    }
                }
            }
        }
    }

    /**
     * Handles an incomplete choice. It restores the base price, hides the commission row, builds
     * the prompt of missing property names, swaps in the chosen value's image, and greys the tags
     * that lead only to sold-out SKUs.
     */
    private void fun() {
        List<String> listSelected = null;

        textList.clear();
        List<PropertyNameBean> propertyNameBeanList = null;
        mLlSelect.setVisibility(View.INVISIBLE);
        mPrice.setText(getResources().getString(R.string.money_symbol) + mShellInfoBean.getPrice());
        listSelected = new ArrayList<>();
        stringBuilder = new StringBuilder();
        try {
            propertyNameBeanList = mShellInfoBean.getProps();
        } catch (Exception e) {
        }
        if (null == propertyNameBeanList) return;
        // Unchosen property names go into stringBuilder. The separator is left out when exactly
        // one property is missing, so choosing Color out of Color and Size gives 请选择Size.
        for (int i = 0; i < propertyNameBeanList.size(); i++) {
            for (int j = 0; j < mapList.size(); j++) {
                if (!propertyNameBeanList.get(i).name.equals(mapList.get(j).get("pidname"))) {
                    int k = propertyNameBeanList.size() - mapList.size();
                    stringBuilder.append(propertyNameBeanList.get(i).name);
                    stringBuilder.append(k == (1) ? "" : "、");
                } else {
                    // For the chosen property, the value's own image is shown when non-empty,
                    // otherwise the product image. A null value image throws inside the try, and
                    // the catch falls back to the product image. The pair also becomes
                    // mPartialPath.
                    if (mapList.size() != 0) {
                        List<PropertyValueBean> values = propertyNameBeanList.get(i).values;
                        for (int k = 0; k < values.size(); k++) {
                            if (mapList.get(j).get("value").equals("" + values.get(k).vid)) {
                                try {
                                    if (!values.get(k).imageUrl.equals(null) && !"".equals(values.get(k).imageUrl)) {
                                        if (!imageUrl.trim().equals(values.get(k).imageUrl.trim())) {
                                            imageUrl = values.get(k).imageUrl;
                                            Glide.with(BaseApplication.getAppContext()).load(imageUrl).transform(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.empty_item).into(mShell);
                                        }
                                    } else {
                                        imageUrl = mShellInfoBean.getImageUrl();
                                        Glide.with(BaseApplication.getAppContext()).load(imageUrl).transform(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.empty_item).into(mShell);
                                    }
                                } catch (Exception e) {
                                    if (!imageUrl.equals(mShellInfoBean.getImageUrl())) {
                                        imageUrl = mShellInfoBean.getImageUrl();
                                        Glide.with(BaseApplication.getAppContext()).load(imageUrl).transform(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.empty_item).into(mShell);
                                    }
                                }
                                mPartialPath = new StringBuilder();
                                mPartialPath.append(mapList.get(j).get("key")).append(":").append(mapList.get(j).get("value"));
                            }
                        }
                    }
                }
            }
        }

        int count = 0;
        // Joins the chosen pairs into one path and finds the SKUs whose propPath contains that
        // text as a substring, then keeps those with storage 0.
        if (mapList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mapList.size(); i++) {
                sb.append(mapList.get(i).get("key"));
                sb.append(":");
                sb.append(mapList.get(i).get("value"));
                sb.append(i == mapList.size() - 1 ? "" : ";");
            }
            List<SkuBean> skus = mShellInfoBean.getSkus();
            List<Integer> skuIds = new ArrayList<>();
            for (int i = 0; i < skus.size(); i++) {
                if (skus.get(i).propPath.contains(sb.toString())) {
                    skuIds.add(skus.get(i).skuId);
                }
            }
            List<SkuContentBean> skuInfo = mShellInfoBean.getSkuInfo();

            List<Integer> skuId = new ArrayList<>();
            for (int i = 0; i < skuIds.size(); i++) {
                for (int j = 0; j < skuInfo.size(); j++) {
                    if (skuIds.get(i) == skuInfo.get(j).skuId) {
                        if (skuInfo.get(j).storage == 0) {
                            skuId.add(skuInfo.get(j).skuId);
                        }
                    }
                }
            }
            listSelected.clear();
            for (int i = 0; i < skuId.size(); i++) {
                for (int j = 0; j < skus.size(); j++) {
                    if (skuId.get(i) == skus.get(j).skuId) {
                        listSelected.add(skus.get(j).propPath);
                    }
                }
            }
            // Strips the chosen pairs as funSelect does: with "1:10" chosen, the sold-out path
            // "1:10;2:21" leaves ";2:21", and the tag for "2:21" is greyed.
            for (int i = 0; i < listSelected.size(); i++) {
                for (int j = 0; j < mapList.size(); j++) {
                    sb = new StringBuilder();
                    if (listSelected.get(i).contains(mapList.get(j).get("value"))) {
                        sb.append(mapList.get(j).get("key"));
                        sb.append(":");
                        sb.append(mapList.get(j).get("value"));
                    }
                    listSelected.set(i, removePair(listSelected.get(i), sb.toString()));
                }
            }
            count = 0;
            for (int i = 0; i < listSelected.size(); i++) {
                for (int j = 0; j < listSelected.get(i).length(); j++) {
                    if (":".equals(String.valueOf(listSelected.get(i).charAt(j)))) {
                        count++;
                    }
                }
            }
            if (count >= 1) {
                tvList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < listSelected.size(); j++) {
                        int pid = mList.get(i).getPid();
                        int vid = mList.get(i).getVid();
                        String keyValue = pid + ":" + vid;
                        if (pathHas(listSelected.get(j), keyValue)) {
                            tv1 = mList.get(i).getTv();
                            tv1.setTextColor(Color.parseColor("#ffcccccc"));
                            tv1.setBackgroundResource(R.drawable.bg_tag_unselect);
                            tvList.add(tv1);
                        }
                    }
                }
            }
        }
        // An empty choice resets the image, price and prompt to the product level, clears
        // hasSelectSku and every tag, then greys the sold-out tags again.
        if (mapList.size() == 0) {
            try {
                if (!imageUrl.equals(mShellInfoBean.getImageUrl())) {
                    imageUrl = mShellInfoBean.getImageUrl();
                    Glide.with(BaseApplication.getAppContext()).load(imageUrl).transform(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.empty_item).into(mShell);
                }
            } catch (Exception e) {
            }
            mLlSelect.setVisibility(View.INVISIBLE);
            mPrice.setText(getResources().getString(R.string.money_symbol) + mShellInfoBean.getPrice());

            tv1 = null;
            tvList.clear();
            List<PropertyNameBean> props = mShellInfoBean.getProps();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < props.size(); i++) {
                sb.append(props.get(i).name);
                sb.append(props.size() == (i + 1) ? "" : "、");
            }
            mInfoSec.setText("请选择" + sb.toString());
            hasSelectSku.clear();
            for (int i = 0; i < mList.size(); i++) {
                TextView tv = mList.get(i).getTv();
                tv.setTextColor(Color.parseColor("#222222"));
                tv.setBackgroundResource(R.drawable.bg_tag_unselect);
            }
            showCanNotCheck();
        } else {
            mInfoSec.setText("请选择" + stringBuilder.toString());
        }
    }

    /**
     * Greys every tag listed in tvListData without removing it; it runs after resets so sold-out
     * values stay marked.
     */
    private void showCanNotCheck() {
        for (int s = 0; s < tvListData.size(); s++) {
            TextView tv = (TextView) tvListData.get(s).get("tv");
            tv.setTextColor(Color.parseColor("#ffcccccc"));
            tv.setBackgroundResource(R.drawable.bg_tag_unselect);
        }
    }

    /**
     * True when pair equals one whole ";"-separated part of path.
     */
    private static boolean pathHas(String path, String pair) {
        return Arrays.asList(path.split(";")).contains(pair);
    }

    /**
     * Blanks every part equal to pair. The -1 limit keeps trailing empty parts, so separators and
     * positions survive: removing "2:21" from "1:10;2:21" gives "1:10;".
     */
    private static String removePair(String path, String pair) {
        String[] parts = path.split(";", -1);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(pair)) {
                parts[i] = "";
            }
        }
        return TextUtils.join(";", parts);
    }

    /**
     * Preheat flag and time text, read only in onCreateDialog, so they take effect only if set
     * before the dialog is created.
     */
    boolean mPreheat = false;
    String mPreheatTime = "";

    public void setPreheat(boolean preheat) {
        mPreheat = preheat;
    }

    public void setPreheatTime(String preheatTime) {
        mPreheatTime = preheatTime;
    }

    private TextView mTvPreheat;

    /**
     * onCreateDialog returns the default dialog while this has not been called.
     */
    public void setShellInfo(ShellInfoBean shellInfoBean) {
        mShellInfoBean = shellInfoBean;
    }


    /**
     * Receives the add and buy actions and the final report from onDestroy.
     */
    public void setDetailActListener(OnDetailActListener detailActListener) {
        mOnDetailActListener = detailActListener;
    }

    /**
     * The value 2 hides the add button.
     */
    public void setPayment(int payment) {
        this.payment = payment;
    }

    /**
     * true hides the add button.
     */
    public void setNewcomer(boolean newcomer) {
        this.newcomer = newcomer;
    }
}

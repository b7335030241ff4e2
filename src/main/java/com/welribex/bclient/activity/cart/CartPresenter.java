/*
 * Drives the shopping cart screen. Each user action calls a RESTApiImpl endpoint, subscribes to
 * its result, and routes success, server error codes or thrown errors back to the CartView. The
 * activity given to attachView is both the context for progress dialogs and the attachment marker,
 * so most handlers drop their result after detachView. Successful deletes and quantity changes
 * post a REFRESHCATNUM event on the default EventBus. calculateTotalPrice runs locally on a loaded
 * CartResult and sums the checked lines according to their promotion type.
 */
package com.welribex.bclient.activity.cart;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.bean.CartCommodityStocks;
import com.welribex.bclient.bean.CartGoodsInfo;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartResult;
import com.welribex.bclient.bean.CartVendor;
import com.welribex.bclient.bean.ConfirmOrderInfo;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

import ikidou.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import rx.subscriptions.CompositeSubscription;

public class CartPresenter implements CartContract.CartPresenter {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    /**
     * Set once in the constructor and never cleared; attachment is tracked through activity
     * instead.
     */
    private CartContract.CartView view;
    /**
     * Non-null only between attachView and detachView. It is used both as the progress-dialog
     * context and as the flag read by isViewAttached.
     */
    private Activity activity;
    private CompositeSubscription subscriptions;

    /**
     * Only stores the view. attachView must follow before any request, so that progress dialogs
     * get an activity and results are delivered.
     */
    CartPresenter(CartContract.CartView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void updateItemChecked(final int position, final int subPostion, String pkno, boolean isChecked) {
        // Sends the row's pkno with flag "Y" when checked and "N" otherwise; for example,
        // unticking a row sends "N". The view hears about the change only after a 200 reply.
        RESTApiImpl.updateCartsCheckFlg(UserBusiness.getUserId(), "", pkno, (isChecked ? "Y" : "N"), PBUtil.createProgressDialog(activity))
                .subscribe(response -> handleItemCheckedResult(position, subPostion, response),
                        p -> handleAddNumberError(p));
    }

    /**
     * Any non-200 code shows the server message. Thrown errors from the request go to
     * handleAddNumberError instead.
     */
    void handleItemCheckedResult(final int position, final int subPostion, CommonResult response) {
        if (response.getCode() == 200) {
            if (isViewAttached()) view.onItemCheckedUpdated(position, subPostion);
        } else {
            if (isViewAttached()) view.showError(response.getMsg());
        }
    }

    @Override
    public void attachView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadCart(boolean isShowDialog) {
        // When isShowDialog is false, no progress dialog is created and null is passed in its
        // place.
        RESTApiImpl.getCartListByUser(UserBusiness.getUserId(), "", UserBusiness.getUserAreaId(),
                isShowDialog ? PBUtil.createProgressDialog(activity) : null)
                .subscribe(response -> handleCartResult(response),
                        p -> handleRequestError(p));
    }

    void handleCartResult(CommonResult response) {
        if (response.getCode() == 200) {
            // The data payload is parsed again from its string form, and convertData reshapes it
            // before display. A failed parse still calls showCart, with null.
            CartResult result = JSONUtils.fromJson(response.getData().toString(), CartResult.class);
            if (result != null) {
                result = result.convertData();
                if (isViewAttached()) view.showCart(result);
            } else
                if (isViewAttached()) view.showCart((CartResult) null);
        } else {
            if (isViewAttached()) view.showError(response.getMsg());
        }
    }

    @Override
    public void deleteCartGoods(List<CartGoodsPromotion> list, int pos) {
        String pkNos = "";
        StringBuilder builder = new StringBuilder();
        // Joins the pkNo of every non-header entry with commas. For example, [header, pkNo 11,
        // pkNo 12] gives "11,12".
        for (int i = 0, size = list.size(); i < size; i++) {
            CartGoodsInfo goods = list.get(i).getGoodsInfo();
            if (!list.get(i).isGroupHeader()) {
                if (builder.length() == 0) {
                    builder.append(goods.getPkNo());
                } else {
                    builder.append(",").append(goods.getPkNo());
                }
            }
        }
        pkNos = builder.toString();
        // An empty list, or one holding only group headers, yields an empty string; in that case
        // no request is sent and the view gets no callback.
        if (!StringUtils.isEmpty(pkNos))
            RESTApiImpl.removeCartByIds(pkNos, PBUtil.createProgressDialog(activity))
                    .subscribe(response -> handleDeleteResult(list, pos, response),
                            p -> handleRequestError(p));
    }

    /**
     * On success the view gets the original list and position back and REFRESHCATNUM is posted. On
     * failure the message goes to T.show rather than to the view.
     */
    void handleDeleteResult(List list, int pos, CommonResult response) {
        if (response.getCode() == 200) {
            view.onGoodsDeleted(list, pos);
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            T.show(response.getMsg());
        }
    }

    @Override
    public void updateGoodsQuantity(CartGoodsPromotion promotion, String qty) {
        final CartGoodsInfo goods = promotion.getGoodsInfo();
        String masPkNo = ""; //促销活动编号
        String itemPkNo = "";//促销活动商品ID
        String pkNo = "";//购物车编号
        // Picks the ids sent to addCart2. With no promotion, only the goods pkNo is sent and both
        // promotion ids stay empty. With WEBPROMC, the cart id and item id come from the promotion
        // info. With any other promotion, masPkNo is still sent, but pkNo is the goods pkNo.
        if (promotion.getPromotionInfo() != null) {
            masPkNo = promotion.getPromotionInfo().getMasPkNo();
        }
        if (promotion.getPromotionInfo() != null) {
            if ("WEBPROMC".equals(promotion.getPromotionInfo().getMasCode())) {
                itemPkNo = promotion.getPromotionInfo().getItemPkNo();
                pkNo = promotion.getPromotionInfo().getCartId();
            } else {
                pkNo = goods.getPkNo();
                itemPkNo = "";
            }
        } else {
            pkNo = goods.getPkNo();
        }
        // qty is the new quantity, sent as a string together with the goods' stkC. On success the
        // same promotion and qty are handed back to the view.
        RESTApiImpl.addCart2(qty, goods.getStkC(), "", UserBusiness.getUserId(), masPkNo, itemPkNo, pkNo, PBUtil.createProgressDialog(activity))
                .subscribe(response -> handleGoodsQuantityResult(promotion, qty, response),
                        p -> handleCartNumberError(p));
    }

    void handleGoodsQuantityResult(CartGoodsPromotion promotion, String qty, CommonResult response) {
        if (response.getCode() == 200) {
            if (isViewAttached()) view.onGoodsQuantityUpdated(promotion, qty);
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            if (isViewAttached()) view.showError(response.getMsg());
        }
    }

    @Override
    public void requestConfirmOrder(String cartNo, String onlyFreeFlg) {
        // onlyFreeFlg is sent with the request and also carried into the handler.
        RESTApiImpl.confirmCartOrder(UserBusiness.getUserId(), UserBusiness.getUserAreaId(), cartNo, onlyFreeFlg, PBUtil.createProgressDialog(activity))
                .subscribe(response -> handleConfirmOrderResult(onlyFreeFlg, response),
                        p -> handleLoadError(p));
    }

    /**
     * Checks the server code in this order: 200; any code whose decimal text starts with 3 (such
     * as 300 or 302); then 401, 402, 501 and 502; everything else is shown as a plain error. The
     * prefix test runs before the later checks, but it never matches their 4xx and 5xx codes.
     */
    void handleConfirmOrderResult(String onlyFreeFlg, CommonResult response) {
        if (response.getCode() == 200) {
            Gson gson = new Gson();
            ConfirmOrderInfo result = gson.fromJson(response.getData().toString(), ConfirmOrderInfo.class);
            if (isViewAttached()){
                // The flag is stored before choosing between the multi-payment and single confirm
                // screens, so both screens receive it.
                result.ignoreFreeFlg = onlyFreeFlg;
                if (result.isExistMulPayWay()){
                    view.showMultiPayWayConfirm(result);
                }else {
                    view.showConfirmOrder(result);
                }
            }

        } else if (String.valueOf(response.getCode()).startsWith("3")) {
            // REFRESHCATNUM is posted along with the warning, but only while attached.
            if (isViewAttached()) {
                view.showWarning(response.getMsg());
                EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
            }
        } else if (response.getCode() == 401) {//库存不足
            List<CartCommodityStocks> stocks = null;
            // Reads the low-stock list from STOCK_LOW_STK_LIST in the data object. If that key is
            // missing or isn't an array, the JSONException is printed and the view receives null.
            try {
                JSONArray array = response.getData().getJSONArray("STOCK_LOW_STK_LIST");
                Type type = new TypeToken<List<CartCommodityStocks>>() {
                }.getType();
                stocks = new Gson().fromJson(array.toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isViewAttached())
                view.showLowStockList(stocks);
        } else if (response.getCode() == 402) {
            if (isViewAttached())
                view.showUnpaidDialog();
        } else if (response.getCode() == 501) {
            if (isViewAttached()) {
                view.showStockAlert(response.getMsg());
            }
        }else if (response.getCode() == 502){
            // 502 only calls hideLoading; no message is shown.
            if (isViewAttached()){
                view.hideLoading();
            }
        }else {
            if (isViewAttached()) view.showError(response.getMsg());
        }
    }

    @Override
    public double calculateTotalPrice(CartResult data) {
        // Sums in BigDecimal and converts to double only on return. Vendors flagged isLoseGoods
        // and unchecked lines add nothing.
        BigDecimal price = new BigDecimal(0.0);
        List<CartVendor> list = data.getCartVendors();
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).isLoseGoods())
                continue;
            List<CartGoodsPromotion> goods = list.get(i).getCartGoodsPromotions();
            for (int j = 0; j < goods.size(); j++) {
                CartGoodsPromotion promotion = goods.get(j);
                CartGoodsInfo info = promotion.getGoodsInfo();
                if (promotion.isChecked()) {
                    // A line without a promotion adds net price times uomQty; for example, a net
                    // price of 2.5 and a quantity of 4 add 10.
                    if (promotion.getPromotionInfo() == null) {
                        BigDecimal p = new BigDecimal(info.getNetPrice());
                        BigDecimal c = new BigDecimal(info.getUomQty());
                        price = price.add(p.multiply(c));
                    }else {
                        // A WEBPROMC group contributes once, through its header row's getAllPrice.
                        // Its member rows add nothing, so each group is counted a single time.
                        if ("WEBPROMC".equals(promotion.getPromotionInfo().getMasCode())) {
                            if (promotion.isGroupHeader()) {
                                price = price.add(promotion.getPromotionInfo().getAllPrice());
                            }
                        }else{
                            // For other promotion types it is the other way round: headers add
                            // nothing, and each member row adds its own unit price times uomQty.
                            if (!promotion.isGroupHeader()) {
                                if ("WEBPROMHA".equals(promotion.getPromotionInfo().getMasCode())) {//第二件折扣计算
                                    String pkno = promotion.getPromotionInfo().getMasPkNo();
                                    // Looks up the promotion group in getCartVendorMap by masPkNo.
                                    // Its getByPromotionGroup rows are passed, together with this
                                    // line, to pick the matching discounted price.
                                    CartGoodsPromotion pp = data.getCartVendorMap().get(pkno);
                                    List<CartGoodsPromotion> pps = pp.getByPromotionGroup();
                                    BigDecimal p = new BigDecimal(info.getMatchDiscountPrice(pps, promotion));
                                    BigDecimal c = new BigDecimal(info.getUomQty());
                                    price = price.add(p.multiply(c));
                                } else if ("WEBPROMDA".equals(promotion.getPromotionInfo().getMasCode())) {//折扣计算
                                    // WEBPROMDA takes its unit price from the promotion's cart
                                    // rules; any other code falls back to the net price.
                                    BigDecimal p = new BigDecimal(info.getDiscountPrice(promotion.getPromotionInfo().getCartPomRules()));
                                    BigDecimal c = new BigDecimal(info.getUomQty());
                                    price = price.add(p.multiply(c));
                                }else {
                                    BigDecimal p = new BigDecimal(info.getNetPrice());
                                    BigDecimal c = new BigDecimal(info.getUomQty());
                                    price = price.add(p.multiply(c));
                                }
                            }
                        }
                    }
                }

            }
        }
        return price.doubleValue();
    }

    /**
     * Error path for confirm-order requests; it shows the throwable's message only while attached.
     */
    void handleLoadError(Throwable throwable) {
        if (isViewAttached()) {
            view.showError(throwable.getMessage());
        }
    }

    /**
     * Error path for loadCart and deleteCartGoods requests.
     */
    void handleRequestError(Throwable throwable) {
        if (isViewAttached()) {
            view.showError(throwable.getMessage());
        }
    }

    @Override
    public boolean isViewAttached() {
        // Attachment means only that an activity is set; the view reference itself is kept
        // throughout.
        return activity != null;
    }

    @Override
    public void detachView() {
        // Only clears the activity. After this, handlers that check isViewAttached drop their
        // results, and new requests pass a null activity to PBUtil.createProgressDialog.
        activity = null;
    }

    @Override
    public void onDestroy() {
        // Ends the shared CompositeSubscription, skipping the call if it is already unsubscribed.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Error path for quantity updates; it logs a debug line before showing the message.
     */
    void handleCartNumberError(Throwable p) {
        if (isViewAttached()) {
            Log.d("HomeIndexPresenter", "updateCartAddNumber");
            view.showError(p.getMessage());
        }
    }

    /**
     * Error path for check-flag updates; it behaves the same as handleCartNumberError.
     */
    void handleAddNumberError(Throwable p) {
        if (isViewAttached()) {
            Log.d("HomeIndexPresenter", "updateCartAddNumber");
            view.showError(p.getMessage());
        }
    }
}

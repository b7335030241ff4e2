/*
 * Retrofit interface in which every method makes a form-encoded POST to one relative path and
 * emits the response body as a String. Because the path never changes, only the posted action and
 * module values tell one call from another; the Java method name is never sent. Most methods post
 * just data besides those two, some add pagination, areaId or query, and getAreaType and
 * getStoreType post nothing more. Argument order binds only Java callers, since the form is keyed
 * by field name.
 */
package com.welribex.b2bclient.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 统一接口：所有请求以表单 POST 到 api/execute，字段 action 与 module 选择服务端的处理，
 * data 为参数 JSON，pagination 为分页 JSON。返回的 JSON 文本交给 RxResponTransform 解析。
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getAreaType(@Field("action") String action, @Field("module") String module);

    /**
     * Retrofit URL-encodes each field value itself, so data should be passed as plain JSON text
     * rather than already percent-encoded.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetprovince(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * If data is null, Retrofit leaves the field out of the body entirely instead of sending the
     * word null.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetcity(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * No request leaves the device until the Observable is subscribed, and each further
     * subscription posts again.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetcounty(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same wire shape as the three methods above it; a wrong action or module string still
     * compiles, since every argument is a plain String.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetarea(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * The relative path has no leading slash, so it resolves beneath the base URL's own path
     * rather than at the host root.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetappareaid(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Form identical to commonGetappareaid; only the strings callers pass separate the two.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonName2areaid(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Shares its shape with snappingIndex below; neither has a pagination field, so any paging
     * must travel inside data.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonIndex(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> snappingIndex(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * With a null data only action and module are posted.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getDonationTask(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same form as userModifypassword further down; nothing here links the two beyond their shape.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userModifyPasswordByUserNo(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * A list call with no pagination field, unlike shopregGetB2cappLmReqList.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userShoplist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Identical shape to userShopdetail later in the file.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userShopinfo(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as taskGettaskprioritys further down.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userGettaskpriority(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * The only method taking data before pagination; the posted form matches the other paged calls
     * because fields are named, but Java callers must follow this method's argument order.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getLimitTimeSalesList(@Field("action") String action, @Field("module") String module, @Field("data") String data, @Field("pagination") String pagination);

    /**
     * Unpaged counterpart shape to getLimitTimeSalesList: action, module and data only.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getLimitTimeSalesSlot(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same three-field form as getActivityDet below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getActiveDetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetSettlement(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Pagination third and data fourth, the order every paged method uses except
     * getLimitTimeSalesList; as both are Strings, swapped arguments still compile.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userGetAmountPoints(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

    /**
     * Same shape as productGetdetailpluc a few methods down.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetdetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Posts the same three fields as productGetRootCates, productGetSubCates and
     * productGetCateByCatId.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetCates(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetRootCates(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetSubCates(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetBrand(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productRelateds(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetdetailpluc(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * The only method with an areaId field, posted as its own top-level form field beside data.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetStkUsual(@Field("action") String action, @Field("module") String module, @Field("areaId") String areaId, @Field("data") String data);

    /**
     * Every method here uses POST, so the interface draws no line between calls that change data
     * and calls that read it.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productSaveProduct(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetCateByCatId(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same form as orderGetdetailslist near the end of the file.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetDetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as orderGetlogisticorder further down.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetlogisticitem(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderSavelogisticsreview(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same three-field form as the picking methods near the end.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> pickingUpOrderMasPickFlg(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Shape shared with orderSetorderstate and addressSetStates; only caller-supplied strings
     * differ.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderSetStates(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> checkOrderEffective(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * orderConfirm and orderSubmit below post identical forms.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderConfirm(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderSubmit(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Paged, with pagination third and data fourth; orderGetreview further down has no pagination
     * field.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetreviewstkc(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> sendEvaluations(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * A null data leaves a two-field form.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> couponCount(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> webpromSavecouponcam(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> webpromGetstkcprom(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> webpromPrommasindex(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same form as getActiveDetail above.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getActivityDet(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetAliSignKey(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Plain action, module and data form like the methods around it.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> takeCash(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getAccountBindMobile(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as the other shopreg methods later on, apart from the paged list and the query
     * search.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregUpdateLmShop(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregAddB2cappLmReq(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregDelB2cappLmReq(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Paged list call, while shopregAddB2cappLmReq and shopregDelB2cappLmReq just above post data
     * only.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregGetB2cappLmReqList(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

    /**
     * Same shape as smsBundingMobileByAPP and bindOrChangeMobile.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> bundingMobile(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregUpUserPosition(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> smsBundingMobileByAPP(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * legworkServiceRank, legworkLogisticsRank and legworkFindUserRank share this exact shape.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> legworkServiceRank(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> smsCheckMobileValidateCode(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> legworkLogisticsRank(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same three fields as the legwork rank calls around it.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> legworkSaveUserInfo(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> legworkFindUserRank(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> legworkGetUserO2OFlg(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same form as userShopdetail directly below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userOpenshop(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userShopdetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same three-field shape as addCart later in the file.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addCartPromGift(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getComplimentaryList(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * First of three consecutive paged methods, each with pagination before data.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productFindStkNews(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productFindWebPromItem(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

    /**
     * A null pagination drops that field, leaving the same form an unpaged call would post.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetList(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

    /**
     * The second method, with getAreaType, that posts nothing beyond action and module.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getStoreType(@Field("action") String action, @Field("module") String module);

    /**
     * Same form as validPayPassword further down.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> modifyPayPassword(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderPaymentsubmit(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * getUnionPaystr, orderGetalipaystr, orderGetwxpaystr and orderGetwlCardpaystr all post this
     * one three-field shape.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getUnionPaystr(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same form as orderPaymentsuccess further down.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> verifyPaymentsuccess(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetalipaystr(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getAgriculturalPayUrl(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same three fields as the payment-string calls around it.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderCsiPay(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetwxpaystr(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetwlCardpaystr(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as getSubamount and getWlCardSubaccountInfo further down.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetsubaccount(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> updatePayMethod(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> saveHeadImg(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Plain three-field form; data carries every other parameter.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> findsalesmen(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> checkIsRegisteredIm(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> wLAccountRegister(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Paged, while findBankCardLists further down has no pagination field.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> findBankCodes(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userModifypassword(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userFindpassword(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same form as every other data-only call; only the action and module values make it distinct.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> userLoginByB2C(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * First of seven attendance methods in a row, all with identical shape.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> attendanceSign(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> attendanceLocate(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> attendanceLocatecode(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> attendanceGetlocate(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> attendanceGetdetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * A list call without a pagination field.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> attendanceGetlist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> attendanceChecksign(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as orderQuery directly below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderBatchorderstate(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderQuery(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * bulletinGetlist and bulletinGetdetail post identical forms.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> bulletinGetlist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> bulletinGetdetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Another list call without pagination; compare orderGetList.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> logisticsGetList(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Unpaged counterpart of findBankCodes.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> findBankCardLists(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> updateBankCard(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same three-field form as updateBankCard above.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> updateDefFlg(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> bindOrChangeMobile(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as bindBankCard and validBankCard below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> unbindCard(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getSubamount(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getWlCardSubaccountInfo(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * bindBankCard and validBankCard post identical forms.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> bindBankCard(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> validBankCard(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> validPayPassword(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Plain three-field form, like the bank card calls around it.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getBankCategory(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as orderGetreview directly below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderSavereview(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetreview(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Paged, whereas orderGetlist2 near the end posts no pagination field.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetList(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

    /**
     * Same form as verifyPaymentsuccess above.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderPaymentsuccess(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as updatePayMethod earlier in the file.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> ordersavePayType(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * First of nine shopvisit methods in a row, all posting action, module and data.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopvisitSavevisit(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopvisitSavelocation(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopvisitDetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopvisitVisitdetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * A list call with no pagination field, like the nearby-shop list below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopvisitVisitlist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopvisitGetnearbyshoplist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopvisitGetnearbyshop(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopvisitGetnewshop(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopvisitGetlist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * The shopreg calls from here through shopregGetnearbystores share this shape, except
     * shopregSearchLmMas.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregGetShopCatList(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregShopupgrade(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregSave(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregQuerySetting(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Posts no query field, unlike shopregSearchLmMas just below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregSearchLmShop(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * The only method with a query field, posted alongside data; passing null for query leaves it
     * out of the form.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregSearchLmMas(@Field("action") String action, @Field("module") String module, @Field("query") String query, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> shopregGetnearbystores(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * The code-sending and code-checking calls from here through smsValidUser post the same three
     * fields.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> sendAppMobileValidCodeByType(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> smsValidAppMobileValidCode(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> smsValidB2CMobileValidateCode(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * smsSendMobileValidateCode and smsSendMobileValidCode differ only in name; their forms are
     * identical.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> smsSendMobileValidateCode(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> smsSendMobileValidCode(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> smsValidUser(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same three-field form as the other common calls near the top.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetlocation(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as commonGetlocation above.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetappversion(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Plain three-field form; the action and module strings alone select what runs.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonClearcache(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonGetSelfcollect(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * First of five task methods in a row, all with identical shape.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> taskGettaskcat(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> taskDetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> taskGettaskprioritys(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * A list call without a pagination field.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> taskList(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> taskSave(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Four visitplan methods in a row post this same form.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> visitplanGetvisitall(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> visitplanGetvisitbyid(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> visitplanUpdatevpt(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> visitplanUpdatevisitstartorend(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * The address methods from here through addressSetStates share this shape.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addressSaveAddrAreaChgReq(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addressGetAddrAreaChgReqList(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Sits among the address methods but posts the same shape as the cart methods below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addCart(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addressRemove(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addressSave(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same form as addressSave directly above.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addressSaveOrUpdate(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addressUpdateflg(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addressGetList(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> addressSetStates(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * The cart methods from here through cartRemove post identical forms.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> cartGetlist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getCartNum(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as getCartNum directly above.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> getUserCartGoodsQty(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> updateCartsCheckFlg(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * cartGetlist, cartgetListB and cartGetlistNew post identical forms, and none is paged.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> cartgetListB(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> cartGetlistNew(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same three fields as cartRemove below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> cartSave(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> cartRemove(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Unpaged, while couponGetListA just below has a pagination field.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> couponGetListB(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Paged, with pagination before data.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> couponGetListA(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

    /**
     * Plain three-field form like the other common calls.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> commonIniteopennetshop(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as orderGetcombo a little further down.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productFindCombo(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderOrderaction(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetcombo(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same form as orderSetorderstate directly below.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderSetcourieruse(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderSetorderstate(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderSetdiffremark(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Unpaged, unlike orderGetList.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetlist2(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetdiffreason(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as orderGetDetail earlier in the file.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetdetailslist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> orderGetlogisticorder(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * The pick and picking methods from here through pickingGetpickinglist all post this form.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> pickStkMas(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> pickOrderCount(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> pickOrder(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> pickingUpdatepicking(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> pickingGetWhcRoute(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> pickingGetwhclist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * A list call without a pagination field.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> pickingGetpickinglist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Four price methods in a row post identical forms.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> priceGetlist(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> priceGetdetail(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> priceSaveprice(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Same shape as priceSaveprice above.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> priceDelprice(@Field("action") String action, @Field("module") String module, @Field("data") String data);

    /**
     * Paged like productGetList, with pagination third and data fourth.
     */
    @FormUrlEncoded
    @POST("api/execute")
    Observable<String> productGetUsuallyBuy(@Field("action") String action, @Field("module") String module, @Field("pagination") String pagination, @Field("data") String data);

}

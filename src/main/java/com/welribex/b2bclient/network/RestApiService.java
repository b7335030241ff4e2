/*
 * Declares the client's REST endpoints as a Retrofit service interface; Retrofit generates the
 * implementation at runtime and resolves each relative rest/... path against the base URL it was
 * built with. Every method returns an rx.Observable of the raw response body as a String. For that
 * to work, the Retrofit instance needs a call adapter for RxJava 1 Observables and a converter
 * that yields String. No request is sent until the Observable is subscribed, and each subscription
 * makes its own HTTP call. The methods share no state; callers either pass query values or build
 * and encode the POST RequestBody themselves.
 */
package com.welribex.b2bclient.network;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * REST 接口：JSON 请求体以 POST 发送，其余参数以 GET 查询参数发送，路径为 rest/方法名。
 * 返回的 JSON 文本交给 RxResponTransform 解析。
 */
public interface RestApiService {

    /**
     * Sends the request as ?userNo=value. Retrofit skips a query parameter whose argument is null,
     * so a null userNo produces a bare rest/userUserInfo request with no empty userNo= entry.
     */
    @GET("rest/userUserInfo")
    Observable<String> userUserInfo(@Query("userNo") String userNo);

    @GET("rest/getTotalIntergral")
    Observable<String> getTotalIntergral(@Query("userNo") String userNo, @Query("type") String type);

    /**
     * Query keys are sent exactly as written and are case-sensitive. This endpoint expects pageno
     * and pagesize in lower case, while searchActiveList and getOftenOrderGoods use pageNo, so
     * keys must not be normalised across methods.
     */
    @GET("rest/getIntergral")
    Observable<String> getIntergral(@Query("userNo") String userNo, @Query("pageno") String pageno, @Query("pagesize") String pagesize, @Query("type") String type);

    @GET("rest/getCategorysVendors")
    Observable<String> getCategorysVendors(@Query("id") String id, @Query("spId") String spId, @Query("areaId") String areaId);

    @GET("rest/searchVendors")
    Observable<String> searchVendors(@Query("id") String id, @Query("spId") String spId, @Query("area") String area);

    /**
     * usercoed and acccoed are the literal parameter names on the wire. Changing the annotation
     * strings changes the request; renaming the Java parameters has no effect on it.
     */
    @GET("rest/getCategorysBrands")
    Observable<String> getCategorysBrands(@Query("spuserno") String spuserno, @Query("usercoed") String usercoed, @Query("acccoed") String acccoed);

    /**
     * Sends two distinct keys, acccoed and acccoed1, alongside userno and spuserno, which are all
     * lower case here.
     */
    @GET("rest/getCategoryLeftMenu")
    Observable<String> getCategoryLeftMenu(@Query("userno") String userno, @Query("spuserno") String spuserno, @Query("acccoed") String acccoed, @Query("acccoed1") String acccoed1);

    /**
     * Retrofit appends the six values in parameter order. Any null argument is left out rather
     * than sent empty.
     */
    @GET("rest/getCateGoryCommon")
    Observable<String> getCateGoryCommon(@Query("spUserNo") String spUserNo, @Query("userNo") String userNo, @Query("areacode") String areacode, @Query("hasParms") String hasParms, @Query("brandC") String brandC, @Query("catC") String catC);

    @GET("rest/getSystemMessageByPage")
    Observable<String> getSystemMessageByPage(@Query("pageno") String pageno, @Query("pagesize") String pagesize, @Query("areaId") String areaId, @Query("userNo") String userNo);

    @GET("rest/updateNoticeStatus")
    Observable<String> updateNoticeStatus(@Query("uaccCo") String uaccCo);

    /**
     * Retrofit applies no converter to an okhttp3.RequestBody, so the body the caller builds is
     * sent unchanged. Its media type becomes the request's Content-Type, and its bytes become the
     * payload.
     */
    @POST("rest/userLogin")
    Observable<String> userLogin(@Body RequestBody body);

    @GET("rest/findHotSearch")
    Observable<String> findHotSearch(@Query("businessArea") String businessArea, @Query("userNo") String userNo, @Query("areaId") String areaId, @Query("type") String type);

    @GET("rest/getHotSaleBrands")
    Observable<String> getHotSaleBrands(@Query("businessArea") String businessArea, @Query("userNo") String userNo, @Query("areaId") String areaId);

    @GET("rest/getCorrelative")
    Observable<String> getCorrelative(@Query("businessarea") String businessarea, @Query("keyword") String keyword, @Query("keytp") String keytp, @Query("usercode") String usercode, @Query("areacode") String areacode);

    @GET("rest/usergetAreaList")
    Observable<String> usergetAreaList(@Query("areaId") String areaId);

    /**
     * Takes no parameters, so the request is exactly rest/getCommonCategory on the base URL, with
     * no query string.
     */
    @GET("rest/getCommonCategory")
    Observable<String> getCommonCategory();

    @POST("rest/userLoginByValidate")
    Observable<String> userLoginByValidate(@Body RequestBody body);

    /**
     * Sends the third-party login details as five query parameters. thirdPartyLoginUuid2 posts the
     * same kind of request as a caller-built body instead.
     */
    @GET("rest/thirdPartyLoginUuid")
    Observable<String> thirdPartyLoginUuid(@Query("thirdid") String thirdid, @Query("type") String type, @Query("state") String state, @Query("tpId") String tpId, @Query("phoneid") String phoneid);

    @POST("rest/thirdPartLogin")
    Observable<String> thirdPartLogin(@Body RequestBody body);

    @POST("rest/bindingPhoneNumber")
    Observable<String> bindingPhoneNumber(@Body RequestBody body);

    @POST("rest/relieve")
    Observable<String> relieve(@Body RequestBody body);

    @GET("rest/getBindingList")
    Observable<String> getBindingList(@Query("phoneNumber") String phoneNumber);

    @POST("rest/userRegister")
    Observable<String> userRegister(@Body RequestBody body);

    @GET("rest/searchActiveList")
    Observable<String> searchActiveList(@Query("businessArea") String businessArea, @Query("userNo") String userNo, @Query("areaId") String areaId, @Query("keyword") String keyword, @Query("pageNo") String pageNo);

    /**
     * Sends twelve query values in declaration order, with the key spelled spUserNO.
     * getSearchKindOrCategoryGoods spells it spUserNo and productGetSearchBySupply spells it
     * spuserno, so each endpoint keeps its own casing. The row window is given as beginRow and
     * endRow.
     */
    @GET("rest/productGetSearchByGoods")
    Observable<String> productGetSearchByGoods(@Query("spUserNO") String spUserNO, @Query("userNo") String userNo, @Query("areaId") String areaId, @Query("beginRow") String beginRow, @Query("endRow") String endRow, @Query("orderType") String orderType, @Query("brand") String brand, @Query("stkc") String stkc, @Query("cate") String cate, @Query("searchVal") String searchVal, @Query("isBuy") String isBuy, @Query("listFlg") String listFlg);

    /**
     * Uses the same path prefix as productGetSearchByGoods but different parameters: the window is
     * begin and limit instead of beginRow and endRow, and there is no isBuy or listFlg.
     */
    @GET("rest/productGetSearchByGoods2")
    Observable<String> productGetSearchByGoods2(@Query("spUserNO") String spUserNO, @Query("userNo") String userNo, @Query("areaId") String areaId, @Query("stkc") String stkc, @Query("cate") String cate, @Query("brand") String brand, @Query("searchVal") String searchVal, @Query("orderType") String orderType, @Query("begin") String begin, @Query("limit") String limit);

    /**
     * All keys except listFlg and orderType are lower case here, and ordering uses two separate
     * values, orderType and order.
     */
    @GET("rest/productGetSearchBySupply")
    Observable<String> productGetSearchBySupply(@Query("areacode") String areacode, @Query("listFlg") String listFlg, @Query("userno") String userno, @Query("brand") String brand, @Query("category") String category, @Query("spuserno") String spuserno, @Query("catetype") String catetype, @Query("orderType") String orderType, @Query("order") String order, @Query("beginRow") String beginRow, @Query("endRow") String endRow);

    /**
     * Sends the same keys as productGetSearchByGoods except listFlg, which this endpoint does not
     * take.
     */
    @GET("rest/productGetSearch")
    Observable<String> productGetSearch(@Query("spUserNO") String spUserNO, @Query("userNo") String userNo, @Query("areaId") String areaId, @Query("beginRow") String beginRow, @Query("endRow") String endRow, @Query("orderType") String orderType, @Query("brand") String brand, @Query("stkc") String stkc, @Query("cate") String cate, @Query("searchVal") String searchVal, @Query("isBuy") String isBuy);

    /**
     * Calls a different path from searchKindOrCategoryGoods, rest/getSearchKindOrCategoryGoods
     * versus rest/searchKindOrCategoryGoods, with a different parameter set.
     */
    @GET("rest/getSearchKindOrCategoryGoods")
    Observable<String> getSearchKindOrCategoryGoods(@Query("businessArea") String businessArea, @Query("userNo") String userNo, @Query("areaId") String areaId, @Query("spUserNo") String spUserNo, @Query("brand") String brand, @Query("cate") String cate, @Query("keyword") String keyword, @Query("orderType") String orderType, @Query("begin") String begin, @Query("limit") String limit);

    @GET("rest/getRecommondGoods")
    Observable<String> getRecommondGoods(@Query("businessArea") String businessArea, @Query("userNo") String userNo, @Query("areaId") String areaId);

    @POST("rest/getCouponList")
    Observable<String> getCouponList(@Body RequestBody body);

    @POST("rest/toReceiveCoupon")
    Observable<String> toReceiveCoupon(@Body RequestBody body);

    @POST("rest/updateJgRegId")
    Observable<String> updateJgRegId(@Body RequestBody body);

    @POST("rest/getIndexNewGoods")
    Observable<String> getIndexNewGoods(@Body RequestBody body);

    @POST("rest/getHomeIndexData")
    Observable<String> getHomeIndexData(@Body RequestBody body);

    @POST("rest/forgetPassword")
    Observable<String> forgetPassword(@Body RequestBody body);

    @POST("rest/userCompleteInfo")
    Observable<String> userCompleteInfo(@Body RequestBody body);

    @GET("rest/isAllowSign")
    Observable<String> isAllowSign(@Query("type") String type, @Query("opt") String opt, @Query("id") String id);

    @POST("rest/sendAppMobileValidCode")
    Observable<String> sendAppMobileValidCode(@Body RequestBody body);

    /**
     * Identifies the caller by type, userNo and chooseType. signIn2 instead takes userNo, userName
     * and areaId against its own path.
     */
    @GET("rest/signIn")
    Observable<String> signIn(@Query("type") String type, @Query("userNo") String userNo, @Query("chooseType") String chooseType);

    @GET("rest/newUpdateVersion")
    Observable<String> newUpdateVersion(@Query("osType") String osType, @Query("clientType") String clientType);

    @GET("rest/getHasNewSystemMessage")
    Observable<String> getHasNewSystemMessage(@Query("pageno") String pageno, @Query("pagesize") String pagesize, @Query("opt") String opt, @Query("userNo") String userNo, @Query("isRead") String isRead);

    /**
     * Shares the path rest/getOftenOrderGoods with the overload below. Java picks between them by
     * argument count and types. This one sends six String values, returnFlg included.
     */
    @GET("rest/getOftenOrderGoods")
    Observable<String> getOftenOrderGoods(@Query("businessArea") String businessArea, @Query("pageNo") String pageNo, @Query("keyw") String keyw, @Query("orderType") String orderType, @Query("vendId") String vendId, @Query("returnFlg") String returnFlg);

    /**
     * Sends ten values. businessArea and pageNo are primitive ints, which Retrofit converts to
     * decimal text, so 3 becomes businessArea=3. Ints cannot be null, so these two keys are always
     * present, unlike the String ones.
     */
    @GET("rest/getOftenOrderGoods")
    Observable<String> getOftenOrderGoods(@Query("businessArea") int businessArea, @Query("pageNo") int pageNo, @Query("keyw") String keyw, @Query("orderType") String orderType, @Query("vendId") String vendId, @Query("brand") String brand, @Query("stoc") String stoc, @Query("userno") String userno, @Query("areaId") String areaId, @Query("useTypeCode") String useTypeCode);

    /**
     * pinyincode and spuserno are sent lower case, while userNo keeps its camel case.
     */
    @GET("rest/getGoodsDitalInfo")
    Observable<String> getGoodsDitalInfo(@Query("spuserno") String spuserno, @Query("pinyincode") String pinyincode, @Query("userNo") String userNo);

    @GET("rest/updateAllNotice")
    Observable<String> updateAllNotice(@Query("accCo") String accCo, @Query("userNo") String userNo);

    /**
     * Hits rest/getCategoryLeftMenu2, which takes userNo, userName, areaId and id. The parameter
     * set of getCategoryLeftMenu does not carry over.
     */
    @GET("rest/getCategoryLeftMenu2")
    Observable<String> getCategoryLeftMenu2(@Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId, @Query("id") String id);

    @GET("rest/getCategoryGoods")
    Observable<String> getCategoryGoods(@Query("pageNo") String pageNo, @Query("spUserNo") String spUserNo, @Query("userNo") String userNo, @Query("shopCode") String shopCode, @Query("areaCode") String areaCode, @Query("cateId") String cateId);

    @GET("rest/getHotRecommendGoods")
    Observable<String> getHotRecommendGoods(@Query("userNo") String userNo, @Query("areaId") String areaId, @Query("shopId") String shopId);

    /**
     * Sends the key as stkC with a capital C. The older search endpoints use stkc.
     */
    @GET("rest/getGoodsSpecInfo")
    Observable<String> getGoodsSpecInfo(@Query("stkC") String stkC, @Query("userNo") String userNo, @Query("areaId") String areaId);

    @GET("rest/getHotActives")
    Observable<String> getHotActives(@Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId, @Query("type") String type, @Query("vendor") String vendor);

    @GET("rest/getHotActiveVendors")
    Observable<String> getHotActiveVendors(@Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId);

    @GET("rest/getMessageList")
    Observable<String> getMessageList(@Query("pageno") String pageno, @Query("pagesize") String pagesize, @Query("userNo") String userNo, @Query("userCode") String userCode);

    @GET("rest/getSystemMessageReadStatus")
    Observable<String> getSystemMessageReadStatus(@Query("userNo") String userNo, @Query("userName") String userName);

    @GET("rest/isAllowSign2")
    Observable<String> isAllowSign2(@Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId);

    @GET("rest/signIn2")
    Observable<String> signIn2(@Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId);

    /**
     * Posts a caller-built body to its own path, rest/thirdPartyLoginUuid2. It is a separate
     * endpoint, not the GET form of thirdPartyLoginUuid.
     */
    @POST("rest/thirdPartyLoginUuid2")
    Observable<String> thirdPartyLoginUuid2(@Body RequestBody body);

    /**
     * Opens a family of search endpoints that share the leading keys pageNo, pageSize, userNo,
     * userName, areaId, keyword, searchType and type, and end with orderBy and stockFlag. This one
     * adds no extra filter.
     */
    @GET("rest/searchAllGoods")
    Observable<String> searchAllGoods(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId, @Query("keyword") String keyword, @Query("searchType") String searchType, @Query("type") String type, @Query("orderBy") String orderBy, @Query("stockFlag") String stockFlag);

    /**
     * Adds brand and grade between type and orderBy.
     */
    @GET("rest/searchGoodsByGrade")
    Observable<String> searchGoodsByGrade(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId, @Query("keyword") String keyword, @Query("searchType") String searchType, @Query("type") String type, @Query("brand") String brand, @Query("grade") String grade, @Query("orderBy") String orderBy, @Query("stockFlag") String stockFlag);

    /**
     * Adds only brand between type and orderBy.
     */
    @GET("rest/searchGoods")
    Observable<String> searchGoods(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId, @Query("keyword") String keyword, @Query("searchType") String searchType, @Query("type") String type, @Query("brand") String brand, @Query("orderBy") String orderBy, @Query("stockFlag") String stockFlag);

    /**
     * Adds spUserNo between type and orderBy, in place of a brand filter.
     */
    @GET("rest/searchSupplierGoods")
    Observable<String> searchSupplierGoods(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId, @Query("keyword") String keyword, @Query("searchType") String searchType, @Query("type") String type, @Query("spUserNo") String spUserNo, @Query("orderBy") String orderBy, @Query("stockFlag") String stockFlag);

    /**
     * Puts the user keys first and pageNo and pageSize after areaId, which differs from the search
     * family above. It filters by cateId, kindType and kindVal alongside searchType and keyword.
     */
    @GET("rest/searchKindOrCategoryGoods")
    Observable<String> searchKindOrCategoryGoods(@Query("userNo") String userNo, @Query("userName") String userName, @Query("areaId") String areaId, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("cateId") String cateId, @Query("kindType") String kindType, @Query("kindVal") String kindVal, @Query("searchType") String searchType, @Query("keyword") String keyword);

}

/*
 * Builds one RxJava 1 Observable per server call, from static methods that keep no state between
 * calls. Each method puts its arguments in the form its endpoint takes: a JSON string from
 * GsonUtil, an OkHttp JSON RequestBody, or plain String and int parameters. It then calls either
 * the action-and-module interface from RetrofitHelp.getApi() or the REST interface from
 * RetrofitHelp.getRestApi(). Every chain first passes through RxResponTransform, which gets the
 * caller's ProgressDialog and yields JSONObject values. Most chains end in
 * RxCommonResultTransform, RxCommonResultArrayTransform or a Gson parse into a model class; a few
 * use Json2BeanFunc or return the JSONObject stream as it is. No method subscribes, so callers
 * pick threads and subscribe.
 */
package com.welribex.b2bclient.network;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.bean.CommonDataResponse;
import com.welribex.b2bclient.network.bean.IndexInfo;
import com.welribex.b2bclient.network.bean.NewCommentResutlBean;
import com.welribex.b2bclient.network.func.Json2BeanFunc;
import com.welribex.b2bclient.network.model.ActivityDialogInfo;
import com.welribex.b2bclient.network.model.AddrAreaChgReqListInfo;
import com.welribex.b2bclient.network.model.AddressListInfo;
import com.welribex.b2bclient.network.model.AmountPointInfo;
import com.welribex.b2bclient.network.model.AreaInfo;
import com.welribex.b2bclient.network.model.AreaListBean;
import com.welribex.b2bclient.network.model.BalanceListInfo;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.b2bclient.network.model.BankCardValidInfo;
import com.welribex.b2bclient.network.model.BankTypeListInfo;
import com.welribex.b2bclient.network.model.BindingResult;
import com.welribex.b2bclient.network.model.BrandInfo;
import com.welribex.b2bclient.network.model.BusinessScopeBean;
import com.welribex.b2bclient.network.model.CartListInfo;
import com.welribex.b2bclient.network.model.CategoriesChildInfo;
import com.welribex.b2bclient.network.model.CategoriesInfo;
import com.welribex.b2bclient.network.model.CityIdInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.model.CommonResultString;
import com.welribex.b2bclient.network.model.CouponListBean;
import com.welribex.b2bclient.network.model.CouponsInfo;
import com.welribex.b2bclient.network.model.CustomService;
import com.welribex.b2bclient.network.model.GiftInfo;
import com.welribex.b2bclient.network.model.HotBrandKeyWordsBean;
import com.welribex.b2bclient.network.model.HotInfo;
import com.welribex.b2bclient.network.model.IndexContentInfo;
import com.welribex.b2bclient.network.model.LenovoKeyWrodBean;
import com.welribex.b2bclient.network.model.NewCouponInfo;
import com.welribex.b2bclient.network.model.OpenBankInfo;
import com.welribex.b2bclient.network.model.OrderDetailInfo;
import com.welribex.b2bclient.network.model.OrdersInfo;
import com.welribex.b2bclient.network.model.ProductDetailInfo;
import com.welribex.b2bclient.network.model.ProductsInfo;
import com.welribex.b2bclient.network.model.PurseInfo;
import com.welribex.b2bclient.network.model.SearchResultBean;
import com.welribex.b2bclient.network.model.ShopInfo;
import com.welribex.b2bclient.network.model.ShopListInfo;
import com.welribex.b2bclient.network.model.ShoppingSpreeInfo;
import com.welribex.b2bclient.network.model.TaskPriorityInfo;
import com.welribex.b2bclient.network.model.UpdateVersionBean;
import com.welribex.b2bclient.network.model.UserInfo;
import com.welribex.b2bclient.network.transform.RxCommonResultArrayTransform;
import com.welribex.b2bclient.network.transform.RxCommonResultTransform;
import com.welribex.b2bclient.network.transform.RxResponTransform;
import com.welribex.b2bclient.network.util.GsonUtil;
import com.welribex.b2bclient.network.util.L;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 网络请求
 */
public class RESTApiImpl {

    /**
     * 获取服务分组列表
     */
    public static Observable<CommonResultArray> getAreaType(ProgressDialog dialog) {
        // getApi() methods take an action name and a module name as their first two strings; this
        // call has only those two, "getbussinessarea" in "common", and no JSON payload, and the
        // array transform turns the reply into a CommonResultArray.
        return RetrofitHelp.getApi().getAreaType("getbussinessarea", "common")
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 获取用户基本信息
     */
    public static Observable<UserInfo> getUserInfo(String userNo, ProgressDialog dialog) {
        // The Gson step runs only for a non-null JSONObject. A null reply from the response
        // transform becomes a null UserInfo item rather than an error, so subscribers must
        // null-check. Malformed JSON makes Gson throw inside map, and RxJava 1 routes that throw
        // to onError.
        return RetrofitHelp.getRestApi().userUserInfo(userNo)
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), UserInfo.class) : null);
    }

    /**
     * 获取签到积分总数
     * @param userNo 用户编号
     * @param dialog 加载对话框
     */
    public static Observable<CommonResultString> getTotalIntegral(String userNo, String type,ProgressDialog dialog) {
        // The reply is parsed directly into CommonResultString with Gson instead of going through
        // RxCommonResultTransform, so the reply's field names must match that class. Both userNo
        // and type go out as plain REST parameters.
        return RetrofitHelp.getRestApi().getTotalIntergral(userNo,type)
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CommonResultString.class) : null);
    }
    /**
     * 获取签到列表
     *
     * @param userNo 用户编号
     * @param pageno 页码
     */
    public static Observable<CommonResultArray> getIntegral(String userNo, String pageno,String pagesize,String type, ProgressDialog dialog) {
        // Paging values pass through as strings exactly as given, for example "1" and "20";
        // nothing here checks or defaults them, so an empty or non-numeric page reaches the server
        // unchanged.
        return RetrofitHelp.getRestApi().getIntergral(userNo, pageno,pagesize,type)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 根据代理商获取供应商列表
     *
     * @param id     用户id
     * @param spId   供应商id
     * @param areaId 用户区域
     */
    public static Observable<CommonResultArray> getCategoryVendors(String id, String spId, String areaId, ProgressDialog dialog) {
        // All three ids are Strings passed by position, so a swapped argument still compiles; the
        // order here must match the REST interface's parameter order.
        return RetrofitHelp.getRestApi().getCategorysVendors(id, spId, areaId)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }
    /**
     * 搜索供应商
     *
     * @param id     用户id
     * @param spId   供应商id
     * @param area 地区码
     */
    public static Observable<CommonResultArray> searchVendors(String id, String spId, String area, ProgressDialog dialog) {
        // Has the same shape as getCategoryVendors but calls a separate REST method; the reply is
        // also unwrapped as a CommonResultArray.
        return RetrofitHelp.getRestApi().searchVendors(id, spId, area)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 根据供应商获取分类/品牌列表
     *
     * @param spuserno 供应商
     * @param usercoed 用户账号
     * @param acccoed  地区代码
     */
    public static Observable<CommonResult> getCategoryBrands(String spuserno, String usercoed, String acccoed, ProgressDialog dialog) {
        // Unlike the two vendor lookups above, the reply is unwrapped as a single CommonResult,
        // not as an array.
        return RetrofitHelp.getRestApi()
                .getCategorysBrands(spuserno, usercoed, acccoed)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 进入供应商页面后获取供应商下分类商品信息
     */
    public static Observable<CommonResultArray> getCategoryLeftMenu(String userno, String spuserno, String acccoed,String acccoed1, ProgressDialog dialog) {
        // acccoed and acccoed1 are separate parameters forwarded in this order; the method neither
        // compares them nor checks them.
        return RetrofitHelp.getRestApi()
                .getCategoryLeftMenu(userno, spuserno, acccoed,acccoed1)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     *  获取制定供应商活动列表
     */
    public static Observable<CommonResult> getCategoryCommon(String spUserNo, String userNo, String areacode,String hasParms,String brandC,String catC, ProgressDialog dialog) {
        // All six filters, including hasParms, brandC and catC, are forwarded by position with no
        // defaults, so a caller with no filter must still pass a value for each.
        return RetrofitHelp.getRestApi()
                .getCateGoryCommon(spUserNo, userNo, areacode,hasParms,brandC,catC)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取通知信息
     */
    public static Observable<CommonResultArray> getSystemMessageByPage(String pageno, String pagesize, String areaId, String userNo, ProgressDialog dialog) {
        // Paging comes first and areaId and userNo follow, forwarded as given; the reply is
        // unwrapped as an array.
        return RetrofitHelp.getRestApi()
                .getSystemMessageByPage(pageno, pagesize, areaId, userNo)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }
    /**
     * 更新通知信息
     */
    public static Observable<CommonResult> updateNoticeStatus(String uaccCo, ProgressDialog dialog) {
        // Only uaccCo is sent; the single CommonResult carries the outcome of the status update.
        return RetrofitHelp.getRestApi()
                .updateNoticeStatus(uaccCo)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * login
     */
    public static Observable<CommonResult> login(Map<String, String> map, ProgressDialog dialog) {
        // The whole credential map becomes one JSON object: a map with keys a and b turns into a
        // JSON object with string fields a and b.
        String str = GsonUtil.toJson(map);
        // Wrapping the JSON in a RequestBody with media type application/json sends it as the raw
        // request body; the getApi() calls instead pass their JSON as a String argument.
        RequestBody route = RequestBody.create(MediaType.parse("application/json"), str);
        // The body goes to the REST login method, and the reply is unwrapped as a CommonResult.
        return RetrofitHelp.getRestApi().userLogin(route).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 热门搜索
     */
    public static Observable<HotInfo> findHotSearch(String businessArea, String userNo, String areaId, String type, ProgressDialog dialog) {
        // The four filters go out as plain parameters; the whole reply parses into HotInfo, a null
        // reply gives a null item, and a parse failure arrives through onError.
        return RetrofitHelp.getRestApi().findHotSearch(businessArea,  userNo,  areaId,  type).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), HotInfo.class) : null);
    }
    /**
     * 搜索热词
     */
    public static Observable<HotBrandKeyWordsBean> getHotSaleBrands(String businessArea, String userNo, String areaId, ProgressDialog dialog) {
        // Parses into HotBrandKeyWordsBean with the same null rule as findHotSearch; the REST
        // method takes the three ids by position.
        return RetrofitHelp.getRestApi().getHotSaleBrands(businessArea,  userNo,  areaId).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), HotBrandKeyWordsBean.class) : null);
    }
    /**
     * 获取联想词
     */
    public static Observable<LenovoKeyWrodBean> getCorrelativeWords(String businessarea, String keyword, String keytp, String usercode, String areacode, ProgressDialog dialog) {
        // keyword and keytp are forwarded as they are; an empty keyword is not filtered out here,
        // so callers that want to skip lookups for empty input must check before calling.
        return RetrofitHelp.getRestApi().getCorrelative(businessarea,  keyword,  keytp,  usercode,  areacode).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), LenovoKeyWrodBean.class) : null);
    }

    /**
     * 获取所有省份
     */
    public static Observable<AreaInfo> getProvince(Map<String, String> map, ProgressDialog dialog) {
        // The map is serialized to one JSON string and passed after action "getprovince" and
        // module "common"; the reply parses into AreaInfo.
        return RetrofitHelp.getApi().commonGetprovince("getprovince", "common", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), AreaInfo.class) : null);
    }

    /**
     * 获取城市
     */
    public static Observable<AreaInfo> getCity(Map<String, String> map, ProgressDialog dialog) {
        // Uses the same AreaInfo model as getProvince and getCounty, so province, city and county
        // lists all parse into one class; the map must carry whatever parent key the city action
        // expects.
        return RetrofitHelp.getApi().commonGetcity("getcity", "common", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), AreaInfo.class) : null);
    }


    /**
     * 获取城市的区
     */
    public static Observable<AreaInfo> getCounty(Map<String, String> map, ProgressDialog dialog) {
        // Follows the same request and parse path as getCity, with the "getcounty" action.
        return RetrofitHelp.getApi().commonGetcounty("getcounty", "common", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), AreaInfo.class) : null);
    }


    /**
     * Unlike the province, city and county lookups, which parse into AreaInfo, this area lookup
     * unwraps a generic CommonResult.
     */
    public static Observable<CommonResult> getArea(Map<String, String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().commonGetarea("getarea", "common", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     * Sends the map as JSON to action "getappareaid" in "common" and unwraps the reply as a single
     * CommonResult.
     */
    public static Observable<CommonResult> getAppAreaId(Map<String, String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().commonGetappareaid("getappareaid", "common", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     * 获取风火轮列表
     */
    public static Observable<AreaListBean> getAreaList(String areaId, ProgressDialog dialog) {
        // The only area call on the REST interface: areaId goes as a plain parameter, and the
        // reply parses into AreaListBean.
        return RetrofitHelp.getRestApi().usergetAreaList(areaId)
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), AreaListBean.class) : null);
    }
    /**
     * 名称转地区码
     */
    public static Observable<CityIdInfo> nameToAreaId(Map<String, String> map, ProgressDialog dialog) {
        // Resolves a name to an area id with action "name2areaid"; the reply parses into
        // CityIdInfo, and a null reply stays null.
        return RetrofitHelp.getApi().commonName2areaid("name2areaid", "common", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CityIdInfo.class) : null);
    }



    /**
     * 获取首页数据
     *
     * @return 首页数据
     */
    public static Observable<IndexContentInfo> getIndex(Map<String, String> map, ProgressDialog dialog) {
        // Calls the same "index" action as getIndexInfo; the two differ only in the mapping step,
        // and this one parses the whole reply into IndexContentInfo.
        return RetrofitHelp.getApi().commonIndex("index", "common", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), IndexContentInfo.class) : null);
    }


    /**
     * 获取首页数据
     *
     * @return 首页数据
     */
    public static Observable< CommonDataResponse<IndexInfo>> getIndexInfo(Map<String, String> map, ProgressDialog dialog) {
        // Json2BeanFunc is built with IndexInfo.class, and the return type shows it yields
        // CommonDataResponse<IndexInfo>, so the reply keeps its wrapper with a typed IndexInfo
        // payload instead of being flattened into one class.
        return RetrofitHelp.getApi().commonIndex("index", "common", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).map(new Json2BeanFunc(IndexInfo.class));
    }



    /**
     * 获取抢购商详
     *
     * @return 抢购商详
     */
    public static Observable<ShoppingSpreeInfo> getSnappingIndex(Map<String, String> map, ProgressDialog dialog) {
        // This call goes to module "webprom", not "common"; the reply parses into
        // ShoppingSpreeInfo.
        return RetrofitHelp.getApi().snappingIndex("snappingindex", "webprom", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), ShoppingSpreeInfo.class) : null);
    }



    /**
     * 获取赠酒任务
     *
     * @return 赠酒任务
     */
    public static Observable<GiftInfo> getDonationTask(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getDonationTask" in module "user"; the reply parses into GiftInfo, and a
        // null reply stays null.
        return RetrofitHelp.getApi().getDonationTask("getDonationTask", "user", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), GiftInfo.class) : null);
    }

    /**
     * 目录
     */
    public static Observable<BusinessScopeBean> getCommonCategories(ProgressDialog dialog) {
        // Takes no filter at all; the reply parses into BusinessScopeBean.
        return RetrofitHelp.getRestApi().getCommonCategory().compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), BusinessScopeBean.class) : null);
    }



    /**
     * 用户登录验证码
     */
    public static Observable<CommonResult> loginByValidate(Map<String, String> map, ProgressDialog dialog) {
        // Builds the JSON body the same way login does, but sends it to the verification-code
        // login method on the REST interface.
        String str = GsonUtil.toJson(map);
        RequestBody route = RequestBody.create(MediaType.parse("application/json"), str);
        return RetrofitHelp.getRestApi().userLoginByValidate(route).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     * 第三方登录
     */
    public static Observable<CommonResult> thirdPartyLoginUuid(String thirdid, String type, String state, String tpId, String phoneid,ProgressDialog dialog) {
        // Unlike the body-based login calls, the five identifiers go out as separate plain
        // parameters in this order.
        return RetrofitHelp.getRestApi().thirdPartyLoginUuid(thirdid, type, state, tpId, phoneid).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     * 第三方登录绑定
     *
     * @param map     绑定相关信息
     */
    public static Observable<CommonResult> thirdPartLoginByBody(Map<String, String> map, ProgressDialog dialog) {
        // The binding map is sent as a JSON request body, as in login, and the reply is unwrapped
        // as a CommonResult.
        String str = GsonUtil.toJson(map);
        RequestBody route = RequestBody.create(MediaType.parse("application/json"), str);
        return RetrofitHelp.getRestApi().thirdPartLogin(route).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     * 绑定手机号
     */
    public static Observable<CommonResult> bindPhoneNumber(Map<String, String> map, ProgressDialog dialog) {
        // Sent as a JSON request body; the reply is unwrapped as a CommonResult.
        String str = GsonUtil.toJson(map);
        RequestBody route = RequestBody.create(MediaType.parse("application/json"), str);
        return RetrofitHelp.getRestApi().bindingPhoneNumber(route).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     * 解除绑定
     */
    public static Observable<BindingResult> relieveBinding(Map<String,String> map, ProgressDialog dialog) {
        // Sends the map as a JSON body and parses the reply with Gson into BindingResult, so the
        // CommonResult transform is skipped.
        String str = GsonUtil.toJson(map);
        RequestBody route = RequestBody.create(MediaType.parse("application/json"), str);
        return RetrofitHelp.getRestApi()
                .relieve(route).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), BindingResult.class) : null);
    }

    /**
     * 获取绑定门店
     *
     * @param phoneNumber 手机号
     */
    public static Observable<BindingResult> getBindingList(String phoneNumber, ProgressDialog dialog) {
        // Uses the same BindingResult model as relieveBinding, so both calls share one reply
        // shape; phoneNumber goes as a plain parameter.
        return RetrofitHelp.getRestApi()
                .getBindingList(phoneNumber).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), BindingResult.class) : null);
    }


    /**
     * 用户注册
     *
     * @param map     用户注册信息
     */
    public static Observable<CommonResult> register(Map<String, String> map, ProgressDialog dialog) {
        // The registration map goes out as a JSON request body on the REST interface.
        String str = GsonUtil.toJson(map);
        RequestBody route = RequestBody.create(MediaType.parse("application/json"), str);
        return RetrofitHelp.getRestApi().userRegister(route).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 重置密码
     */
    public static Observable<CommonResult> modifyPasswordByUserNo(Map<String, String> map, ProgressDialog dialog) {
        // Unlike forgetPassword, which sends a request body to the REST interface, this password
        // reset passes its JSON as a string argument to action "modifyPasswordByUserNo" in
        // "account".
        return RetrofitHelp.getApi().userModifyPasswordByUserNo("modifyPasswordByUserNo", "account", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     * 门店列表
     *
     * @param map     查询条件
     * @return 门店列表
     */
    public static Observable<ShopListInfo> getShopList(Map<String, String> map, ProgressDialog dialog) {
        // The query map goes to action "shoplist" in "account", and the reply parses into
        // ShopListInfo.
        return RetrofitHelp.getApi().userShoplist("shoplist", "account", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), ShopListInfo.class) : null);
    }


    /**
     * 获取门店详情
     *
     * @param map     查询条件
     */
    public static Observable<ShopInfo> getShopInfo(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "shopinfo"; the reply parses into ShopInfo, and a null reply stays null.
        return RetrofitHelp.getApi().userShopinfo("shopinfo", "account", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), ShopInfo.class) : null);
    }

    /**
     * 获取任务优先级
     *
     * @return 任务优先级
     */
    private static Observable<TaskPriorityInfo> getTaskPriority(Map<String, String> userId, ProgressDialog dialog) {
        // The parameter named userId is a whole map that is serialized to JSON; the reply parses
        // into TaskPriorityInfo.
        return RetrofitHelp.getApi().userGettaskpriority("gettaskpriority", "account", GsonUtil.toJson(userId))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), TaskPriorityInfo.class) : null);
    }


    /**
     * 限时抢购商品列表
     *
     * @param page    页码
     * @param areaId  地区代码
     */
    public static Observable<CommonResultArray> getLimitTimeSalesList(String areaId, String type, String timeFrom,String userNo, int page, ProgressDialog dialog) {
        // The filter map uses Object values and is serialized with GsonUtil.toJsonObject, while
        // paging goes in a separate JSON string built with org.json.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("areaId", areaId);
        map.put("type", type);
        map.put("timeFrom", timeFrom);
        map.put("userNo", userNo);
        JSONObject data = new JSONObject();
        try {
            // pageno is put as an int and pagesize as the fixed string "20", so for page 3 the
            // paging JSON holds the number 3 and the string "20"; the page size never depends on
            // the caller.
            data.put("pageno", page);
            data.put("pagesize", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The filter JSON and the paging JSON travel as two separate string arguments after action
        // and module, and the reply is unwrapped as an array.
        return RetrofitHelp.getApi().getLimitTimeSalesList("getLimitTimeSalesList", "marketingPromotion", GsonUtil.toJsonObject(map), data.toString())
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 限时抢购时间段
     */
    public static Observable<CommonResult> getLimitTimeSalesSlot(String areaId, ProgressDialog dialog) {
        // The payload is the one-key object holding areaId.
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", areaId);
        return RetrofitHelp.getApi().getLimitTimeSalesSlot("getLimitTimeSalesSlot", "marketingPromotion", GsonUtil.toJsonObject(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * The caller supplies the action name, so this one method can reach any action in module
     * "marketingPromotion" that takes this five-key payload.
     */
    public static Observable<CommonResult> getActiveDetail(String promotionId, String areaId, String brandC, String catC, String userNo, String action, ProgressDialog dialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("promotionId", promotionId);
        map.put("brandC", brandC);
        map.put("catC", catC);
        map.put("userNo", userNo);
        map.put("areaId", areaId);
        // Nothing is left out when it is empty: all five keys are put as given, null values
        // included.
        return RetrofitHelp.getApi().getActiveDetail(action, "marketingPromotion", GsonUtil.toJsonObject(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Every search field, including keyword and pageNo, goes out as a plain REST parameter; the
     * reply is unwrapped as an array.
     */
    public static Observable<CommonResultArray> searchActiveList(String businessArea, String userNo, String areaId, String keyword, String pageNo, ProgressDialog dialog) {
        return RetrofitHelp.getRestApi().searchActiveList(businessArea, userNo, areaId, keyword, pageNo)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     *  获取支付积分，抵用金，充值金
     */
    public static Observable<CommonResult> getSettlement(Map<String, String> userId, ProgressDialog dialog) {
        // The parameter named userId is a map that is serialized whole; the reply is unwrapped as
        // a single CommonResult.
        return RetrofitHelp.getApi().commonGetSettlement("getSettlement", "common", GsonUtil.toJson(userId))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取支付积分，抵用金，充值金
     */
    public static Observable<BalanceListInfo> getAmountPoints(Map<String, String> userId, Map<String, String> data, ProgressDialog dialog) {
        // Sends two JSON strings, the first from userId and the second from data, in that order.
        return RetrofitHelp.getApi().userGetAmountPoints("getAmountPoints", "account", GsonUtil.toJson(userId),GsonUtil.toJson(data))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null reply gives a null item without trying to parse.
                    if (jsonObject != null) {
                        try {
                            // A parse error is caught here instead of reaching onError: its
                            // message is logged through L.logDebug, the trace is printed, and null
                            // is emitted, so a null BalanceListInfo can mean either an empty reply
                            // or a bad one.
                            return new Gson().fromJson(jsonObject.toString(), BalanceListInfo.class);
                        } catch (Exception e) {
                            L.logDebug(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    return null;
                });
    }
    /**
     * 获取支付积分，抵用金，充值金
     */
    public static Observable<BalanceListInfo> queryAmountPoints(Map<String, String> userId, Map<String, String> data, ProgressDialog dialog) {

        // Reuses the userGetAmountPoints interface method with action "queryAccountSeq" in module
        // "subaccountCard", so the endpoint differs from getAmountPoints while the lenient
        // BalanceListInfo parse stays the same.
        return RetrofitHelp.getApi().userGetAmountPoints("queryAccountSeq", "subaccountCard", GsonUtil.toJson(userId),GsonUtil.toJson(data))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    if (jsonObject != null) {
                        try {
                            // As in getAmountPoints, a failed parse is logged and turned into a
                            // null item rather than an error.
                            return new Gson().fromJson(jsonObject.toString(), BalanceListInfo.class);
                        } catch (Exception e) {
                            L.logDebug(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    return null;
                });
    }
    /**
     * 获取 支付积分
     * 获取 抵用金
     * 获取 充值金
     */
    public static Observable<AmountPointInfo> getAmountPointsDetail(Map<String, String> userId, Map<String, String> data, ProgressDialog dialog) {
        // Makes the same request as getAmountPoints, but parses into AmountPointInfo and does not
        // catch parse errors, so those arrive through onError.
        return RetrofitHelp.getApi().userGetAmountPoints("getAmountPoints", "account", GsonUtil.toJson(userId),GsonUtil.toJson(data))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), AmountPointInfo.class) : null);
    }

    /**
     * 获取支付积分，抵用金，充值金
     */
    public static Observable<BalanceListInfo> getAmountPointsSummary(Map<String, String> userId, Map<String, String> data, ProgressDialog dialog) {
        // Makes the same request and the same lenient parse as getAmountPoints.
        return RetrofitHelp.getApi().userGetAmountPoints("getAmountPoints", "account", GsonUtil.toJson(userId), GsonUtil.toJson(data))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    if (jsonObject != null) {
                        try {
                            // A bad reply is logged and emitted as null, as in getAmountPoints.
                            return new Gson().fromJson(jsonObject.toString(), BalanceListInfo.class);
                        } catch (Exception e) {
                            L.logDebug(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    return null;
                });
    }

    /**
     * 获取单个商品详情
     *
     * @return 单个商品详情
     */
    public static Observable<ProductDetailInfo> getProductDetail(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getdetail" in module "product"; the reply parses into ProductDetailInfo,
        // and a null reply stays null.
        return RetrofitHelp.getApi().productGetdetail("getdetail", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), ProductDetailInfo.class) : null);
    }

    /**
     * 获取商品目录选项
     *
     * @return 商品目录选项
     */
    public static Observable<CategoriesInfo> getProductCategories(Map<String, String> map, ProgressDialog dialog) {
        // Category options, root categories and subcategories all parse into the same
        // CategoriesInfo class and differ only in their action name.
        return RetrofitHelp.getApi().productGetCates("getCates", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CategoriesInfo.class) : null);
    }

    /**
     * 获取商品根目录选项
     *
     * @return 商品目录选项
     */
    public static Observable<CategoriesInfo> getRootCategories(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getRootCates"; the reply parses into CategoriesInfo, as in
        // getProductCategories.
        return RetrofitHelp.getApi().productGetRootCates("getRootCates", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CategoriesInfo.class) : null);
    }


    /**
     * 获取商品目录的下一级选项
     *
     * @return 商品目录选项
     */
    public static Observable<CategoriesInfo> getSubCategories(Map<String, String> map, ProgressDialog dialog) {
        // The map must name the parent category for action "getSubCates"; the reply again parses
        // into CategoriesInfo.
        return RetrofitHelp.getApi().productGetSubCates("getSubCates", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CategoriesInfo.class) : null);
    }


    /**
     * 获取商品品牌
     *
     * @return 获取商品品牌
     */
    public static Observable<BrandInfo> getBrands(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getBrand"; the reply parses into BrandInfo.
        return RetrofitHelp.getApi().productGetBrand("getBrand", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), BrandInfo.class) : null);
    }



    /**
     * 相关商品列表
     */
    public static Observable<ProductsInfo> getRelatedProducts(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "relateds"; the reply parses into ProductsInfo.
        return RetrofitHelp.getApi().productRelateds("relateds", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), ProductsInfo.class) : null);
    }

    /**
     * 单个商品详情
     */
    public static Observable<CommonResult> getProductDetailPlus(Map<String, String> map, ProgressDialog dialog) {
        // Action "getdetailpluc" returns its detail as a generic CommonResult rather than a model
        // class.
        return RetrofitHelp.getApi().productGetdetailpluc("getdetailpluc", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 热词推荐
     */
    public static Observable<CommonResult> getStkUsual(String areaId, Map<String, String> map, ProgressDialog dialog) {
        // areaId travels as its own string argument between module and payload instead of inside
        // the map.
        return RetrofitHelp.getApi().productGetStkUsual("getStkUsual", "product", areaId, GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     * Uses action "saveProduct" in module "product"; the reply is unwrapped as a CommonResult.
     */
    public static Observable<CommonResult> saveProduct(Map<String, String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().productSaveProduct("saveProduct", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取搜索商品列表
     */
    public static Observable<SearchResultBean> searchGoods(String spUserNO, String userNo, String areaId, String beginRow, String endRow, String orderType, String brand, String stkc, String cate, String searchVal, String isBuy, String listFlg, ProgressDialog dialog) {
        // Two searchGoods overloads exist and differ only in how many Strings they take: a call
        // with twelve Strings plus the dialog lands here, and one with eleven lands on the later
        // overload.
        return RetrofitHelp.getRestApi().productGetSearchByGoods(spUserNO, userNo, areaId, beginRow, endRow, orderType, brand, stkc, cate, searchVal, isBuy, listFlg).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), SearchResultBean.class) : null);
    }

    /**
     * 获取搜索商品列表
     */
    public static Observable<SearchResultBean> searchGoods2(String spUserNO, String userNo, String areaId, String stkc, String cate, String brand, String searchVal, String orderType, String begin, String limit, ProgressDialog dialog) {
        // Forwards its ten filters by position, paging last as begin and limit; the reply parses
        // into SearchResultBean.
        return RetrofitHelp.getRestApi().productGetSearchByGoods2(spUserNO, userNo, areaId, stkc, cate, brand, searchVal, orderType, begin, limit).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), SearchResultBean.class) : null);
    }

    /**
     * 获取供应商下搜索商品列表
     */
    public static Observable<SearchResultBean> searchBySupply(String areacode, String listFlg, String userno, String brand, String category, String spuserno, String catetype, String orderType, String order,String beginRow,String endRow, ProgressDialog dialog) {
        // The eleven strings are forwarded by position; because all are Strings, a swapped filter
        // still compiles, so the order must follow the REST method.
        return RetrofitHelp.getRestApi().productGetSearchBySupply(areacode,  listFlg, userno,  brand,  category,  spuserno,  catetype,  orderType, order,beginRow,endRow).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), SearchResultBean.class) : null);
    }


    /**
     * 获取搜索商品列表
     */
    public static Observable<SearchResultBean> searchProducts(String spUserNO, String userNo, String areaId, String beginRow, String endRow, String orderType, String brand, String stkc, String cate, String searchVal, String isBuy, ProgressDialog dialog) {
        // Takes the same filters as the first searchGoods overload minus listFlg and calls a
        // separate REST method; the reply parses into the same SearchResultBean.
        return RetrofitHelp.getRestApi().productGetSearch(spUserNO,  userNo,  areaId,  beginRow,  endRow,  orderType,  brand,  stkc,  cate,  searchVal,  isBuy).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), SearchResultBean.class) : null);
    }

    /**
     * Ten strings are forwarded by position, and the reply is unwrapped as an array rather than
     * parsed into SearchResultBean.
     */
    public static Observable<CommonResultArray> getSearchKindOrCategoryGoods(String businessArea, String userNo, String areaId, String spUserNo, String brand, String cate, String keyword, String orderType, String begin, String limit, ProgressDialog dialog) {
        return RetrofitHelp.getRestApi().getSearchKindOrCategoryGoods(businessArea, userNo, areaId, spUserNo, brand, cate, keyword, orderType, begin, limit)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * Calls the REST method getRecommondGoods with three ids; the reply is unwrapped as an array.
     */
    public static Observable<CommonResultArray> getRecommendGoods(String businessArea, String userNo, String areaId, ProgressDialog dialog) {
        return RetrofitHelp.getRestApi().getRecommondGoods(businessArea, userNo, areaId)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 根据分类获取商品（根级目录）
     */
    public static Observable<CategoriesChildInfo> getCategoryByCatId(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getCateByCatId"; the reply parses into CategoriesChildInfo.
        return RetrofitHelp.getApi().productGetCateByCatId("getCateByCatId", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CategoriesChildInfo.class) : null);
    }



    /**
     * 订单详情
     *
     * @param map     订单代码
     * @return 详情
     */
    public static Observable<OrderDetailInfo> getOrderDetail(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getDetail" in module "order"; the reply parses into OrderDetailInfo, and a
        // null reply stays null.
        return RetrofitHelp.getApi().orderGetDetail("getDetail", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), OrderDetailInfo.class) : null);
    }

    /**
     * 获取物流信息
     *
     * @param map     订单代码
     */
    private static Observable<CommonResult> getLogisticItem(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getlogisticitem" in "order"; the reply is unwrapped as a CommonResult.
        return RetrofitHelp.getApi().orderGetlogisticitem("getlogisticitem", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 物流评价
     *
     * @return 物流评价
     */
    public static Observable<CommonResult> saveLogisticsReview(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "savelogisticsreview" in module "order".
        return RetrofitHelp.getApi().orderSavelogisticsreview("savelogisticsreview", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Goes to module "picking", not "order", even though it changes an order flag.
     */
    private static Observable<CommonResult> updateOrderMasPickFlg(Map<String, String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().pickingUpOrderMasPickFlg("upOrderMasPickFlg", "picking", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 更新订单状态
     *
     * @param map     订单代码
     */
    public static Observable<CommonResult> setOrderStates(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "setStates" in "order"; the reply is unwrapped as a CommonResult.
        return RetrofitHelp.getApi().orderSetStates("setStates", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 校验订单是否作废
     */
    public static Observable<CommonResult> checkOrderEffective(String userNo, String spUserNo, String areaId, String pkno, ProgressDialog dialog) {
        // Builds the payload itself from four arguments, so for userNo u, spUserNo s, areaId a and
        // pkno p the JSON holds exactly those four keys.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userNo",userNo);
        map.put("spUserNo",spUserNo);
        map.put("areaId",areaId);
        map.put("pkno",pkno);
        return RetrofitHelp.getApi().checkOrderEffective("checkOrderEffective", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 更新配送安装状态
     */
    public static Observable<CommonResult> updateDisasmStatus(Map<String, String> map, ProgressDialog dialog) {
        // Reuses the orderSetStates interface method but with action "updateDisasmStatus", so only
        // the action string separates it from setOrderStates.
        return RetrofitHelp.getApi().orderSetStates("updateDisasmStatus", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * The caller's map goes to the same "confirmOrder" action that confirmOrderByAmount and
     * confirmCartOrder build their own maps for.
     */
    public static Observable<CommonResult> confirmOrder(Map<String, String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().orderConfirm("confirmOrder", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * data must already be the JSON text the action expects; it is passed on unchanged, with no
     * serialization here.
     */
    public static Observable<CommonResult> submitOrder(String data, ProgressDialog dialog) {
        return RetrofitHelp.getApi().orderSubmit("submitOrder", "order", data)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Two JSON strings are sent: map first, then map1.
     */
    public static Observable<CommonResult> getReviewStkc(Map<String, String> map, Map<String, String> map1, ProgressDialog dialog) {
        return RetrofitHelp.getApi().orderGetreviewstkc("getreviewstkc", "order", GsonUtil.toJson(map), GsonUtil.toJson(map1))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "savereviewNew" through the sendEvaluations interface method.
     */
    public static Observable<CommonResult> saveReviewNew(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().sendEvaluations("savereviewNew", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * orderNo is stored as an Integer in an Object-valued map and serialized with toJsonObject, so
     * its key is "orderId" even though the parameter is called orderNo.
     */
    public static Observable<CommonResult> getCouponCount(int orderNo , ProgressDialog dialog) {
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",orderNo);
        return RetrofitHelp.getApi().couponCount("couponCount", "order", GsonUtil.toJsonObject(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "savecouponcam" in module "webprom"; the reply parses into NewCouponInfo.
     */
    public static Observable<NewCouponInfo> savecouponcam(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().webpromSavecouponcam("savecouponcam", "webprom", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), NewCouponInfo.class) : null);
    }

    /**
     * Uses action "getstkcprom" in module "webprom"; the reply is unwrapped as a CommonResult.
     */
    public static Observable<CommonResult> getStkcProm(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().webpromGetstkcprom("getstkcprom", "webprom", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取活动首页列表
     */
    public static Observable<CommonResult> getPromMasIndex(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "prommasindex" in module "webprom".
        return RetrofitHelp.getApi().webpromPrommasindex("prommasindex", "webprom", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * Uses action "getBanner" in module "specialevents"; the reply parses into ActivityDialogInfo,
     * and a null reply stays null.
     */
    public static Observable<ActivityDialogInfo> getActivityDetail(Map<String, String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().getActivityDet("getBanner", "specialevents", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), ActivityDialogInfo.class) : null);
    }
    /**
     * 根据红包变更订单金额
     *
     * @param userId     用户ID
     * @param areaid     商家代理商ID
     * @param amount     实际使用红包金额
     * @param ignoreFreeFlg     忽略免配送标志
     */
    public static Observable<CommonResult> confirmOrderByAmount(String userId,String areaid, String amount,String ignoreFreeFlg, ProgressDialog dialog) {
        // The keys are the lowercase "userid" and "areaid", the same ones confirmCartOrder uses;
        // this variant sends amount where confirmCartOrder sends cartIds, and both reach the
        // "confirmOrder" action.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("areaid", areaid);
        map.put("amount", amount);
        map.put("ignoreFreeFlg", ignoreFreeFlg);
        return RetrofitHelp.getApi().orderConfirm("confirmOrder", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取优惠券列表
     */
    public static Observable<CouponListBean> fetchCouponList(Map<String, String> map, ProgressDialog dialog) {
        // Sent as a JSON request body; the reply parses into CouponListBean.
        String data =GsonUtil.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return RetrofitHelp.getRestApi().getCouponList( body).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CouponListBean.class) : null);
    }

    /**
     * 领取优惠券
     */
    public static Observable<CommonResultString> receiveCoupon(Map<String, String> map, ProgressDialog dialog) {
        // Sent as a JSON request body; the reply parses into CommonResultString rather than
        // CommonResult.
        String data =GsonUtil.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return RetrofitHelp.getRestApi().toReceiveCoupon( body).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CommonResultString.class) : null);
    }

    /**
     * 设置极光推送的RegId
     */
    public static Observable<CommonResult> updateJgRegId(Map<String,Object> map , ProgressDialog dialog) {
        // The map has Object values, so it is serialized with toJsonObject before being wrapped as
        // an application/json body.
        String data = GsonUtil.toJsonObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return RetrofitHelp.getRestApi().updateJgRegId(body).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取首页新品
     */
    public static Observable<CommonResultArray> getIndexNewGoods(Map<String,Object> map, ProgressDialog dialog) {
        // Object-valued map sent as a JSON body; the reply is unwrapped as an array.
        String data = GsonUtil.toJsonObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return RetrofitHelp.getRestApi().getIndexNewGoods(body).compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 获取首页数据
     */
    public static Observable<CommonResult> getHomeIndexData(Map<String, String> map, ProgressDialog dialog) {
        // Sent as a JSON request body on the REST interface, unlike getIndex, which uses the
        // "index" action.
        String data =GsonUtil.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return RetrofitHelp.getRestApi().getHomeIndexData(body).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "getAliKey" in module "account".
     */
    public static Observable<CommonResult> getAliSignKey(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().commonGetAliSignKey("getAliKey", "account", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "takeCash" in module "subaccountCard".
     */
    public static Observable<CommonResult> takeCash(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().takeCash("takeCash", "subaccountCard", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "getBundingMobile" in module "account"; the reply is unwrapped as a
     * CommonResult.
     */
    public static Observable<CommonResult> getBindMobile(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().getAccountBindMobile("getBundingMobile", "account", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "updateLmShop" in module "shopreg".
     */
    public static Observable<CommonResult> updateLmShop(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().shopregUpdateLmShop("updateLmShop", "shopreg", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Add, delete and list for these requests all use module "shopreg" and differ only in action
     * and payload.
     */
    public static Observable<CommonResult> addB2cappLmReq(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().shopregAddB2cappLmReq("addB2cappLmReq", "shopreg", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * Uses action "delB2cappLmReq".
     */
    public static Observable<CommonResult> deleteB2cappLmReq(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().shopregDelB2cappLmReq("delB2cappLmReq", "shopreg", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * Two JSON strings are sent, map then map2, to action "getB2cappLmReqList".
     */
    public static Observable<CommonResult> getB2cappLmReqList(Map<String,String> map , Map<String,String> map2, ProgressDialog dialog) {
        return RetrofitHelp.getApi()
                .shopregGetB2cappLmReqList("getB2cappLmReqList", "shopreg", GsonUtil.toJson(map), GsonUtil.toJson(map2))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 绑定手机
     */
    public static Observable<CommonResult> bindMobile(Map<String,String> map , ProgressDialog dialog) {
        // Goes to module "sms" with action "bundingMobile"; bindMobileByApp uses a different
        // action in the same module.
        return RetrofitHelp.getApi().bundingMobile("bundingMobile", "sms", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 业务员定位信息提交
     */
    public static Observable<CommonResult> updateUserPosition(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "upUserPosition" in module "shopreg".
        return RetrofitHelp.getApi().shopregUpUserPosition("upUserPosition", "shopreg", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 绑定手机
     */
    public static Observable<CommonResult> bindMobileByApp(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "bundingMobileByAPP" in module "sms".
        return RetrofitHelp.getApi().smsBundingMobileByAPP("bundingMobileByAPP", "sms", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "serviceRank" in module "user".
     */
    private static Observable<CommonResult> getServiceRank(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().legworkServiceRank("serviceRank", "user", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 校验验证码
     */
    public static Observable<CommonResult> checkMobileValidateCode(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "checkMobileValidateCode" in module "sms"; the single CommonResult carries
        // whether the code matched.
        return RetrofitHelp.getApi().smsCheckMobileValidateCode("checkMobileValidateCode", "sms", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 忘记密码接口
     */
    public static Observable<CommonResult> forgetPassword(Map<String,String> map , ProgressDialog dialog) {
        // Sent as a JSON request body to the REST interface, unlike modifyPasswordByUserNo.
        String data =GsonUtil.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return RetrofitHelp.getRestApi().forgetPassword(body).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "logisticsRank" in module "user".
     */
    private static Observable<CommonResult> getLogisticsRank(Map<String,String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().legworkLogisticsRank("logisticsRank", "user", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 修改用户信息
     */
    private static Observable<CommonResult> saveUserInfo(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "saveUserInfo" in module "user".
        return RetrofitHelp.getApi().legworkSaveUserInfo("saveUserInfo", "user", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "findUserRank" in module "user".
     */
    private static Observable<CommonResult> findUserRank(Map<String,String> map ,  ProgressDialog dialog) {
        return RetrofitHelp.getApi().legworkFindUserRank("findUserRank", "user", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses the legworkGetUserO2OFlg interface method with action "getUserO2OFlg".
     */
    public static Observable<CommonResult> getUserO2OFlg(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().legworkGetUserO2OFlg("getUserO2OFlg", "user", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    public static Observable<CommonResult> getUserO2OFlgDetail(Map<String,String> map ,  ProgressDialog dialog) {
        // Uses the same interface method as getUserO2OFlg with action "getwldetail", so only the
        // action string differs.
        return RetrofitHelp.getApi().legworkGetUserO2OFlg("getwldetail", "user", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 打开门店
     */
    public static Observable<CommonResult> openShop(Map<String,String> map ,  ProgressDialog dialog) {
        // Uses action "openshop" in module "account".
        return RetrofitHelp.getApi().userOpenshop("openshop", "account", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取门店详情
     */
    public static Observable<CommonResult> getShopDetail(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "shopdetail"; it returns a generic CommonResult, while getShopInfo parses
        // into ShopInfo.
        return RetrofitHelp.getApi().userShopdetail("shopdetail", "account", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Builds the payload from five arguments; only spUserNo is optional.
     */
    public static Observable<CommonResult> addCartPromGift(String goods, String userNo, String spUserNo, String promPkNo, String promItemPkNo, ProgressDialog dialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods", goods);
        map.put("userNo", userNo);
        // TextUtils.isEmpty is true for null and for "", so with spUserNo "" the JSON has just
        // goods, userNo, promPkNo and promItemPkNo, and the key is left out rather than sent
        // empty.
        if (!TextUtils.isEmpty(spUserNo)) {
            map.put("spUserNo", spUserNo);
        }
        map.put("promPkNo", promPkNo);
        map.put("promItemPkNo", promItemPkNo);
        // Uses action "saveCartPromGift" in module "cart".
        return RetrofitHelp.getApi().addCartPromGift("saveCartPromGift", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    public static Observable<CommonResult> getCartPromSelectedGift(String userNo, String spUserNo, String promPkNo, String promItemPkNo, String areaId, ProgressDialog dialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userNo", userNo);
        // As in addCartPromGift, the spUserNo key is omitted when the value is null or empty.
        if (!TextUtils.isEmpty(spUserNo)) {
            map.put("spUserNo", spUserNo);
        }
        map.put("promPkNo", promPkNo);
        map.put("promItemPkNo", promItemPkNo);
        map.put("areaId", areaId);
        // Uses action "getCartPromSelectedGift" through the getComplimentaryList interface method.
        return RetrofitHelp.getApi().getComplimentaryList("getCartPromSelectedGift", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 完善信息
     * @return 完善信息返回
     */
    public static Observable<CommonResult> completeUserInfo(Map<String,Object> map, ProgressDialog dialog) {
        // Object-valued map, so it is serialized with toJsonObject and sent as a JSON body.
        String data =GsonUtil.toJsonObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return RetrofitHelp.getRestApi().userCompleteInfo(body).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * spUserNo is sent as its own argument between module and payload, as in findWebPromItem and
     * getProductList.
     */
    public static Observable<CommonResult> findStkNews(String spUserNo,Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().productFindStkNews("findStkNews", "product", spUserNo, GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    public static Observable<CommonResult> findWebPromItem(String spUserNo,Map<String,String> map , ProgressDialog dialog) {
        // Uses action "findWebPromItem" in module "product".
        return RetrofitHelp.getApi().productFindWebPromItem("findWebPromItem", "product", spUserNo, GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 查询商品
     * @return  查询商品返回
     */
    public static Observable<CommonResult> getProductList(String spUserNo,Map<String,String> map , ProgressDialog dialog) {
        // Uses action "getList" in module "product", with spUserNo separate from the map.
        return RetrofitHelp.getApi().productGetList("getList", "product", spUserNo, GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取所有门店类型
     * @return 门店类型
     */
    public static Observable<CommonResultArray> getStoreType(ProgressDialog dialog) {
        // No payload; action "getCustomerType" in module "user", and the reply is unwrapped as an
        // array.
        return RetrofitHelp.getApi().getStoreType("getCustomerType","user")
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * Uses action "modifyPayPassword" in module "subaccountCard".
     */
    public static Observable<CommonResult> modifyPayPassword(Map<String,String> map , ProgressDialog dialog) {
        return RetrofitHelp.getApi().modifyPayPassword("modifyPayPassword", "subaccountCard", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 完成支付提交
     */
    public static Observable<CommonResult> submitPayment(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "paymentsubmit" in module "order".
        return RetrofitHelp.getApi().orderPaymentsubmit("paymentsubmit", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取银联返回串
     */
    public static Observable<CommonResult> getUnionPayStr(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "getunionpaystr" in "order"; the reply is unwrapped as a CommonResult.
        return RetrofitHelp.getApi().getUnionPaystr("getunionpaystr", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 校验支付是否成功
     */
    public static Observable<CommonResult> verifyPaymentSuccess(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "verifyPaymentsuccess" in "order".
        return RetrofitHelp.getApi().verifyPaymentsuccess("verifyPaymentsuccess", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取支付宝返回串
     */
    public static Observable<CommonResult> getAlipayStr(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "getalipaystr" in "order".
        return RetrofitHelp.getApi().orderGetalipaystr("getalipaystr", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取农行返回Url
     */
    public static Observable<CommonResult> getAbcPayUrl(Map<String,String> map , ProgressDialog dialog) {
        // getAbcPayUrl and getAbcPayRefreshUrl share one interface method and differ only in
        // action, "abcPay" here.
        return RetrofitHelp.getApi().getAgriculturalPayUrl("abcPay", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 刷新农行Url
     */
    public static Observable<CommonResult> getAbcPayRefreshUrl(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "abcPayRefresh" through the same interface method as getAbcPayUrl.
        return RetrofitHelp.getApi().getAgriculturalPayUrl("abcPayRefresh", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    public static Observable<CommonResult> getCsiPay(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "csiiPay" in module "order".
        return RetrofitHelp.getApi().orderCsiPay("csiiPay", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取微信返回串
     */
    public static Observable<CommonResult> getWxPayStr(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "getwxpaystr" in "order".
        return RetrofitHelp.getApi().orderGetwxpaystr("getwxpaystr", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取物流卡支付串
     */
    public static Observable<CommonResult> getWlCardPayStr(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "dlmdetrnOperate" in module "subaccountCard"; the reply is unwrapped as a
        // CommonResult.
        return RetrofitHelp.getApi().orderGetwlCardpaystr("dlmdetrnOperate", "subaccountCard", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取物流卡余额
     */
    public static Observable<PurseInfo> getSubAmount(Map<String,String> map , ProgressDialog dialog) {
        // Uses action "getSubamount" in "subaccountCard" and parses into PurseInfo;
        // getSubAmountResult sends the same action and module through another interface method and
        // unwraps a CommonResult.
        return RetrofitHelp.getApi().orderGetsubaccount("getSubamount", "subaccountCard", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), PurseInfo.class) : null);
    }
    /**
     * 刷新获取余额
     */
    public static Observable<PurseInfo> refreshBalance(Map<String,String> map , ProgressDialog dialog) {
        // Same interface method and PurseInfo parse as getSubAmount, with action "refreshBalance".
        return RetrofitHelp.getApi().orderGetsubaccount("refreshBalance", "subaccountCard", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), PurseInfo.class) : null);
    }

    public static Observable<PurseInfo> getSubAccount(Map<String,String> map , ProgressDialog dialog) {
        // Also parses into PurseInfo, but with action "getsubaccount" in module "order" instead of
        // "subaccountCard".
        return RetrofitHelp.getApi().orderGetsubaccount("getsubaccount", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), PurseInfo.class) : null);
    }


    /**
     * @param orderId 订单id
     */
    public static Observable<CommonResult> updatePayMethod(int orderId,ProgressDialog dialog) {
        // orderId stays an Integer in an Object-valued map and is serialized with toJsonObject, as
        // in getCouponCount.
        Map<String,Object> map1 = new HashMap<>();
        map1.put("orderId",orderId);
        String data =GsonUtil.toJsonObject(map1);
        // Uses action "updatePayMethod" in module "order".
        return RetrofitHelp.getApi().updatePayMethod("updatePayMethod", "order", data)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Reuses the saveHeadImg interface method with action "getHXInfoById" and stops after the
     * response transform, so subscribers get the raw JSONObject and must read its fields
     * themselves.
     */
    public static Observable<JSONObject> getHxInfoById(Map<String,String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().saveHeadImg("getHXInfoById","account",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog));
    }
    /**
     * @return 保存头像
     */
    public static Observable<CommonResult> saveHeadImg(Map<String,String> map, ProgressDialog dialog) {
        // Same interface method as getHxInfoById with action "saveHeadImg"; here the reply is
        // unwrapped as a CommonResult.
        return RetrofitHelp.getApi().saveHeadImg("saveHeadImg","account",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * @return 获取客户经理信息
     */
    public static Observable<CustomService> findSalesmen(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "findsalesmen" in "account"; the reply parses into CustomService.
        return RetrofitHelp.getApi().findsalesmen("findsalesmen","account",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CustomService.class) : null);
    }
    /**
     * 判断用户是否注册第三方IM账号
     */
    public static Observable<CommonResult> checkIsRegisteredIm(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "checkIsRegisteredIm" in "account".
        return RetrofitHelp.getApi().checkIsRegisteredIm("checkIsRegisteredIm","account",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 注册物流卡账户
     * @return 注册物流卡账户
     */
    public static Observable<CommonResult> wlAccountRegister(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "wLAccountRegister" in module "subaccountCard".
        return RetrofitHelp.getApi().wLAccountRegister("wLAccountRegister","subaccountCard",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Two JSON strings, map then map1, go to action "findBankCodes"; the reply parses into
     * OpenBankInfo.
     */
    public static Observable<OpenBankInfo> findBankCodes(Map<String,String> map, Map<String,String> map1,ProgressDialog dialog) {
        return RetrofitHelp.getApi().findBankCodes("findBankCodes","subaccountCard",GsonUtil.toJson(map),GsonUtil.toJson(map1))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), OpenBankInfo.class) : null);
    }

    public static Observable<CommonResult> modifyPassword(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "modifypassword" in "account".
        return RetrofitHelp.getApi().userModifypassword("modifypassword","account",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * Uses action "findpassword" in "account".
     */
    private static Observable<CommonResult> findPassword(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().userFindpassword("findpassword","account",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * Uses action "loginByB2C" in "account".
     */
    private static Observable<CommonResult> loginByB2C(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().userLoginByB2C("loginByB2C","account",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 上下班打卡
     */
    private static Observable<CommonResult> attendanceSign(Map<String,String> map,ProgressDialog dialog) {
        // The attendance calls all go to module "attendance" and differ only in action; this one
        // is "sign".
        return RetrofitHelp.getApi().attendanceSign("sign","attendance",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 定位
     */
    private static Observable<CommonResult> attendanceLocate(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "locate".
        return RetrofitHelp.getApi().attendanceLocate("locate","attendance",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 定位编码
     */
    private static Observable<CommonResult> attendanceLocateCode(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "locatecode".
        return RetrofitHelp.getApi().attendanceLocatecode("locatecode","attendance",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取签到位置定位
     */
    private static Observable<CommonResult> attendanceGetlocate(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getlocate".
        return RetrofitHelp.getApi().attendanceGetlocate("getlocate","attendance",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取签到详情信息
     */
    private static Observable<CommonResult> attendanceGetdetail(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getdetail" in "attendance"; the same action name in "product", "bulletin",
        // "shopvisit", "task" and "price" reaches different handlers because the module differs.
        return RetrofitHelp.getApi().attendanceGetdetail("getdetail","attendance",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取签到列表
     */
    private static Observable<CommonResult> attendanceGetlist(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getlist" in "attendance".
        return RetrofitHelp.getApi().attendanceGetlist("getlist","attendance",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> checkSign(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "checksign" in "attendance".
        return RetrofitHelp.getApi().attendanceChecksign("checksign","attendance",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "batchorderstate" in "order".
     */
    private static Observable<CommonResult> batchorderstate(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().orderBatchorderstate("batchorderstate","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "query" in "order".
     */
    private static Observable<CommonResult> queryOrder(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().orderQuery("query","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "getlist" in module "bulletin".
     */
    private static Observable<CommonResult> getBulletinList(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().bulletinGetlist("getlist","bulletin",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "getdetail" in module "bulletin".
     */
    private static Observable<CommonResult> getBulletinDetail(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().bulletinGetdetail("getdetail","bulletin",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "getList" in module "logistics".
     */
    private static Observable<CommonResult> getLogisticsList(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().logisticsGetList("getList","logistics",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取银行卡列表
     */
    public static Observable<BankCardInfo> findBankCardLists(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "findBankCardLists" in "subaccountCard"; the reply parses into BankCardInfo.
        return RetrofitHelp.getApi().findBankCardLists("findBankCardLists","subaccountCard",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), BankCardInfo.class) : null);
    }

    /**
     * 修改银行卡
     *
     * @return 修改银行卡结果
     */
    public static Observable<CommonResult> updateBankCard2(Map<String, String> map,ProgressDialog dialog) {
        // Uses action "updateBankByCustId" in "subaccountCard".
        return RetrofitHelp.getApi().updateBankCard("updateBankByCustId", "subaccountCard", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 设置默认银行卡
     *
     * @return 设置默认银行卡结果
     */
    public static Observable<CommonResult> updateDefFlag(Map<String, String> map,ProgressDialog dialog) {
        // Uses action "updateDefFlg" in "subaccountCard".
        return RetrofitHelp.getApi().updateDefFlg("updateDefFlg", "subaccountCard", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * type, opt and id go out as plain REST parameters in this order; isAllowSign2 takes different
     * inputs and calls a different REST method.
     */
    public static Observable<CommonResult> isAllowSign(String type,String opt,String id,ProgressDialog dialog) {
        return RetrofitHelp.getRestApi().isAllowSign(type,opt,id)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "bindOrChangeMobile" in "subaccountCard".
     */
    public static Observable<CommonResult> bindOrChangeMobile2(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().bindOrChangeMobile("bindOrChangeMobile","subaccountCard",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 解绑银行卡
     *
     * @return 解绑银行卡请求
     */
    public static Observable<CommonResult> unbindCard2(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "unbindCard" in "subaccountCard".
        return RetrofitHelp.getApi().unbindCard("unbindCard","subaccountCard",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * Same action and module as getSubAmount, but through the getSubamount interface method, and
     * the reply is unwrapped as a CommonResult instead of parsed into PurseInfo.
     */
    public static Observable<CommonResult> getSubAmountResult(Map<String,String> map,ProgressDialog dialog) {
        return RetrofitHelp.getApi().getSubamount("getSubamount","subaccountCard",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取物流卡信息
     *
     * @return 获取物流卡信息
     */
    public static Observable<CommonResult> getWlCardSubAccountInfo(Map<String,String>map,ProgressDialog dialog) {
        // Uses action "getWlCardSubaccountInfo" in "subaccountCard".
        return RetrofitHelp.getApi().getWlCardSubaccountInfo("getWlCardSubaccountInfo", "subaccountCard", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 绑定银行卡
     * @return 绑定银行卡
     */
    public static Observable<CommonResult> bindBankCard2(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "bindBankCard" in "subaccountCard".
        return RetrofitHelp.getApi().bindBankCard("bindBankCard","subaccountCard",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 验证银行卡
     * @return 验证银行卡
     */
    public static Observable<BankCardValidInfo> validBankCard2(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "validBankCard"; the reply parses into BankCardValidInfo, and a null reply
        // stays null.
        return RetrofitHelp.getApi().validBankCard("validBankCard","subaccountCard",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), BankCardValidInfo.class) : null);
    }
    /**
     * 验证支付密码
     * @return 验证支付密码
     */
    public static Observable<CommonResult> validPayPassword2(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "validPayPassword" in "subaccountCard".
        return RetrofitHelp.getApi().validPayPassword("validPayPassword","subaccountCard",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取银行列表数据
     * @return 获取银行列表数据
     */
    public static Observable<BankTypeListInfo> getBankTypeList(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getBankTypeList" through the getBankCategory interface method; the reply
        // parses into BankTypeListInfo.
        return RetrofitHelp.getApi().getBankCategory("getBankTypeList","subaccountCard",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), BankTypeListInfo.class) : null);
    }
    /**
     * 提交评论
     * @return 提交评论
     */
    public static Observable<CommonResult> saveReview(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "savereview" in "order"; saveReviewNew uses "savereviewNew" instead.
        return RetrofitHelp.getApi().orderSavereview("savereview","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 获取评论
     * @return 获取评论
     */
    public static Observable<CommonResult> getReview(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getreview" in "order".
        return RetrofitHelp.getApi().orderGetreview("getreview","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * Two JSON strings, map then map1, go to action "getList" in "order"; the reply parses into
     * OrdersInfo.
     */
    public static Observable<OrdersInfo> getOrderList(Map<String,String> map,Map<String,String> map1,ProgressDialog dialog) {
        return RetrofitHelp.getApi().orderGetList("getList","order",GsonUtil.toJson(map),GsonUtil.toJson(map1))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), OrdersInfo.class) : null);
    }
    /**
     * 获取用户待支付订单列表
     * @return 获取用户待支付订单列表
     */
    public static Observable<OrdersInfo> getWaitPayList(Map<String,String> map,Map<String,String> map1,ProgressDialog dialog) {
        // Same interface method and OrdersInfo parse as getOrderList, with action
        // "getWaitPaylist".
        return RetrofitHelp.getApi().orderGetList("getWaitPaylist","order",GsonUtil.toJson(map),GsonUtil.toJson(map1))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), OrdersInfo.class) : null);
    }
    /**
     * 确认支付成功
     * @return 确认支付成功
     */
    public static Observable<CommonResult> confirmPaymentSuccess(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "paymentsuccess" in "order".
        return RetrofitHelp.getApi().orderPaymentsuccess("paymentsuccess","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 保存支付方式
     */
    public static Observable<JSONObject> savePayType(Map<String,String> map,ProgressDialog dialog) {
        // No final transform: subscribers get the JSONObject from the response transform directly.
        return RetrofitHelp.getApi().ordersavePayType("savePayType","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog));
    }

    /**
     * 门店签到
     */
    private static Observable<CommonResult> saveShopVisit(Map<String, String> map, ProgressDialog dialog) {
        // The shop-visit calls go to module "shopvisit" and differ only in action; this one is
        // "savevisit".
        return RetrofitHelp.getApi().shopvisitSavevisit("savevisit","shopvisit",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> saveShopVisitLocation(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "savelocation".
        return RetrofitHelp.getApi().shopvisitSavelocation("savelocation","shopvisit",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> getShopVisitDetail(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "detail" in "shopvisit".
        return RetrofitHelp.getApi().shopvisitDetail("detail","shopvisit",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 门店拜访明细查询
     */
    private static Observable<CommonResult> getShopVisitRecord(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "visitdetail".
        return RetrofitHelp.getApi().shopvisitVisitdetail("visitdetail","shopvisit",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> getShopVisitRecords(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "visitlist".
        return RetrofitHelp.getApi().shopvisitVisitlist("visitlist","shopvisit",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> getNearbyShopList(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getnearbyshoplist".
        return RetrofitHelp.getApi().shopvisitGetnearbyshoplist("getnearbyshoplist","shopvisit",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> getNearbyShop(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getnearbyshop".
        return RetrofitHelp.getApi().shopvisitGetnearbyshop("getnearbyshop","shopvisit",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**获取新门店列表
     */
    private static Observable<CommonResult> getNewShop(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getnewshop".
        return RetrofitHelp.getApi().shopvisitGetnewshop("getnewshop","shopvisit",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**获取门店列表
     */
    private static Observable<CommonResult> getShopVisitList(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getlist" in "shopvisit".
        return RetrofitHelp.getApi().shopvisitGetlist("getlist","shopvisit",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> getShopCatList(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getShopCatList" in module "shopreg".
        return RetrofitHelp.getApi().shopregGetShopCatList("getShopCatList","shopreg",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 升级接口
     */
    private static Observable<CommonResult> upgradeShop(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "shopupgrade" in "shopreg".
        return RetrofitHelp.getApi().shopregShopupgrade("shopupgrade","shopreg",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> saveShop(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "save" in "shopreg".
        return RetrofitHelp.getApi().shopregSave("save","shopreg",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> querySetting(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "querySetting" in "shopreg".
        return RetrofitHelp.getApi().shopregQuerySetting("querySetting","shopreg",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 门店搜索
     */
    private static Observable<CommonResult> searchLmShop(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "searchLmShop" in "shopreg".
        return RetrofitHelp.getApi().shopregSearchLmShop("searchLmShop","shopreg",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    public static Observable<CommonResult> searchLmMas(String query, Map<String, String> map, ProgressDialog dialog) {
        // query is sent as its own string argument ahead of the JSON map.
        return RetrofitHelp.getApi().shopregSearchLmMas("searchLmMas","shopreg",query,GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 附近门店查询
     */
    private static Observable<CommonResult> getNearbyStores(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getnearbystores" in "shopreg".
        return RetrofitHelp.getApi().shopregGetnearbystores("getnearbystores","shopreg",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 发送验证码接口
     */

    public static Observable<CommonResult> sendAppMobileCode(Map<String, String> map, ProgressDialog dialog) {
        // Sent as a JSON body; the reply is unwrapped as a CommonResult.
        String data =GsonUtil.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return RetrofitHelp.getRestApi().sendAppMobileValidCode(body).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 发送验证码接口
     */

    public static Observable<NewCommentResutlBean> sendAppMobileCodeResult(Map<String, String> map, ProgressDialog dialog) {
        String data =GsonUtil.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        // Same body and REST method as sendAppMobileCode; only the reply handling differs.
        return RetrofitHelp.getRestApi().sendAppMobileValidCode(body).compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    if (jsonObject != null) {
                        try {
                            // A parse failure is logged and emitted as a null
                            // NewCommentResutlBean, as in getAmountPoints, instead of going to
                            // onError.
                            return new Gson().fromJson(jsonObject.toString(), NewCommentResutlBean.class);
                        } catch (Exception e) {
                            L.logDebug(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    return null;
                });
    }

    /**
     * 发送验证码接口
     */

    public static Observable<CommonResult> sendAppMobileCodeByType(Map<String, String> map, ProgressDialog dialog) {
        // sendAppMobileCodeByType and sendAppMobileCodeForType share one interface method; this
        // one uses action "sendAppMobileValidCodeByType".
        return RetrofitHelp.getApi().sendAppMobileValidCodeByType("sendAppMobileValidCodeByType","sms",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 发送验证码接口
     */

    public static Observable<CommonResult> sendAppMobileCodeForType(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "sendAppMobileValidCode" in "sms" through the same interface method as
        // sendAppMobileCodeByType.
        return RetrofitHelp.getApi().sendAppMobileValidCodeByType("sendAppMobileValidCode","sms",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "validAppMobileValidCode" in "sms".
     */
    public static Observable<CommonResult> validateAppMobileCode(Map<String, String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().smsValidAppMobileValidCode("validAppMobileValidCode","sms",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     * Uses action "validB2CMobileValidateCode" in "sms".
     */
    private static Observable<CommonResult> validateB2CMobileCode(Map<String, String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().smsValidB2CMobileValidateCode("validB2CMobileValidateCode","sms",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 发送短信
     */

    private static Observable<CommonResult> sendMobileValidateCode(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "sendMobileValidateCode" in "sms".
        return RetrofitHelp.getApi().smsSendMobileValidateCode("sendMobileValidateCode","sms",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Uses action "sendMobileValidCode", a different action name from sendMobileValidateCode.
     */
    private static Observable<CommonResult> sendMobileValidCode(Map<String, String> map, ProgressDialog dialog) {
        return RetrofitHelp.getApi().smsSendMobileValidCode("sendMobileValidCode","sms",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 验证用户唯一性接口
     */

    private static Observable<CommonResult> validateUserName(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "validUser" in "sms".
        return RetrofitHelp.getApi().smsValidUser("validUser","sms",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 签到接口
     */

    public static Observable<CommonResult> signIn(String type, String userNo,String chooseType,ProgressDialog dialog) {
        // type, userNo and chooseType go out as plain REST parameters in this order.
        return RetrofitHelp.getRestApi().signIn(type,userNo,chooseType).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 地址位置查询
     */
    private static Observable<CommonResult> getLocation(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getlocation" in "common".
        return RetrofitHelp.getApi().commonGetlocation("getlocation","common",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * getAppVersion
     */
    private static Observable<CommonResult> getAppVersion(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getappversion" in "common".
        return RetrofitHelp.getApi().commonGetappversion("getappversion","common",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 版本更新
     */
    public static Observable<UpdateVersionBean> getNewUpdateVersion(String osType, String clientType, ProgressDialog dialog) {
        // osType and clientType go as plain parameters; the reply parses into UpdateVersionBean,
        // and a null reply stays null.
        return RetrofitHelp.getRestApi().newUpdateVersion(osType,clientType).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), UpdateVersionBean.class) : null);
    }

    /**
     * 清除缓存接口
     */
    private static Observable<CommonResult> clearCache(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "clearcache" in "common".
        return RetrofitHelp.getApi().commonClearcache("clearcache","common",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> getSelfCollect(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getSelfcollect" in "common".
        return RetrofitHelp.getApi().commonGetSelfcollect("getSelfcollect","common",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    public static Observable<CommonResultArray> hasNewSystemMessage(String opt, String userNo,ProgressDialog dialog) {
        // Only opt and userNo come from the caller; the first two arguments and the last are fixed
        // string literals, the same on every call.
        return RetrofitHelp.getRestApi().getHasNewSystemMessage("1","1",opt,userNo,"N").compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 获取任务分类
     */
    private static Observable<CommonResult> getTaskCategory(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "gettaskcat" in module "task".
        return RetrofitHelp.getApi().taskGettaskcat("gettaskcat", "task",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取任务详情
     */
    private static Observable<CommonResult> getTaskDetail(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "detail" in "task".
        return RetrofitHelp.getApi().taskDetail("detail", "task",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> getTaskPriorities(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "gettaskprioritys" in "task"; it unwraps a CommonResult, while
        // getTaskPriority parses into TaskPriorityInfo.
        return RetrofitHelp.getApi().taskGettaskprioritys("gettaskprioritys","task",GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取任务列表
     */
    private static Observable<CommonResult> getTaskList(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "list" in "task".
        return RetrofitHelp.getApi().taskList("list", "task", GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());

        }

    /**
     * 保存任务
     */
    private static Observable<CommonResult> saveTask(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "save" in "task".
        return RetrofitHelp.getApi().taskSave("save", "task", GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取所有拜访
     */
    private static Observable<CommonResult> getVisitAll(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getvisitall" in module "visitplan".
        return RetrofitHelp.getApi().visitplanGetvisitall("getvisitall", "visitplan", GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 根据id获取拜访
     */
    private static Observable<CommonResult> getVisitById(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getvisitbyid" in "visitplan".
        return RetrofitHelp.getApi().visitplanGetvisitbyid("getvisitbyid", "visitplan", GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> updateVisitPlan(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "updatevpt" in "visitplan".
        return RetrofitHelp.getApi().visitplanUpdatevpt("updatevpt", "visitplan", GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取token
     */
    public static Observable<CommonResult> updateVisitPlanToken(Map<String, String> map, ProgressDialog dialog) {
        // Reuses the visitplanUpdatevisitstartorend interface method but sends action "getUpToken"
        // in module "account", so the request goes to the token action, not to visit planning.
        return RetrofitHelp.getApi().visitplanUpdatevisitstartorend("getUpToken", "account", GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 更新拜访计划签到和签离
     */
    private static Observable<CommonResult> updateVisitStartOrEnd(Map<String, String> map, ProgressDialog dialog) {
        // Same interface method as updateVisitPlanToken with action "updatevisitstartorend" in
        // "visitplan".
        return RetrofitHelp.getApi().visitplanUpdatevisitstartorend("updatevisitstartorend", "visitplan", GsonUtil.toJson(map)).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    public static Observable<CommonResult> saveAddrAreaChgReq(String str,ProgressDialog dialog) {
        // str must already be the JSON the action expects; it goes out unchanged.
        return RetrofitHelp.getApi().addressSaveAddrAreaChgReq("saveAddrAreaChgReq", "address", str)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    public static Observable<AddrAreaChgReqListInfo> getAddrAreaChgReqList(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getAddrAreaChgReqList" in "address"; the reply parses into
        // AddrAreaChgReqListInfo.
        return RetrofitHelp.getApi().addressGetAddrAreaChgReqList("getAddrAreaChgReqList", "address", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), AddrAreaChgReqListInfo.class) : null);
    }

    /**
     * Builds the payload from the arguments; the stock code goes under the key "stkC", and stknm
     * is not put into the map.
     */
    public static Observable<CommonResult> addCart2(String buyNum,String stkc,String stknm,String userNo,String masPkNo,String itemPkNo,String cartPkNo,ProgressDialog dialog) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("buyNum", buyNum);
        map.put("stkC", stkc);
        map.put("userNo", userNo);
        map.put("masPkNo", masPkNo);
        map.put("itemPkNo", itemPkNo);
        // cartPkNo is added only when it is neither null nor empty, so the payload carries that
        // key only when a cart entry is given.
        if (!TextUtils.isEmpty(cartPkNo)) {
            map.put("cartPkNo", cartPkNo);
        }
        return RetrofitHelp.getApi().addCart("addCart", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 删除地址
     */
    public static Observable<CommonResult> removeAddress(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "remove" in module "address".
        return RetrofitHelp.getApi().addressRemove("remove", "address", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     * 保存地址
     */
    public static Observable<CommonResult> saveAddress(String str,ProgressDialog dialog) {
        // As in saveAddrAreaChgReq, str is sent as ready-made JSON with no serialization here.
        return RetrofitHelp.getApi().addressSave("save", "address", str)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 保存或更新地址
     */
    public static Observable<CommonResult> saveOrUpdateAddress(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "saveOrUpdate" in "address".
        return RetrofitHelp.getApi().addressSaveOrUpdate("saveOrUpdate", "address", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    public static Observable<CommonResult> updateAddressFlag(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "updateflg" in "address".
        return RetrofitHelp.getApi().addressUpdateflg("updateflg", "address", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     *  获取地址列表
     */
    public static Observable<AddressListInfo> getAddressList(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getList" in "address"; the reply parses into AddressListInfo.
        return RetrofitHelp.getApi().addressGetList("getList", "address", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), AddressListInfo.class) : null);
    }

    public static Observable<CommonResult> setAddressStates(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "setStates" in "address"; setOrderStates sends the same action name to
        // "order".
        return RetrofitHelp.getApi().addressSetStates("setStates", "address", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     *  获取购物车列表
     */
    public static Observable<CommonResult> getCartList(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getlist" in "cart" with the caller's map.
        return RetrofitHelp.getApi().cartGetlist("getlist", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Same cartGetlist interface method as getCartList, but with action "getCartList" and a map
     * built here.
     */
    public static Observable<CommonResult> getCartListByUser(String userNo,String spUserNo, String areaId, ProgressDialog dialog) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userNo", userNo);
        // spUserNo is left out of the payload when null or empty.
        if (!TextUtils.isEmpty(spUserNo)) {
            map.put("spUserNo", spUserNo);
        }
        map.put("areaId", areaId);
        return RetrofitHelp.getApi().cartGetlist("getCartList", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    public static Observable<CommonResult> getCartGoodsCount(String areaId, String userNo, ProgressDialog dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("areaId", areaId);
        map.put("userNo", userNo);
        // Both keys are always sent, even when null; the reply is unwrapped as a CommonResult.
        return RetrofitHelp.getApi().getCartNum("getCartGoodsCount", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * Unlike getCartListByUser, spUserNo is always put here, even when empty; the reply is
     * unwrapped as an array.
     */
    public static Observable<CommonResultArray> getUserCartGoodsQty(String userNo, String spUserNo, String areaId, ProgressDialog dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("userNo", userNo);
        map.put("spUserNo", spUserNo);
        map.put("areaId", areaId);
        return RetrofitHelp.getApi().getUserCartGoodsQty("getUserCartGoodsQty", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    public static Observable<CommonResult> updateCartsCheckFlg(String userNo, String spUserNo, String cartIds, String checkFlg, ProgressDialog dialog) {
        // The map is Object-valued and serialized with toJsonObject, although all four values are
        // Strings.
        Map<String, Object> map = new HashMap<>();
        map.put("userNo", userNo);
        map.put("spUserNo", spUserNo);
        map.put("cartIds", cartIds);
        map.put("checkFlg", checkFlg);
        // Uses action "updateWebCartsCheckFlg" in "cart".
        return RetrofitHelp.getApi().updateCartsCheckFlg("updateWebCartsCheckFlg", "cart", GsonUtil.toJsonObject(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     *  获取购物车列表
     */
    public static Observable<CommonResult> getCartListB(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getListB" in "cart".
        return RetrofitHelp.getApi().cartgetListB("getListB", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
        }
    /**
     *  获取购物车列表
     */
    public static Observable<CartListInfo> getCartListNew(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getlistNew"; it parses into CartListInfo, while the other cart list calls
        // unwrap a CommonResult.
        return RetrofitHelp.getApi().cartGetlistNew("getlistNew", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CartListInfo.class) : null);
    }

    /**
     *  保存购物车
     */
    public static Observable<CommonResult> saveCart(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "save" in "cart".
        return RetrofitHelp.getApi().cartSave("save", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     *  移出购物车商品
     */
    public static Observable<CommonResult> removeCart(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "remove" in "cart" with the caller's map.
        return RetrofitHelp.getApi().cartRemove("remove", "cart", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    /**
     *  移出购物车商品
     */
    public static Observable<CommonResult> removeCartByIds(String map,ProgressDialog dialog) {
        // The String parameter named map is wrapped under the key "cartids", so "12,15" becomes a
        // JSON object whose cartids field is "12,15", then sent to the same "remove" action as
        // removeCart.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("cartids", map);
        return RetrofitHelp.getApi().cartRemove("remove", "cart", GsonUtil.toJson(hashMap))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     *  获取优惠券列表
     */
    public static Observable<CouponsInfo> getCouponListB(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "getListB" in module "coupon"; the reply parses into CouponsInfo.
        return RetrofitHelp.getApi().couponGetListB("getListB", "coupon", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CouponsInfo.class) : null);
    }

    /**
     *  获取优惠券列表
     */
    public static Observable<CouponsInfo> getCouponListA(String coupontypepk,Map<String,String> map,ProgressDialog dialog) {
        // coupontypepk is sent as its own argument ahead of the map; the reply parses into
        // CouponsInfo, as in getCouponListB.
        return RetrofitHelp.getApi().couponGetListA("getListA", "coupon",coupontypepk, GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), CouponsInfo.class) : null);
    }

    /**
     * 获取常购清单/常退清单
     */
    public static Observable<CommonResultArray> getOftenOrderGoodsList(String businessArea, String pageNo, String keyw, String orderType, String vendId, String returnFlg, ProgressDialog dialog) {
        // The six values are forwarded by position to the getOftenOrderGoods overload that takes
        // only Strings.
        return RetrofitHelp.getRestApi().getOftenOrderGoods(
                businessArea,
                pageNo,
                keyw,
                orderType,
                vendId,
                returnFlg
        ).compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }
    public static Observable<CommonResult> getOftenOrderGoods2(int businessArea,int pageNo,String keyw,String orderType,String vendId,String brand,String stoc,String userno,String areaId,String useTypeCode,ProgressDialog dialog) {
        // businessArea and pageNo are ints here, so Java resolves to a different
        // getOftenOrderGoods overload from getOftenOrderGoodsList, and the reply is unwrapped as a
        // single CommonResult rather than an array.
        return RetrofitHelp.getRestApi().getOftenOrderGoods(businessArea,  pageNo,  keyw,  orderType,  vendId,  brand,  stoc,userno,areaId,useTypeCode).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     *  获取单个商品详情
     */
    public static Observable<CommonResult> getGoodsDetailInfo(String spuserno,String pinyincode,String userNo, ProgressDialog dialog) {
        // spuserno, pinyincode and userNo go out as plain parameters to the REST method
        // getGoodsDitalInfo.
        return RetrofitHelp.getRestApi().getGoodsDitalInfo(spuserno,pinyincode,userNo).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }


    /**
     *  初始化打开网店
     */
    public static Observable<CommonResult> initOpenNetShop(Map<String,String> map,ProgressDialog dialog) {
        // Uses action "initeopennetshop" in "common".
        return RetrofitHelp.getApi().commonIniteopennetshop("initeopennetshop", "common", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> findCombo(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "findCombo" in "product".
        return RetrofitHelp.getApi().productFindCombo("findCombo", "product", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> orderAction(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "orderaction" in "order".
        return RetrofitHelp.getApi().orderOrderaction("orderaction", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> getCombo(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "getcombo" in "order".
        return RetrofitHelp.getApi().orderGetcombo("getcombo","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> setCourierUse(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "setcourieruse" in "order".
        return RetrofitHelp.getApi().orderSetcourieruse("setcourieruse","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> setOrderState(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "setorderstate" in "order", a different action from the "setStates" that
        // setOrderStates sends.
        return RetrofitHelp.getApi().orderSetorderstate("setorderstate","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> setDiffRemark(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "setdiffremark" in "order".
        return RetrofitHelp.getApi().orderSetdiffremark("setdiffremark","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> getOrderList2(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "getlist2" in "order"; it unwraps a CommonResult, while getOrderList parses
        // into OrdersInfo.
        return RetrofitHelp.getApi().orderGetlist2("getlist2","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取差异原因
     */
    private static Observable<CommonResult> getDiffReason(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "getdiffreason" in "order".
        return RetrofitHelp.getApi().orderGetdiffreason("getdiffreason","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> getOrderDetailsList(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "getdetailslist" in "order".
        return RetrofitHelp.getApi().orderGetdetailslist("getdetailslist","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> getLogisticOrder(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "getlogisticorder" in "order".
        return RetrofitHelp.getApi().orderGetlogisticorder("getlogisticorder","order",GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    public static Observable<CommonResultArray> updateAllNotice(String accCo, String userNo, ProgressDialog dialog) {
        // accCo and userNo go out as plain REST parameters; the reply is unwrapped as an array.
        return RetrofitHelp.getRestApi().updateAllNotice(accCo,userNo).compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    private static Observable<CommonResult> pickStkMas(Map<String,String> map, ProgressDialog dialog) {
        // The picking calls go to module "picking" and differ only in action; this one is
        // "pickStkMas".
        return RetrofitHelp.getApi().pickStkMas("pickStkMas", "picking", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }
    private static Observable<CommonResult> pickOrderCount(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "pickOrderCount".
        return RetrofitHelp.getApi().pickOrderCount("pickOrderCount", "picking", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> pickOrder(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "pickOrder".
        return RetrofitHelp.getApi().pickOrder("pickOrder", "picking", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> updatePicking(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "updatepicking".
        return RetrofitHelp.getApi().pickingUpdatepicking("updatepicking", "picking", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> pickingGetWhcRoute(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getWhcRoute".
        return RetrofitHelp.getApi().pickingGetWhcRoute("getWhcRoute", "picking", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> pickingGetwhclist(Map<String, String> map, ProgressDialog dialog) {
        // Uses action "getwhclist".
        return RetrofitHelp.getApi().pickingGetwhclist("getwhclist", "picking", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> pickingGetpickinglist(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "getpickinglist".
        return RetrofitHelp.getApi().pickingGetpickinglist("getpickinglist","picking", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> getPriceList(Map<String,String> map, ProgressDialog dialog) {
        // The price calls go to module "price"; this one uses action "getlist".
        return RetrofitHelp.getApi().priceGetlist("getlist", "price", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> getPriceDetail(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "getdetail" in "price".
        return RetrofitHelp.getApi().priceGetdetail("getdetail", "price", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> savePrice(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "saveprice".
        return RetrofitHelp.getApi().priceSaveprice("saveprice", "price", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    private static Observable<CommonResult> deletePrice(Map<String,String> map, ProgressDialog dialog) {
        // Uses action "delprice".
        return RetrofitHelp.getApi().priceDelprice("delprice", "price", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 购物车确认下单
     *
     * @param cartIds       选中的购物车编号，逗号分隔
     * @param ignoreFreeFlg 忽略免配送标志
     */
    public static Observable<CommonResult> confirmCartOrder(String userId, String areaId, String cartIds, String ignoreFreeFlg, ProgressDialog dialog) {
        // Same lowercase "userid" and "areaid" keys as confirmOrderByAmount, with cartIds in place
        // of amount, so for cartIds "3,7" the payload holds userid, areaid, cartIds "3,7" and
        // ignoreFreeFlg.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("areaid", areaId);
        map.put("cartIds", cartIds);
        map.put("ignoreFreeFlg", ignoreFreeFlg);
        // Reaches the same "confirmOrder" action as confirmOrder and confirmOrderByAmount.
        return RetrofitHelp.getApi().orderConfirm("confirmOrder", "order", GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取分类左侧菜单
     *
     * @param id 分类编号或供应商编号
     */
    public static Observable<CommonResultArray> getCategoryLeftMenu2(String userNo, String userName, String areaId, String id, ProgressDialog dialog) {
        // The four values are forwarded by position; id goes last, after areaId.
        return RetrofitHelp.getRestApi().getCategoryLeftMenu2(userNo, userName, areaId, id)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 获取供应商分类下的商品
     */
    public static Observable<CommonResultArray> getCategoryGoods(String pageNo, String spUserNo, String userNo, String shopCode, String areaCode, String cateId, ProgressDialog dialog) {
        // pageNo goes first, then the five ids; the reply is unwrapped as an array.
        return RetrofitHelp.getRestApi().getCategoryGoods(pageNo, spUserNo, userNo, shopCode, areaCode, cateId)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 获取热门推荐商品
     */
    public static Observable<CommonResultArray> getHotRecommendGoods(String userNo, String areaId, String shopId, ProgressDialog dialog) {
        // userNo, areaId and shopId are forwarded by position; the reply is unwrapped as an array.
        return RetrofitHelp.getRestApi().getHotRecommendGoods(userNo, areaId, shopId)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 获取商品规格信息
     */
    public static Observable<CommonResult> getGoodsSpecInfo(String stkC, String userNo, String areaId, ProgressDialog dialog) {
        // stkC, userNo and areaId go as plain parameters; the reply is unwrapped as a
        // CommonResult.
        return RetrofitHelp.getRestApi().getGoodsSpecInfo(stkC, userNo, areaId)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 获取热门活动列表
     *
     * @param type   活动类型筛选
     * @param vendor 供应商筛选
     */
    public static Observable<CommonResultArray> getHotActives(String userNo, String userName, String areaId, String type, String vendor, ProgressDialog dialog) {
        // type and vendor filters follow the three user fields; the reply is unwrapped as an
        // array.
        return RetrofitHelp.getRestApi().getHotActives(userNo, userName, areaId, type, vendor)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 获取热门活动的供应商
     */
    public static Observable<CommonResultArray> getHotActiveVendors(String userNo, String userName, String areaId, ProgressDialog dialog) {
        // Uses the same three user fields as getHotActives, without filters; the reply is
        // unwrapped as an array.
        return RetrofitHelp.getRestApi().getHotActiveVendors(userNo, userName, areaId)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 获取消息列表
     */
    public static Observable<CommonResultArray> getMessageList(String pageno, String pagesize, String userNo, String userCode, ProgressDialog dialog) {
        // Paging comes first, then userNo and userCode; the reply is unwrapped as an array.
        return RetrofitHelp.getRestApi().getMessageList(pageno, pagesize, userNo, userCode)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 获取未读系统消息
     */
    public static Observable<CommonResultArray> getSystemMessageReadStatus(String userNo, String userName, ProgressDialog dialog) {
        // userNo and userName go as plain parameters; the reply is unwrapped as an array.
        return RetrofitHelp.getRestApi().getSystemMessageReadStatus(userNo, userName)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

    /**
     * 是否可以签到
     */
    public static Observable<CommonResult> isAllowSign2(String userNo, String userName, String areaId, ProgressDialog dialog) {
        // Takes userNo, userName and areaId, unlike isAllowSign, which takes type, opt and id.
        return RetrofitHelp.getRestApi().isAllowSign2(userNo, userName, areaId)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 签到
     */
    public static Observable<CommonResult> signIn2(String userNo, String userName, String areaId, ProgressDialog dialog) {
        // Same three inputs as isAllowSign2; the outcome is a single CommonResult.
        return RetrofitHelp.getRestApi().signIn2(userNo, userName, areaId)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 第三方账号绑定并登录
     */
    public static Observable<CommonResult> thirdPartyLoginUuid2(String thirdType, String accessCode, String account, String password, String userNo, ProgressDialog dialog) {
        // Builds a five-key JSON body from the arguments, with the account and password sent as
        // they are.
        Map<String, String> map = new HashMap<String, String>();
        map.put("thirdType", thirdType);
        map.put("accessCode", accessCode);
        map.put("account", account);
        map.put("password", password);
        map.put("userNo", userNo);
        String str = GsonUtil.toJson(map);
        RequestBody route = RequestBody.create(MediaType.parse("application/json"), str);
        // The body goes to the REST method thirdPartyLoginUuid2, not to the parameter-based
        // thirdPartyLoginUuid.
        return RetrofitHelp.getRestApi().thirdPartyLoginUuid2(route).compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 常购商品
     *
     * @param pagination 分页信息
     */
    public static Observable<CommonResult> getUsuallyBuyProducts(String pagination, Map<String, String> map, ProgressDialog dialog) {
        // pagination is a separate string argument ahead of the JSON map.
        return RetrofitHelp.getApi().productGetUsuallyBuy("getUsuallyBuy", "product", pagination, GsonUtil.toJson(map))
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultTransform());
    }

    /**
     * 搜索全部商品
     *
     * @param searchType 搜索类型
     * @param type       客户端类型
     */
    public static Observable<SearchResultBean> searchAllGoods(String pageNo, String pageSize, String userNo, String userName, String areaId, String keyword, String searchType, String type, String orderBy, String stockFlag, ProgressDialog dialog) {
        // Ten strings are forwarded by position; the reply parses into SearchResultBean, and a
        // null reply stays null.
        return RetrofitHelp.getRestApi().searchAllGoods(pageNo, pageSize, userNo, userName, areaId, keyword, searchType, type, orderBy, stockFlag).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), SearchResultBean.class) : null);
    }

    /**
     * 按品牌和分级搜索商品
     */
    public static Observable<SearchResultBean> searchGoodsByGrade(String pageNo, String pageSize, String userNo, String userName, String areaId, String keyword, String searchType, String type, String brand, String grade, String orderBy, String stockFlag, ProgressDialog dialog) {
        // Adds brand and grade after type; the parse and null rule are the same as in
        // searchAllGoods.
        return RetrofitHelp.getRestApi().searchGoodsByGrade(pageNo, pageSize, userNo, userName, areaId, keyword, searchType, type, brand, grade, orderBy, stockFlag).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), SearchResultBean.class) : null);
    }

    /**
     * 按品牌或分类搜索商品（分页）
     */
    public static Observable<SearchResultBean> searchGoods(String pageNo, String pageSize, String userNo, String userName, String areaId, String keyword, String searchType, String type, String brand, String orderBy, String stockFlag, ProgressDialog dialog) {
        // This overload takes eleven Strings plus the dialog, so it is the one chosen over the
        // first searchGoods; it parses into the same SearchResultBean.
        return RetrofitHelp.getRestApi().searchGoods(pageNo, pageSize, userNo, userName, areaId, keyword, searchType, type, brand, orderBy, stockFlag).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), SearchResultBean.class) : null);
    }

    /**
     * 搜索供应商的商品
     */
    public static Observable<SearchResultBean> searchSupplierGoods(String pageNo, String pageSize, String userNo, String userName, String areaId, String keyword, String searchType, String type, String spUserNo, String orderBy, String stockFlag, ProgressDialog dialog) {
        // Takes spUserNo where the searchGoods overload above takes brand; the parse and null rule
        // are unchanged.
        return RetrofitHelp.getRestApi().searchSupplierGoods(pageNo, pageSize, userNo, userName, areaId, keyword, searchType, type, spUserNo, orderBy, stockFlag).compose(new RxResponTransform(dialog))
                .map(jsonObject -> jsonObject != null ? new Gson().fromJson(jsonObject.toString(), SearchResultBean.class) : null);
    }

    /**
     * 按分类或类别搜索商品
     */
    public static Observable<CommonResultArray> searchKindOrCategoryGoods(String userNo, String userName, String areaId, String pageNo, String pageSize, String cateId, String kindType, String kindVal, String searchType, String keyword, ProgressDialog dialog) {
        // Ten strings are forwarded by position, paging after areaId and keyword last; the reply
        // is unwrapped as an array rather than parsed into SearchResultBean.
        return RetrofitHelp.getRestApi().searchKindOrCategoryGoods(userNo, userName, areaId, pageNo, pageSize, cateId, kindType, kindVal, searchType, keyword)
                .compose(new RxResponTransform(dialog)).compose(new RxCommonResultArrayTransform());
    }

}

/*
 * Every carpool and wallet endpoint is a method here. Each one builds a RequestModel from BASE_URL
 * plus a path, the parameters, a result class and an error-prompt flag, then passes it with the
 * caller's handler to a CustomAsyncHttpClient through post, put, get or postUp. Each instance
 * holds its own context and client, and getInstance always builds a new one, so instances share
 * only the static BASE_URL. Parameters are built by params(), which pairs consecutive arguments
 * and leaves out null values, so optional fields may be passed as null.
 */
package com.sylelin.carpool.net;

import android.content.Context;

import com.sylelin.carpool.model.AddOneCarModel;
import com.sylelin.carpool.model.CodeModel;
import com.sylelin.carpool.model.DriverMyOderDealModel;
import com.sylelin.carpool.model.GetMyCarDetailModel;
import com.sylelin.carpool.model.LoginModel;
import com.sylelin.carpool.model.LongRouteIdEndModel;
import com.sylelin.carpool.model.LongRouteIdModel;
import com.sylelin.carpool.model.OderSucessModel;
import com.sylelin.carpool.model.PaMyOderWaitModel;
import com.sylelin.carpool.model.RequestModel;
import com.sylelin.carpool.model.SystemOderModel;
import com.sylelin.carpool.model.UploadModel;
import com.sylelin.carpool.model.UserInfoModel;
import com.ralvavio.yohocoin.model.BusinessListModel;
import com.ralvavio.yohocoin.model.CashOutModel;
import com.ralvavio.yohocoin.model.CommonTime;
import com.ralvavio.yohocoin.model.InfoModel;
import com.ralvavio.yohocoin.model.RecordModel;
import com.ralvavio.yohocoin.model.RemittanceDetailsModel;
import com.ralvavio.yohocoin.model.StoreInformateDetailModel;
import com.ralvavio.yohocoin.model.YOHOCoinModel;

import java.io.File;

/**
 * 全部业务接口（拼车与 YOHO 钱包）：每个方法组装 RequestModel，经 CustomAsyncHttpClient 发出
 */
public class HttpRequest {

    /** 后台地址，默认本机，测试时改指进程内的替身服务 */
    public static String BASE_URL = System.getProperty("carpool.baseUrl", "http://localhost:8080/");

    /**
     * Null when the instance came from getInstance(); request() reads this to set the error-prompt
     * flag.
     */
    private final Context context;

    /**
     * Created once per instance in the constructor and used by every endpoint method.
     */
    private final CustomAsyncHttpClient client;

    /**
     * Private, so getInstance is the only way to build one.
     */
    private HttpRequest(Context context) {
        this.context = context;
        client = new CustomAsyncHttpClient(context);
    }

    /** 带加载框的请求 */
    public static HttpRequest getInstance(Context context) {
        // A new instance and a new client are built on every call; nothing is cached.
        return new HttpRequest(context);
    }

    /** 不带界面（无加载框、无错误提示框）的请求 */
    public static HttpRequest getInstance() {
        // The null context makes request() turn the error prompt off for every request from this
        // instance.
        return new HttpRequest(null);
    }

    private RequestModel request(String path, RequestParams params, Class<?> cls) {
        RequestModel requestModel = new RequestModel();
        requestModel.setUrl(BASE_URL + path);
        requestModel.setParams(params);
        requestModel.setCls(cls);
        // 没有界面时不弹错误提示
        requestModel.setShowErrorMessage(context != null);
        return requestModel;
    }

    /**
     * keyValues must alternate key, value. With an odd count, keyValues[i + 1] throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static RequestParams params(String... keyValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            // RequestParams.put skips null values, so params("mobile", null) yields no "mobile"
            // field at all instead of an empty one.
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * Shared shortcut for the plain POST endpoints; the caller's handler goes to the client
     * unchanged.
     */
    private void post(String path, RequestParams params, Class<?> cls, CustomAsyncResponehandler handler) {
        client.post(request(path, params, cls), handler);
    }

    // ---------------------------------------------------------------- 账户

    /** 获取手机验证码（拼车） */
    public void getPhoneCode(String phone, CustomAsyncResponehandler handler) {
        // Sends the same request as postGetCode.
        post("user/code", params("mobile", phone), CodeModel.class, handler);
    }

    /** 获取手机验证码（钱包） */
    public void postGetCode(String mobile, CustomAsyncResponehandler handler) {
        // Same path, key and result class as getPhoneCode.
        post("user/code", params("mobile", mobile), CodeModel.class, handler);
    }

    /** 拼车注册：手机号即用户名 */
    public void postRegesit(String phone, String password, String code, String lat, String lng, String cityCode,
                            String cityName, CustomAsyncResponehandler handler) {
        // This overload has eight parameters and the wallet one has seven, so Java picks by
        // argument count even though all are Strings. Both post to "user/register" but parse into
        // different classes.
        post("user/register", params("mobile", phone, "password", password, "code", code, "lat", lat, "lng", lng,
                "cityCode", cityCode, "cityName", cityName), LoginModel.class, handler);
    }

    /** 钱包注册：密码与支付密码为 md5 */
    public void postRegesit(String userName, String password, String mobile, String email, String code,
                            String payPassword, CustomAsyncResponehandler handler) {
        // Hashing is not done here; password and payPassword are sent exactly as given, so callers
        // must pass them already hashed (CommonUtils.md5 produces that form).
        post("user/register", params("username", userName, "password", password, "mobile", mobile, "email", email,
                "code", code, "payPassword", payPassword), InfoModel.class, handler);
    }

    /** 登录：resultData 为要保存的用户（LoginModel），另含 driver / seller 两个布尔标记 */
    public void postLogin(String phone, String password, CustomAsyncResponehandler handler) {
        // The phone number is sent under the "username" key.
        post("user/login", params("username", phone, "password", password), LoginModel.class, handler);
    }

    /** 忘记密码：用户名或手机号 + 验证码 */
    public void postForgetPassword(String userName, String code, String newPassword, CustomAsyncResponehandler handler) {
        // Sent under the "password" key, not "newPassword".
        post("user/forgetPassword", params("username", userName, "code", code, "password", newPassword),
                InfoModel.class, handler);
    }

    /** 修改登录密码 */
    public void PostResetPassword(String userId, String code, String newPassword, CustomAsyncResponehandler handler) {
        // Wallet endpoints use the lower-case key "userid", while carpool endpoints use "userId".
        post("user/resetPassword", params("userid", userId, "code", code, "password", newPassword),
                InfoModel.class, handler);
    }

    /** 修改支付密码 */
    public void PostResetPayPass(String userId, String code, String newPayPassword, CustomAsyncResponehandler handler) {
        // The new pay password goes out as given; no hashing happens here.
        post("user/resetPayPassword", params("userid", userId, "code", code, "payPassword", newPayPassword),
                InfoModel.class, handler);
    }

    /** 按用户 ID 取个人信息 */
    public void getUserInfo(String userId, boolean isLoadingShow, CustomAsyncResponehandler handler) {
        // Unlike the two name-based overloads, this one lets the caller turn the loading dialog
        // off.
        RequestModel requestModel = request("user/info", params("userid", userId), InfoModel.class);
        requestModel.setShowDialog(isLoadingShow);
        client.post(requestModel, handler);
    }

    /** 按用户名（或手机号）取个人信息 */
    public void getUserInfo(String userName, CustomAsyncResponehandler handler) {
        // Sends the same request as getUserInfoWithName.
        post("user/info", params("username", userName), InfoModel.class, handler);
    }

    /** 按用户名取转账对象的信息 */
    public void getUserInfoWithName(String userName, CustomAsyncResponehandler handler) {
        post("user/info", params("username", userName), InfoModel.class, handler);
    }

    /** 按手机号取拼车资料 */
    public void getPersonalInfo(String mobile, CustomAsyncResponehandler handler) {
        // Parsed into UserInfoModel, unlike "user/info", which parses into InfoModel.
        post("user/profile", params("mobile", mobile), UserInfoModel.class, handler);
    }

    /** 完善资料：头像地址、昵称、性别、年龄段 */
    public void uploadPersonal(String id, String photo, String nickName, String sex, String age,
                               CustomAsyncResponehandler handler) {
        // Sent with client.put rather than post. photo is expected to be an address, such as the
        // fileUrl returned by upload().
        client.put(request("user/profile/update", params("id", id, "photo", photo, "nickName", nickName, "sex", sex,
                "age", age), UserInfoModel.class), handler);
    }

    /** 上传图片，返回 fileUrl */
    public void upload(File file, CustomAsyncResponehandler handler) {
        // Built directly instead of through params(), because params() only takes String values.
        RequestParams params = new RequestParams();
        params.put("file", file);
        // postUp carries the file; a null file is dropped by RequestParams.put, leaving no file
        // field.
        client.postUp(request("upload", params, UploadModel.class), handler);
    }

    /** 上传钱包头像 */
    public void postUpFile(String userId, File file, CustomAsyncResponehandler handler) {
        // Mixes string and file parameters: userid goes into the string list and the file into
        // fileParams.
        RequestParams params = params("userid", userId);
        params.put("file", file);
        client.postUp(request("user/face", params, UploadModel.class), handler);
    }

    /** 绑定身份证 */
    public void postBindUserNum(String userId, String idcard, String trueName, CustomAsyncResponehandler handler) {
        // The real name is sent under the lower-case key "truename".
        post("user/bindIdcard", params("userid", userId, "idcard", idcard, "truename", trueName), InfoModel.class,
                handler);
    }

    /** 启动页图片 */
    public void getStart(CustomAsyncResponehandler handler) {
        // No parameters and a null result class; getStartFirst sends exactly the same request.
        client.get(request("start", null, null), handler);
    }

    /** 首次启动的启动页图片 */
    public void getStartFirst(CustomAsyncResponehandler handler) {
        // Same GET as getStart.
        client.get(request("start", null, null), handler);
    }

    // ---------------------------------------------------------------- 拼车：路线、车辆、订单

    /** 龙南的县城与乡镇 */
    public void findLongRouteId(CustomAsyncResponehandler handler) {
        // GET without parameters; the response is parsed into LongRouteIdModel.
        client.get(request("route/longnan", null, LongRouteIdModel.class), handler);
    }

    /** 从该出发地可达的广东城市、区县（路线 ID）与乡镇票价 */
    public void findLongEndRouteId(String startId, CustomAsyncResponehandler handler) {
        // startId is expected to be a route ID from findLongRouteId.
        post("route/guangdong", params("startId", startId), LongRouteIdEndModel.class, handler);
    }

    /** 乘客下单 */
    public void addOder(String userId, String routeId, String departDate, String startDate, String endDate,
                        String passengersNumber, String startLocation, String endLocation, String startAddress,
                        String endAddress, String phone, String leaveMessage, CustomAsyncResponehandler handler) {
        // A null result class is passed, so only the ResponeModel envelope is expected back. Any
        // null argument, such as an empty leaveMessage, is omitted from the request.
        post("order/add", params("userId", userId, "routeId", routeId, "departDate", departDate,
                "startDate", startDate, "endDate", endDate, "passengersNumber", passengersNumber,
                "startLocation", startLocation, "endLocation", endLocation, "startAddress", startAddress,
                "endAddress", endAddress, "phone", phone, "leaveMessage", leaveMessage), null, handler);
    }

    /** 司机接单：日期段、时间段、座位数与最低起步人数 */
    public void takeOder(String userId, String routeId, String departStartDate, String departEndDate,
                         String startDate, String endDate, String startLocation, String endLocation,
                         String startAddress, String endAddress, String vehicleSeatTotal,
                         String minimumDepartureNumber, String truckPhone, String leaveMessage,
                         CustomAsyncResponehandler handler) {
        // Null result class as with addOder. All fourteen values are sent as strings, so seat
        // counts must be formatted by the caller.
        post("order/take", params("userId", userId, "routeId", routeId, "departStartDate", departStartDate,
                "departEndDate", departEndDate, "startDate", startDate, "endDate", endDate,
                "startLocation", startLocation, "endLocation", endLocation, "startAddress", startAddress,
                "endAddress", endAddress, "vehicleSeatTotal", vehicleSeatTotal,
                "minimumDepartureNumber", minimumDepartureNumber, "truckPhone", truckPhone,
                "leaveMessage", leaveMessage), null, handler);
    }

    /** 待处理订单（乘客的订单或司机的接单） */
    public void paOderWaitingList(boolean isLoadingShow, String userId, String pageNumber, String pageSize,
                                  CustomAsyncResponehandler handler) {
        // The three order-list methods differ only in path and result class; all go through
        // pagedOrders.
        pagedOrders("order/waiting", PaMyOderWaitModel.class, isLoadingShow, userId, pageNumber, pageSize, handler);
    }

    /** 进行中的订单 */
    public void driverDealOrder(boolean isLoadingShow, String userId, String pageNumber, String pageSize,
                                CustomAsyncResponehandler handler) {
        // Same result class as driverDoneOrder.
        pagedOrders("order/dealing", DriverMyOderDealModel.class, isLoadingShow, userId, pageNumber, pageSize, handler);
    }

    /** 已完成的订单 */
    public void driverDoneOrder(boolean isLoadingShow, String userId, String pageNumber, String pageSize,
                                CustomAsyncResponehandler handler) {
        // Shares DriverMyOderDealModel with driverDealOrder.
        pagedOrders("order/done", DriverMyOderDealModel.class, isLoadingShow, userId, pageNumber, pageSize, handler);
    }

    /** 分页的订单列表，可不显示加载框 */
    private void pagedOrders(String path, Class<?> cls, boolean isLoadingShow, String userId, String pageNumber,
                             String pageSize, CustomAsyncResponehandler handler) {
        // Keys here are "userId" and "pageNumber"; the wallet record list uses "userid" and
        // "pageNum".
        RequestModel requestModel = request(path, params("userId", userId, "pageNumber", pageNumber, "pageSize", pageSize), cls);
        // Set after request(), so it overrides the default only for these list calls.
        requestModel.setShowDialog(isLoadingShow);
        client.post(requestModel, handler);
    }

    /** 系统为司机配上乘客的行程 */
    public void driverSystemOrder(String userId, CustomAsyncResponehandler handler) {
        // Single-key POST parsed into SystemOderModel.
        post("order/system", params("userId", userId), SystemOderModel.class, handler);
    }

    /** 取消待处理的订单或接单 */
    public void paOderDismiss(String id, CustomAsyncResponehandler handler) {
        // id is the ID of the order or take to cancel; no result class is given.
        post("order/cancel", params("id", id), null, handler);
    }

    /** 司机订单里的乘客 */
    public void driverDealOrderDetail(boolean isLoadingShow, String orderId, CustomAsyncResponehandler handler) {
        // Same dialog-toggle pattern as pagedOrders, with OderSucessModel as the result class.
        RequestModel requestModel = request("order/passengers", params("orderId", orderId), OderSucessModel.class);
        requestModel.setShowDialog(isLoadingShow);
        client.post(requestModel, handler);
    }

    /** 告知乘客接客时间："订单ID|详情ID|开始-结束^" 逐个相连 */
    public void driverTellPaPickTime(String orderId, String detailId2PickUpTime, CustomAsyncResponehandler handler) {
        // The string is passed through as built by the caller; this method neither builds nor
        // checks it.
        client.put(request("order/pickUpTime", params("orderId", orderId, "detailId2PickUpTime", detailId2PickUpTime),
                null), handler);
    }

    /** 乘客是否上车：1 已上车，2 未上车 */
    public void getOnUpdate(String isGetOn, String detailId, CustomAsyncResponehandler handler) {
        // Sent with PUT and no result class.
        client.put(request("order/getOn", params("isGetOn", isGetOn, "detailId", detailId), null), handler);
    }

    /** 乘客全部上车，开始行驶 */
    public void getAllPassenger(String orderId, CustomAsyncResponehandler handler) {
        // Only the order ID is sent; no result class.
        post("order/allOn", params("orderId", orderId), null, handler);
    }

    /** 乘客全部下车，订单完成 */
    public void getAllDown(String orderId, CustomAsyncResponehandler handler) {
        // Like getAllPassenger but with the "order/allDown" path.
        post("order/allDown", params("orderId", orderId), null, handler);
    }

    /** 乘客评价司机 */
    public void paWriteCommont(String level, String content, String service, String safe, String ontime,
                               String detailId, String appraiserId, String beAppraiserId,
                               CustomAsyncResponehandler handler) {
        // appraiserId and beAppraiserId are sent as given; nothing here checks that they differ.
        post("order/comment", params("level", level, "content", content, "service", service, "safe", safe,
                "ontime", ontime, "detailId", detailId, "appraiserId", appraiserId, "beAppraiserId", beAppraiserId),
                null, handler);
    }

    /** 添加车辆 */
    public void driverCarVerify(String userId, String plateNumber, String brandType, String carColor,
                                CustomAsyncResponehandler handler) {
        // The reply is parsed into AddOneCarModel, the same class as driverGetMyCar.
        post("car/add", params("userId", userId, "plateNumber", plateNumber, "brandType", brandType,
                "carColor", carColor), AddOneCarModel.class, handler);
    }

    /** 我的车辆 */
    public void driverGetMyCar(String userId, CustomAsyncResponehandler handler) {
        // Shares AddOneCarModel with driverCarVerify.
        post("car/mine", params("userId", userId), AddOneCarModel.class, handler);
    }

    /** 车辆与证件照 */
    public void getCarDetail(String userId, CustomAsyncResponehandler handler) {
        // Parsed into GetMyCarDetailModel, the same class driverLicenseVerify uses.
        post("car/detail", params("userId", userId), GetMyCarDetailModel.class, handler);
    }

    /** 车主认证：行驶证、运营证与人车合影 */
    public void driverLicenseVerify(String plateNumber, String drivingPermit, String drivingLicense,
                                    String ownerAndCar, CustomAsyncResponehandler handler) {
        // The three photo fields are strings, presumably fileUrl values returned by upload()
        // earlier.
        post("car/licence", params("plateNumber", plateNumber, "drivingPermit", drivingPermit,
                "drivingLicense", drivingLicense, "ownerAndCar", ownerAndCar), GetMyCarDetailModel.class, handler);
    }

    // ---------------------------------------------------------------- 钱包与商家

    /** 提现到账时间与现金兑 YOHO 币比例 */
    public void getCommonPart(CustomAsyncResponehandler handler) {
        // GET without parameters, parsed into CommonTime.
        client.get(request("wallet/common", null, CommonTime.class), handler);
    }

    /** YOHO 卡充值 */
    public void postCardPay(String userId, String cardNumber, String cardPassword, CustomAsyncResponehandler handler) {
        // Same keys and result class as postYohoImport; only the path differs.
        post("wallet/cardPay", params("userid", userId, "cardNumber", cardNumber, "cardPassword", cardPassword),
                YOHOCoinModel.class, handler);
    }

    /** YOHO 币导入 */
    public void postYohoImport(String userId, String cardNumber, String cardPassword, CustomAsyncResponehandler handler) {
        // Same parameters as postCardPay but a different path.
        post("wallet/import", params("userid", userId, "cardNumber", cardNumber, "cardPassword", cardPassword),
                YOHOCoinModel.class, handler);
    }

    /** 现金兑换 YOHO 币 */
    public void postPayonlineExchange(String userId, String amount, String remark, String payPassword,
                                      CustomAsyncResponehandler handler) {
        // payPassword is sent as given by the caller.
        post("wallet/exchange", params("userid", userId, "amount", amount, "remark", remark,
                "payPassword", payPassword), YOHOCoinModel.class, handler);
    }

    /** 现金提现到银行卡 */
    public void postWithdraw(String userId, String cardNumber, String bank, String money, String payPassword,
                             String trueName, String idcard, CustomAsyncResponehandler handler) {
        // Parsed into RecordModel.
        post("wallet/withdraw", params("userid", userId, "cardNumber", cardNumber, "bank", bank, "money", money,
                "payPassword", payPassword, "truename", trueName, "idcard", idcard), RecordModel.class, handler);
    }

    /** YOHO 币转账给其他用户 */
    public void postPayonlinePayment(String userId, String userName, String money, String remark, String payPassword,
                                     CustomAsyncResponehandler handler) {
        // The receiving user is named by "username", while the sender is identified by "userid".
        post("wallet/payment", params("userid", userId, "username", userName, "money", money, "remark", remark,
                "payPassword", payPassword), RecordModel.class, handler);
    }

    /** 汇出 YOHO 币：生成卡号与密码 */
    public void postPayonlineTransfer(String userId, String coin, String payPassword,
                                      CustomAsyncResponehandler handler) {
        // Parsed into CashOutModel.
        post("wallet/remit", params("userid", userId, "coin", coin, "payPassword", payPassword),
                CashOutModel.class, handler);
    }

    /** 交易记录 */
    public void getPaylist(boolean isLoadingShow, String userId, String pageSize, String pageNum,
                           CustomAsyncResponehandler handler) {
        // The method takes pageSize before pageNum, the reverse of pagedOrders'
        // pageNumber-then-pageSize order, so callers must watch argument order.
        RequestModel requestModel = request("wallet/records", params("userid", userId, "pageNum", pageNum, "pageSize", pageSize),
                RecordModel.class);
        // The dialog can be turned off here, while getSearch always keeps the default.
        requestModel.setShowDialog(isLoadingShow);
        client.post(requestModel, handler);
    }

    /** 搜索交易记录 */
    public void getSearch(String userId, String keyWord, String pageSize, String pageNum,
                          CustomAsyncResponehandler handler) {
        // Same base keys as getPaylist.
        RequestParams params = params("userid", userId, "pageNum", pageNum, "pageSize", pageSize);
        // A null keyword is skipped by put, which makes the request identical to an unfiltered
        // page of getPaylist apart from the dialog setting.
        params.put("keyword", keyWord);
        // Shares the "wallet/records" path with getPaylist.
        post("wallet/records", params, RecordModel.class, handler);
    }

    /** 汇出币明细 */
    public void getRemitceDetails(String userId, CustomAsyncResponehandler handler) {
        // Parsed into RemittanceDetailsModel.
        post("wallet/remittances", params("userid", userId), RemittanceDetailsModel.class, handler);
    }

    /** 商家列表 */
    public void getBusinesslist(CustomAsyncResponehandler handler) {
        // GET without parameters, parsed into BusinessListModel.
        client.get(request("store/list", null, BusinessListModel.class), handler);
    }

    /** 商家的商品 */
    public void getBusinessgoodsInfo(String businessId, CustomAsyncResponehandler handler) {
        // The key is snake_case "business_id", unlike the camelCase keys elsewhere.
        post("store/goods", params("business_id", businessId), StoreInformateDetailModel.class, handler);
    }
}

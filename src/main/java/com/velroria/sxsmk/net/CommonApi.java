/*
 * Declares the backend calls for Retrofit. Each method POSTs its request object to a path under
 * Api.BASE_URL and emits the parsed response as an rx Observable, which callers pass through
 * Api.format. Only downloadFile differs, returning a Call for a full URL. Several paths are
 * declared more than once with different types, for example LS/LS02, U/U016 and CC/CC14, so the
 * same endpoint's reply is read into whichever response class the chosen method names.
 */
package com.velroria.sxsmk.net;

import com.velroria.sxsmk.bean.ACardInforResp;
import com.velroria.sxsmk.bean.AdReq;
import com.velroria.sxsmk.bean.AdResp;
import com.velroria.sxsmk.bean.ApplyDelectAccountResp;
import com.velroria.sxsmk.bean.AuthReq;
import com.velroria.sxsmk.bean.AuthResp;
import com.velroria.sxsmk.bean.BikeInforResp;
import com.velroria.sxsmk.bean.BikeStateReq;
import com.velroria.sxsmk.bean.BikeStateResp;
import com.velroria.sxsmk.bean.C024Req;
import com.velroria.sxsmk.bean.C024Resp;
import com.velroria.sxsmk.bean.C027Resp;
import com.velroria.sxsmk.bean.CheckCodeReq;
import com.velroria.sxsmk.bean.CouponReq;
import com.velroria.sxsmk.bean.CouponResp;
import com.velroria.sxsmk.bean.CreditResp;
import com.velroria.sxsmk.bean.FaceCheckReq;
import com.velroria.sxsmk.bean.FunResp;
import com.velroria.sxsmk.bean.GrayRecordReq;
import com.velroria.sxsmk.bean.GrayRecordResp;
import com.velroria.sxsmk.bean.HomeDataResp;
import com.velroria.sxsmk.bean.JudgeFaceDataResp;
import com.velroria.sxsmk.bean.ModifyBaseReqReq;
import com.velroria.sxsmk.bean.OP12Req;
import com.velroria.sxsmk.bean.OP12Resp;
import com.velroria.sxsmk.bean.OcrRecognizeResp;
import com.velroria.sxsmk.bean.OrderReq;
import com.velroria.sxsmk.bean.OrderResp;
import com.velroria.sxsmk.bean.PayDetailsResp;
import com.velroria.sxsmk.bean.PayInforReq;
import com.velroria.sxsmk.bean.PayInforResp;
import com.velroria.sxsmk.bean.PayStateReq;
import com.velroria.sxsmk.bean.PayStateResp;
import com.velroria.sxsmk.bean.PayWayReq;
import com.velroria.sxsmk.bean.PayWayResp;
import com.velroria.sxsmk.bean.QueryAccountResp;
import com.velroria.sxsmk.bean.QueryBIkeResp;
import com.velroria.sxsmk.bean.QueryMesageReq;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.bean.SendRealNameCodeReq;
import com.velroria.sxsmk.bean.SmkMenuReq;
import com.velroria.sxsmk.bean.SmkMenuResp;
import com.velroria.sxsmk.bean.SocialCardSignResp;
import com.velroria.sxsmk.bean.SpotCardOpenRecordReq;
import com.velroria.sxsmk.bean.SpotCardOpenRecordResp;
import com.velroria.sxsmk.bean.U044Resp;
import com.velroria.sxsmk.bean.U050Req;
import com.velroria.sxsmk.bean.UpdateAppResp;
import com.velroria.sxsmk.bean.UpdateSignDataReq;
import com.velroria.sxsmk.bean.UploadImgResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.bean.WxBlindReq;
import com.velroria.sxsmk.bean.ZW02Req;
import com.velroria.sxsmk.bean.ZW03Resp;
import com.velroria.sxsmk.bean.service.ServiceDataResp;
import com.velroria.sxsmk.bean.service.ServiceMenuReq;
import com.velroria.sxsmk.bean.service.ServiceMenuResp;
import com.velroria.sxsmk.bean.service.ServiceSaveReq;
import com.velroria.sxsmk.bean.service.SpotCardOpenFlagReq;
import com.velroria.sxsmk.bean.service.SpotCardOpenFlagResp;
import com.velroria.sxsmk.bean.service.SpotCardResp;
import com.velroria.sxsmk.widget.face.util.FaecIdResp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonApi {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Paths here are relative and resolve against Api.BASE_URL, so they must not start with a
     * slash, which would drop the base URL's path.
     */
    @POST("C/C017")
    Observable<AuthResp> h5Auth(@Body AuthReq req);

    //查询数据
    @POST("C/C002")
    Observable<BikeStateResp> isCitizenCard(@Body BikeStateReq req);

    //查询数据
    @POST("C/C018")
    Observable<BaseResp> busCodeJuage(@Body BaseReq req);

    /**
     * CC/CC01 and CC/CC23 both take SmkMenuReq but return different response types.
     */
    @POST("CC/CC01")
    Observable<SmkMenuResp> querySmkMenu(@Body SmkMenuReq req);

    /**
     * The parameter is typed as BaseReq, which declares no fields, so any subclass may be passed;
     * the same parameter type serves many calls below.
     */
    @POST("CC/CC27")
    Observable<SpotCardResp> querySpotCard(@Body BaseReq req);

    @POST("CC/CC23")
    Observable<SocialCardSignResp> getSocialCardSign(@Body SmkMenuReq req);

    /**
     * 调用社保卡签名接口返回时选用此接口
     * **/
    @POST("CC/CC24")
    Observable<BaseResp> updateSignData(@Body UpdateSignDataReq req);

    /**
     * 余额提现接口
     * **/
    @POST("CC/CC05")
    Observable<BaseResp> rectificationMoney(@Body GrayRecordReq req);

    /**
     * Uses the same request and response types as isCitizenCard on C/C002; only the path differs.
     */
    @POST("CC/CC03")
    Observable<BikeStateResp> getBikeOpenState(@Body BikeStateReq req);

    /**
     * CC/CC12 and CC/CC29 share GrayRecordReq and GrayRecordResp, so the method chosen decides
     * only the endpoint.
     */
    @POST("CC/CC12")
    Observable<GrayRecordResp> queryGrayRecord(@Body GrayRecordReq req);
    @POST("CC/CC29")
    Observable<GrayRecordResp> queryGrayRecordMac(@Body GrayRecordReq req);
    //账户信息查询
    @POST("C/C016")
    Observable<QueryAccountResp> queryAccount(@Body BaseReq req);
    /**
     * SpotCardOpenFlagReq and SpotCardOpenFlagResp are reused by getCardByCertNo on C/C010.
     */
    @POST("CC/CC13")
    Observable<SpotCardOpenFlagResp> querySpotOpen(@Body SpotCardOpenFlagReq req);

    @POST("CC/CC09")
    Observable<SpotCardOpenRecordResp> querySpotCardOpenRecord(@Body SpotCardOpenRecordReq req);

    //提交菜单项数据数据
    @POST("C/C011")
    Observable<BaseResp> submitMenuNum(@Body SendRealNameCodeReq req);
    //实名认证验证
    @POST("U/U020")
    Observable<JudgeFaceDataResp> judgeFaceData(@Body SendRealNameCodeReq vo);
    //实名认证验证
    @POST("U/U021")
    Observable<BaseResp> recognizeFace(@Body SendRealNameCodeReq vo);

    /**
     * SendRealNameCodeReq is shared by C/C011, U/U020, U/U021, U/U031 and CC/CC26.
     */
    @POST("U/U031")
    Observable<BaseResp> rememberName(@Body SendRealNameCodeReq vo);

    //首次界面资源请求接口
    @POST("C/C001")
    Observable<HomeDataResp> getHomeData(@Body BaseReq vo);

    //首次界面资源请求接口
    @POST("LS/LS02")
    Observable<FunResp> getHomeFunction(@Body BaseReq vo);

    /**
     * Uses the same LS/LS02 path as getHomeFunction with a different request and response class,
     * and the reply is parsed into ServiceMenuResp here.
     */
    @POST("LS/LS02")
    Observable<ServiceMenuResp> getServiceMenuData(@Body ServiceMenuReq vo);

    @POST("LS/LS01")
    Observable<ServiceDataResp> getServiceData(@Body BaseReq vo);

    /**
     * Returns only the BaseResp envelope, so callers learn the outcome from its result code and
     * message.
     */
    @POST("LS/LS03")
    Observable<BaseResp> saveServiceMenu(@Body ServiceSaveReq vo);

    //----------------支付相关接口-----------------
    //充值界面请求接口
    @POST("WC/WC01")
    Observable<PayWayResp> getPayWays(@Body PayWayReq vo);
    /**
     * PayInforReq is also posted by U/U034 and U/U033.
     */
    @POST("WC/WC03")
    Observable<PayInforResp> getPayInfor(@Body PayInforReq vo);
    //发起交易获取支付状态
    @POST("WC/WC02")
    Observable<PayStateResp> getPayState(@Body PayStateReq vo);
    //获取账单
    @POST("C/C005")
    Observable<PayDetailsResp> getPayDetails(@Body PayStateReq vo);

    //banner请求
    @POST("C/C024")
    Observable<C024Resp> querybanner(@Body C024Req vo);

    //退出登录
    @POST("U/U016")
    Observable<BaseResp> cancelAccount(@Body BaseReq vo);
    //注销
    @POST("U/U016")
    Observable<BaseResp> applyDelectAccount(@Body ApplyDelectAccountResp vo);

    /**
     * Returns UserBean, the same type as the calls on U/U001, U/U002, U/U028 and U/U029.
     */
    @POST("ZW/ZW02")
    Observable<UserBean> ZW02(@Body ZW02Req cReq);

    /**
     * Reuses ZW02Req as its request body.
     */
    @POST("ZW/ZW03")
    Observable<ZW03Resp> ZW03(@Body ZW02Req cReq);
    //CC15开通电子卡
    @POST("CC/CC15")
    Observable<BaseResp> openVirtulCard(@Body BaseReq req);
    //询价接口
    @POST("C/C003")
    Observable<OrderResp> getFoundOrder(@Body OrderReq req);
    /**
     * ModifyBaseReqReq is shared by U/U030, C/C009, U/U010 and U/U009.
     */
    @POST("U/U030")
    Observable<OcrRecognizeResp> ocrRecognize(@Body ModifyBaseReqReq vo);
    @POST("C/C009")
    Observable<UploadImgResp> uploadImg(@Body ModifyBaseReqReq vo);
    //开通社保卡电子账户
    @POST("CC/CC26")
    Observable<ACardInforResp> getCertToCards(@Body SendRealNameCodeReq vo);

    /**
     * U/U038 and U/U037 are separate paths, and the second takes only a BaseReq.
     */
    @POST("U/U038")
    Observable<BaseResp> blindWx(@Body WxBlindReq vo);
    @POST("U/U037")
    Observable<BaseResp> deleteBlindWx(@Body BaseReq vo);
    //备案 C/C027
    @POST("C/C027")
    Observable<C027Resp> C027(@Body BaseReq vo);
    /**
     * Its response class FaecIdResp comes from the face widget's util package rather than the bean
     * package.
     */
    @POST("U/U042")
    Observable<FaecIdResp> faceBefore(@Body BaseReq vo);
    //人脸check
    @POST("U/U044")
    Observable<BaseResp> checkFace(@Body U044Resp vo);
//人脸上传
    @POST("U/U043")
    Observable<BaseResp> faceheck(@Body FaceCheckReq vo);
//扣款成功后推送的接口
    @POST("U/U050")
    Observable<BaseResp> U050(@Body U050Req vo);
    @POST("U/U034")
    Observable<BaseResp> faceOpen(@Body PayInforReq vo);

    //征信
    @POST("C/C023")
    Observable<CreditResp> getCredit(@Body BaseReq vo);

    /**
     * 获取广告图
     * **/
    @POST("OP/OP02")
    Observable<AdResp> getAdData(@Body AdReq req);

    @POST("OP/OP12")
    Observable<OP12Resp> OP12(@Body OP12Req req);

    //根据身份证号查询电子账户
    @POST("C/C010")
    Observable<SpotCardOpenFlagResp> getCardByCertNo(@Body SpotCardOpenFlagReq vo);
    /**
     * U/U010, U/U011 and U/U013 return the BaseResp envelope only.
     */
    @POST("U/U010")
    Observable<BaseResp> modifyNickName(@Body ModifyBaseReqReq vo);
    /**
     * RegisterUserReq is the request type for U/U011, U/U013, U/U003, U/U029, U/U028, U/U001,
     * U/U002 and U/U027.
     */
    @POST("U/U011")
    Observable<BaseResp> modifyPwd(@Body RegisterUserReq vo);
    //修改支付密码
    @POST("U/U013")
    Observable<BaseResp> modifyPayPwd(@Body RegisterUserReq vo);

    //修改手机号
    @POST("U/U012")
    Observable<BaseResp> modifyPhone(@Body CheckCodeReq vo);

    //修改手机号
    @POST("U/U052")
    Observable<BaseResp> modifyPhone2(@Body CheckCodeReq vo);

    @POST("U/U009")
    Observable<BaseResp> changeHeadView(@Body ModifyBaseReqReq vo);

    //获取验证码
    @POST("SMS/SMS1")
    Observable<SendCodeResp> sendCode(@Body SendCodeReq vo);
    /**
     * CheckCodeReq is shared with U/U012 and U/U052.
     */
    @POST("SMS/SMS2")
    Observable<BaseResp> checkCode(@Body CheckCodeReq vo);
    //修改密码
    @POST("U/U003")
    Observable<BaseResp> resetPwd(@Body RegisterUserReq vo);
    //优惠券
    @POST("CO/CO05")
    Observable<CouponResp> queryCoupon(@Body CouponReq req);
    //快速注册
    @POST("U/U029")
    Observable<UserBean> quickRegisterLogin(@Body RegisterUserReq vo);
    //手号登录
    @POST("U/U028")
    Observable<UserBean> quickLogin(@Body RegisterUserReq vo);
    @POST("U/U001")
    Observable<UserBean> userLogin(@Body RegisterUserReq vo);
    //注册账号
    @POST("U/U002")
    Observable<UserBean> registerUser(@Body RegisterUserReq vo);

    //手机号验证
    @POST("U/U027")
    Observable<JudgeFaceDataResp> judgePhone(@Body RegisterUserReq vo);
    /**
     * CC/CC14 is declared twice: with a BaseReq the reply is parsed as QueryBIkeResp, and with a
     * BikeStateReq as BikeInforResp.
     */
    @POST("CC/CC14")
    Observable<QueryBIkeResp> queryBike(@Body BaseReq vo);
    @POST("CC/CC14")
    Observable<BikeInforResp> queryBikeInfor(@Body BikeStateReq req);

    //用户信息查询
    @POST("U/U006")
    Observable<UserInfoResp> queryUserInfo(@Body QueryMesageReq req);

    @POST("U/U033")
    Observable<BaseResp> judgeUser(@Body PayInforReq req);
    /**
     * CC/CC04 and CC/CC28 post GrayRecordReq, like CC/CC05, CC/CC12 and CC/CC29, but return only
     * BaseResp.
     */
    @POST("CC/CC04")
    Observable<BaseResp> surePayMoney(@Body GrayRecordReq vo);
    @POST("CC/CC28")
    Observable<BaseResp> sureBikeOpen(@Body GrayRecordReq vo);

    //获取App版本信息
    @POST("U/U015")
    Observable<UpdateAppResp> updateApp(@Body BaseReq req);
}

package com.velroria.sxsmk.app;

import com.velroria.sxsmk.bean.C027Resp;

import java.util.List;

/**
 * Preference keys (all in the one file "manager_pref_name"), the H5 page addresses, and the few
 * values that screens share at run time.
 */
public class AppVariable {
    public static final String PRE_INFO = "pre_info";
    public static final String USER_BEAN = "user_bean";
    public static final String USER_INFOR_BEAN = "user_infor_bean";
    public static final String HOME_MENU = "home_menu";
    public static final String HOME_INFOR = "home_infor";
    public static final String SMK_MENU = "smk_menu";
    public static final String SERVICE_MENU = "service_menu";
    public static final String IS_UPDATE = "is_update";
    public static final String IS_CANCEL_UPDATE = "is_cancel_update";

    /** Extra "payWay" of a card recharge paid by the NFC flow. */
    public static final String NFC_PAY = "NFC_PAY";

    public static final String H5 = "https://h5.citizen-card.example/";
    /** 用户协议 */
    public static final String YHXY = H5 + "agreement/user.html";
    /** 隐私协议 */
    public static final String YSZC = H5 + "agreement/privacy.html";
    /** 公告详情, followed by the notice's pub_id and "&type=notice". */
    public static final String GGXX = H5 + "information/notice-detail?pubId=";
    /** 消息列表 */
    public static final String XXLB = H5 + "information/message-list";
    /** 搜索服务名称 */
    public static final String SSFWMC = H5 + "service/search";
    /** 公告 */
    public static final String GG = H5 + "information/notice-list";
    /** 身份码 */
    public static final String SMM = H5 + "card/identity-code";
    /** 订单列表（全部） */
    public static final String DDLB_QB = H5 + "order/list?status=all";
    /** 专用账户 */
    public static final String ZYZH = H5 + "account/special";
    /** 我的卡包 */
    public static final String WDKB = H5 + "card/package";
    /** 帮助 */
    public static final String BZ = H5 + "help/index";
    /** 投诉与建议 */
    public static final String TSYJY = H5 + "information/advice-list?adviceCode=1002";
    /** 市民诚信 */
    public static final String SMZC = H5 + "credit/index";
    /** 优惠券 */
    public static final String COUPONS = H5 + "coupon/list";
    /** 退款 */
    public static final String TK = H5 + "account/refund";
    /** 开通电子账户协议 */
    public static final String OPENACCOUNT = H5 + "agreement/account.html";
    /** 开通自行车 */
    public static final String OPENBIKE = H5 + "bike/open";
    /** 注销协议 */
    public static final String UNREGISTER = H5 + "agreement/unregister.html";

    /** The bank/UMS order being paid and the page that shows its result, set by the pay flow. */
    public static String BANK_ALI_ORDER = "";
    public static String BANK_ALI_RESULT_URL = "";

    /** QR addresses that the scanner must not open (C/C027). */
    public static List<C027Resp.DataBean.ListBean> BLACK_URL;

    /** Last known position; 0 until a location fix sets it. */
    public static double lat;
    public static double lng;
}

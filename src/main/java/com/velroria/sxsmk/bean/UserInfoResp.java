/*
 * User profile response built on BaseResp, holding identity fields, card_no and sign_no,
 * social-account fields and a set of flag strings, each with plain accessors. Its one piece of
 * logic, isUnverified, reads only verify. It treats a missing response, a missing or empty value
 * and "0" alike, so callers can test verification in one call without their own null check. Flags
 * stay strings, so every check must compare text such as "1", not numbers.
 */
package com.velroria.sxsmk.bean;

import android.text.TextUtils;

import com.velroria.sxsmk.net.BaseResp;

public class UserInfoResp extends BaseResp {

    /** No stored user info, no verify value or verify "0": the user has no verified real name. */
    public static boolean isUnverified(UserInfoResp info) {
        // Order matters: the null check runs first and || stops at the first true term, so
        // getVerify().equals is reached only when info and its verify are non-null and non-empty.
        // Trace: null gives true, verify null or "" gives true, and "0" gives true. "1" gives
        // false, and so does any other text such as "2", because only "0" is matched.
        return info == null || TextUtils.isEmpty(info.getVerify()) || info.getVerify().equals("0");
    }

    private String pic_url;
    private String eqiu_name;
    private String bind_id;
    private String eqiu_id;
    private String nick_name;
    /**
     * card_no and sub_card_no are separate fields; setting one never touches the other.
     */
    private String card_no;
    private String sign_no;
    /**
     * Held as text; no unit or time type is applied here.
     */
    private String login_stay_time;
    private String mobile_no;
    private String cert_type;
    private String cert_no;
    private String name;
    private String openid;
    private String wechat_img_url;
    private String wechat_nickname;
    /**
     * Null is a state of its own here, next to several codes, so reading this field as a simple
     * boolean loses cases. Compare it against each code explicitly.
     */
    private String is_brt;//是否有绿码  null-校验未通过，集团无此狀態；2-不亮洋色；1亮黃色；0沒有綠碼，需要到審核頁展示國健碼；

    public String getWechat_img_url() {
        return wechat_img_url;
    }

    public void setWechat_img_url(String wechat_img_url) {
        this.wechat_img_url = wechat_img_url;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Returns the raw value that isUnverified tests; it can be null or empty.
     */
    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getMod_pay_pwd() {
        return mod_pay_pwd;
    }

    public void setMod_pay_pwd(String mod_pay_pwd) {
        this.mod_pay_pwd = mod_pay_pwd;
    }

    public String getCiti_code_open() {
        return citi_code_open;
    }

    public void setCiti_code_open(String citi_code_open) {
        this.citi_code_open = citi_code_open;
    }

    public String getCiti_code_card() {
        return citi_code_card;
    }

    public void setCiti_code_card(String citi_code_card) {
        this.citi_code_card = citi_code_card;
    }

    /**
     * isUnverified reads only this field, so changing its name or the values it carries changes
     * that method's result.
     */
    private String verify;//查看是维绣否是阿里云认证；0-不是；1-是
    private String mod_pay_pwd;//维绣双流是否展示设置支付密码；0-不展示；1-展示
    private String citi_code_open;//维绣双流是否展示开通市民卡按钮；0-不展示；1-展示
    private String citi_code_card;//维绣双流是否展示开通市民码码按钮；0-不展示；1-展示

    public String getIs_reset() {
        return is_reset;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    private String is_reset;//是否已重置登录密码 0-否 1-是
    private String is_regist;//是否已实名绑定 0-否 1-是
    private String is_health;//是否有国健号 0-没有 1-有
    public String getIs_health() {
        return is_health;
    }

    public void setIs_health(String is_health) {
        this.is_health = is_health;
    }

    public String getIs_brt() {
        return is_brt;
    }

    public void setIs_brt(String is_brt) {
        this.is_brt = is_brt;
    }

    public String getIs_open_fict() {
        return is_open_fict;
    }

    public void setIs_open_fict(String is_open_fict) {
        this.is_open_fict = is_open_fict;
    }

    public String getIs_inter() {
        return is_inter;
    }

    public void setIs_inter(String is_inter) {
        this.is_inter = is_inter;
    }

    private String is_open_fict;//是否有数字凭证 0-没有 1-有
    private String is_inter;//是否有集团卡 0-没有 1-有
    /**
     * A string, so an unread count must be parsed before any arithmetic. Null means it was never
     * set, not zero.
     */
    private  String msg_count;//笑脸消息未读

    public String getIs_regist() {
        return is_regist;
    }

    public void setIs_regist(String is_regist) {
        this.is_regist = is_regist;
    }

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }



    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getEqiu_id() {
        return eqiu_id;
    }

    public void setEqiu_id(String eqiu_id) {
        this.eqiu_id = eqiu_id;
    }

    public String getEqiu_name() {
        return eqiu_name;
    }

    public void setEqiu_name(String eqiu_name) {
        this.eqiu_name = eqiu_name;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    private String sub_card_no;

    public String getSub_card_no() {
        return sub_card_no;
    }

    public void setSub_card_no(String sub_card_no) {
        this.sub_card_no = sub_card_no;
    }

    public String getSign_no() {
        return sign_no;
    }

    public void setSign_no(String sign_no) {
        this.sign_no = sign_no;
    }

    public String getLogin_stay_time() {
        return login_stay_time;
    }

    public void setLogin_stay_time(String login_stay_time) {
        this.login_stay_time = login_stay_time;
    }
}

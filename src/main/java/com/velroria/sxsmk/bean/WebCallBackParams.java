/*
 * Flat parameter holder: one class with many optional string fields plus two nested beans. The
 * string fields cover navigation colours, jump targets, certification, mini-program and ad data,
 * while DataBean carries order amounts and CardInforBean a card number. A given callback fills
 * only some fields, and every unset field stays null, so callers must null-check whatever they
 * read. No field is parsed or validated here; colours, codes and flags are kept as the text
 * received.
 */
package com.velroria.sxsmk.bean;

public class WebCallBackParams {


    /**
     * jump_url : 铁总APP获取版本
     * vilidate : 01 - 金融模块校验 02-更多格式校验 03-不校验
     * backgroundColor : #FFFFFF - NavigationBar背景颜色
     * itemColor : #000000 - NavigationBar文字颜色
     * reset : 1 - 是否展示重置密码 0，1
     * menu_id :  FD103 FD104 4个 - 二维码FD101  脸 FD102
     * func_code :  03 查看二维码 默认04
     * other : 默认为 token
     * name : name - 姓名
     * tr_code : 查询类型 - U006-查询市民码  U007-查询卡信息
     * ad_url 交通卡推广实体卡  首页滚动图（公众服务卡）  金融账户   金融账户推广窗口等公共
     * certify_id：用户实名标识
     */

    private String jump_url;
    private String vilidate;

    /**
     * card_no exists three times: here, in data and in card_info. They are independent fields, so
     * setting one never updates the others, and a reader must know which one a given callback
     * fills.
     */
    private String card_no;
    private String cert_no;
    private String name;
    /**
     * Nothing here applies the token default named in the class notes; an unset value reads null.
     */
    private String other;
    private String reset;

    /**
     * type, location and number are three free strings; nothing links number to card_no.
     */
    private String type;//扫二維碼
    private String location;//所在位置--
    private String number;//卡号--

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getTr_code() {
        return tr_code;
    }

    public void setTr_code(String tr_code) {
        this.tr_code = tr_code;
    }

    private String ad_url;//广告头
    private String tr_code;//查询类型
    private String title;//标题-絨
    private String content;//汇率-
    /**
     * Holds the text as sent. Nothing here compares it with SUCCESS, so any success test is a
     * string comparison made by the caller.
     */
    private String code;//深圳返回的SUCCESS 成功

    public String getCertify_id() {
        return certify_id;
    }

    public void setCertify_id(String certify_id) {
        this.certify_id = certify_id;
    }

    private String certify_id;


    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getFunc_code() {
        return func_code;
    }

    public void setFunc_code(String func_code) {
        this.func_code = func_code;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    /**
     * menu_id and func_code are free text, and the values in the class notes are not enforced. No
     * default is applied to func_code here, so an unset value reads null.
     */
    private String menu_id;
    private String func_code;

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getItemColor() {
        return itemColor;
    }

    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    /**
     * Colour strings are stored verbatim and never parsed here; any parsing happens where they are
     * used.
     */
    private String backgroundColor;
    private String itemColor;

    public String getReset() {
        return reset;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }


    /**
     * Null until setData is called, as is card_info.
     */
    private DataBean data;

    /**
     * path : pages/index/index
     * miniprogram_type : 2    - 正式2
     */

    private String path;
    /**
     * A string, so any comparison against the value in the notes must be a string comparison.
     */
    private String miniprogram_type;
    /**
     * Stored as text; nothing here restricts it to the listed values.
     */
    private String jump_type;//跳转到方式 1-浏览器，2-web
    private String oauth_para;
    private String pdf_url;
    private String wx_miniprogram_id;//公众号Id
    private CardInforBean card_info;

    public String getNumber() {

        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    public String getWx_miniprogram_id() {
        return wx_miniprogram_id;
    }

    public void setWx_miniprogram_id(String wx_miniprogram_id) {
        this.wx_miniprogram_id = wx_miniprogram_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMiniprogram_type() {
        return miniprogram_type;
    }

    public void setMiniprogram_type(String miniprogram_type) {
        this.miniprogram_type = miniprogram_type;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getOauth_para() {
        return oauth_para;
    }

    public void setOauth_para(String oauth_para) {
        this.oauth_para = oauth_para;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }



    public CardInforBean getCard_info() {
        return card_info;
    }

    public void setCard_info(CardInforBean card_info) {
        this.card_info = card_info;
    }

    /**
     * Static nested holder of order data. tr_amt, discount_amt and pay_amt are separate strings,
     * and no total is derived from them here. The sample in its notes shows pay_amt can arrive
     * empty, so callers must handle an empty string as well as null.
     */
    public static class DataBean {

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }


        /**
         * tr_amt : 80000
         * discount_amt : 8800
         * pay_amt :
         */


        private String order_id;
        private String tr_amt;
        private String discount_amt;
        private String pay_amt;
        private String card_no;
        private String order_type_chinese;
        private String app_type;

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }


        public String getOrder_type_chinese() {
            return order_type_chinese;
        }

        public void setOrder_type_chinese(String order_type_chinese) {
            this.order_type_chinese = order_type_chinese;
        }


        public String getTr_amt() {
            return tr_amt;
        }

        public void setTr_amt(String tr_amt) {
            this.tr_amt = tr_amt;
        }

        public String getDiscount_amt() {
            return discount_amt;
        }

        public void setDiscount_amt(String discount_amt) {
            this.discount_amt = discount_amt;
        }

        public String getPay_amt() {
            return pay_amt;
        }

        public void setPay_amt(String pay_amt) {
            this.pay_amt = pay_amt;
        }
    }
    /**
     * Static nested holder with a single card_no field. It is null until set and is unrelated to
     * the outer card_no.
     */
    public static class CardInforBean {

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        private String card_no;
    }
}

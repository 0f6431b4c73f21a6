package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Payment ways offered for an order (WC/WC01). The list starts empty.
 */
public class PayWayResp extends BaseResp {

    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One top-level way. balance is whole cents as text and card_no is set only for card accounts.
     * service_rate is a percentage as text ("0" = none). childPayWayList may be null. checked is
     * only the on-screen choice.
     */
    public static class DataBean implements Serializable {

        private String pay_way;
        private String balance;
        private String card_no;
        private String org_name;
        private String service_rate;
        private String icon_src;
        private List<DataBean2> childPayWayList;
        private boolean checked;

        public String getPay_way() {
            return pay_way;
        }

        public String getBalance() {
            return balance;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getService_rate() {
            return service_rate;
        }

        public String getIcon_src() {
            return icon_src;
        }

        public List<DataBean2> getChildPayWayList() {
            return childPayWayList;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * One sub-way of a top-level way. Here service_rate is a number (percent), 0 when none.
         */
        public static class DataBean2 implements Serializable {

            private String pay_way;
            private String org_name;
            private String icon_src;
            private double service_rate;
            private boolean checked;

            public String getPay_way() {
                return pay_way;
            }

            public String getOrg_name() {
                return org_name;
            }

            public String getIcon_src() {
                return icon_src;
            }

            public double getService_rate() {
                return service_rate;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}

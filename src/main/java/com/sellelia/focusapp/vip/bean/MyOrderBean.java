/*
 * Holds a status, a message and a list of order records. Nothing here assigns the fields, so they
 * stay 0 or null unless set reflectively, and each getter returns them as stored.
 */
package com.sellelia.focusapp.vip.bean;

import java.util.List;

public class MyOrderBean {

    private int status;
    private String message;
    private List<DataDTO> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int order_id;
        private String sn;
        private String goods_name;
        /**
         * payment and price are held as strings, so callers must parse them before doing any
         * arithmetic.
         */
        private String payment;
        private String price;
        private String create_time;

        public int getOrder_id() {
            return order_id;
        }

        public String getSn() {
            return sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPayment() {
            return payment;
        }

        public String getPrice() {
            return price;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

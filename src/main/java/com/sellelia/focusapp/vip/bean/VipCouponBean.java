/*
 * Same envelope shape as the order bean, with a status, a message and a data list, here of coupon
 * records. It has read-only getters and no setters.
 */
package com.sellelia.focusapp.vip.bean;

import java.util.List;

public class VipCouponBean {

    private int status;
    private String message;
    /**
     * getData returns this list as stored, so it is null if the list was never filled and callers
     * should check it before iterating.
     */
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

        private int coupon_id;
        private int coupon_category_id;
        private String name;
        private String explain;
        /**
         * type is an int code whose values are not interpreted here. The amount and time fields
         * around it are all kept as strings.
         */
        private int type;
        private String subtract;
        private String start_time;
        private String end_time;
        private String full;
        private String reduce;
        private String discount;
        private String start;
        private String end;

        public int getCoupon_id() {
            return coupon_id;
        }

        public int getCoupon_category_id() {
            return coupon_category_id;
        }

        public String getName() {
            return name;
        }

        public String getExplain() {
            return explain;
        }

        public int getType() {
            return type;
        }

        public String getSubtract() {
            return subtract;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFull() {
            return full;
        }

        public String getReduce() {
            return reduce;
        }

        public String getDiscount() {
            return discount;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}

/*
 * Read-only model holding only a DataDTO with user data. Compared with MineBean's payload it adds
 * user_name, portrait, is_officer, light_status, wisdom_ratio and coupon. It has no promotion list
 * and no top-level status or message.
 */
package com.sellelia.focusapp.me.view.fragment.bean;

public class MyBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * None of the fields has a setter. A value missing from the data stays at Java's default, so
     * is_officer or coupon reads as 0 and user_name reads as null.
     */
    public static class DataDTO {

        private int user_id;
        private String user_name;
        private String portrait;
        private String phone;
        private int is_officer;
        private int light_status;
        private String play_time;
        private int countTime;
        private int total;
        /**
         * ratio and wisdom_ratio are Strings, not numbers. Callers get the text as it was sent and
         * must parse it themselves if they need arithmetic.
         */
        private String ratio;
        private String wisdom_ratio;
        private int coupon;
        private int experience;
        private int level;
        private String levelName;
        /**
         * This is the only long field, so it can hold values beyond the int range.
         */
        private long validity_identity;
        private int cancelStatus;

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getPhone() {
            return phone;
        }

        public int getIs_officer() {
            return is_officer;
        }

        public int getLight_status() {
            return light_status;
        }

        public String getPlay_time() {
            return play_time;
        }

        public int getCountTime() {
            return countTime;
        }

        public int getTotal() {
            return total;
        }

        public String getRatio() {
            return ratio;
        }

        public String getWisdom_ratio() {
            return wisdom_ratio;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getExperience() {
            return experience;
        }

        public int getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public long getValidity_identity() {
            return validity_identity;
        }

        public int getCancelStatus() {
            return cancelStatus;
        }
    }
}

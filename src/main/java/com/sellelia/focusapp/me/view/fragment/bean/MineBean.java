/*
 * Read-only model of a response with a status code, a message and a DataDTO payload. It has no
 * setters and no constructor, so the private fields can only be filled from outside by reflection,
 * as JSON mapping libraries do.
 */
package com.sellelia.focusapp.me.view.fragment.bean;

import java.util.List;

public class MineBean {

    private int status;
    private String message;
    private DataDTO data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Payload of the response. Any field missing from the data keeps Java's default value: 0 for
     * the ints, 0L for validity_identity and null for the Strings and the list.
     */
    public static class DataDTO {

        private int user_id;
        private String phone;
        private String play_time;
        private int countTime;
        private int total;
        private String ratio;
        private int experience;
        private int level;
        private String levelName;
        /**
         * This is the only long field, so it can hold values beyond the int range.
         */
        private long validity_identity;
        private int cancelStatus;
        /**
         * getPromotion returns this list itself and not a copy, so changes a caller makes also
         * show in this object.
         */
        private List<String> promotion;

        public int getUser_id() {
            return user_id;
        }

        public String getPhone() {
            return phone;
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

        public List<String> getPromotion() {
            return promotion;
        }
    }
}

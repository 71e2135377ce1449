/*
 * Holds one data object describing an upgrade: version strings, content text, a url, is_upgrade
 * and status ints, a firmware_time string and an equipment_id. version, current_version and
 * sub_version are all Strings, and nothing here compares or orders them, so the caller has to
 * parse them for any comparison.
 */
package com.sellelia.focusapp.home.model;

public class UpgradeInfoBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String version;
        private String content;
        private String url;
        private int is_upgrade;
        private int status;
        private String current_version;
        private String sub_version;
        private String firmware_time;
        private int equipment_id;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_upgrade() {
            return is_upgrade;
        }

        public int getStatus() {
            return status;
        }

        public String getCurrent_version() {
            return current_version;
        }

        public String getSub_version() {
            return sub_version;
        }

        public String getFirmware_time() {
            return firmware_time;
        }

        public int getEquipment_id() {
            return equipment_id;
        }
    }
}

/*
 * Wraps one DataDTO under data, with version, size, remarks and link as strings and upgrade and
 * status as ints. Nothing in this class compares versions or acts on upgrade; the fields are
 * filled by key name through reflection.
 */
package com.sellelia.focusapp.bean;

public class UpdateBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String version;
        private String size;
        private String remarks;
        private String link;
        private int upgrade;
        private int status;

        public String getVersion() {
            return version;
        }

        public String getSize() {
            return size;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getLink() {
            return link;
        }

        public int getUpgrade() {
            return upgrade;
        }

        public int getStatus() {
            return status;
        }
    }
}

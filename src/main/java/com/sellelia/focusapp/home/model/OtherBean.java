/*
 * Holds a list of items under data, each with an id, a name, a list_img string and a free_identity
 * list of Strings; there are no setters, so data stays null until filled reflectively.
 */
package com.sellelia.focusapp.home.model;

import java.util.List;

public class OtherBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int id;
        private String name;
        private String list_img;
        private List<String> free_identity;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getList_img() {
            return list_img;
        }

        public List<String> getFree_identity() {
            return free_identity;
        }
    }
}

/*
 * Read-only envelope for a response carrying only the mindful list: status, message and a DataDTO
 * holding one list of items. With getters only, the fields keep Java defaults unless filled
 * reflectively from outside, and getData() or getMindfulList() may return null.
 */
package com.sellelia.focusapp.course.bean;

import java.util.List;

public class CourseMindFulBean {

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

    public static class DataDTO {

        private List<MindfulListDTO> mindfulList;

        public List<MindfulListDTO> getMindfulList() {
            return mindfulList;
        }

        public static class MindfulListDTO {

            private int id;
            private String name;
            private String describe;
            private String list_img;
            /**
             * An int the class does not interpret; it also reads 0 when never set.
             */
            private int is_receive;
            private List<String> free_identity;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }

            public String getList_img() {
                return list_img;
            }

            public int getIs_receive() {
                return is_receive;
            }

            public List<String> getFree_identity() {
                return free_identity;
            }
        }
    }
}

/*
 * Response holding a status, a message and a list of DataDTO rows, each with ratio_type, content
 * and create_time as strings. Having no setters, the fields are filled by reflection, with keys
 * matched by exact spelling, underscores included.
 */
package com.sellelia.focusapp.bean;

import java.util.List;

public class RatioBean {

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

        private String ratio_type;
        private String content;
        private String create_time;

        public String getRatio_type() {
            return ratio_type;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

/*
 * Holds a response with a status, a message and a list that pairs each sn string with an int
 * device_id; there are no setters, so values are filled reflectively and the list is null until
 * then.
 */
package com.sellelia.focusapp.home.model;

import java.util.List;

public class ToyDeviceIdBean {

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

        private String sn;
        private int device_id;

        public String getSn() {
            return sn;
        }

        public int getDevice_id() {
            return device_id;
        }
    }
}

/*
 * Holds a list of id and name pairs under data; there are no setters, so the fields are only
 * filled reflectively and data is null until then.
 */
package com.sellelia.focusapp.home.model;

import java.util.List;

public class CourseDetailBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

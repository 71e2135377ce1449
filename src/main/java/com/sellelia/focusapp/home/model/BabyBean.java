/*
 * Holds a response with a status code, a message and a list of child records, each with id, name,
 * sex, age, childAge and status. Nothing here assigns a field, so every value is filled
 * reflectively, and each getter returns null or zero until then.
 */
package com.sellelia.focusapp.home.model;

import java.util.List;

public class BabyBean {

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

        private int id;
        private String name;
        private int sex;
        private int age;
        private int childAge;
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getChildAge() {
            return childAge;
        }

        public int getStatus() {
            return status;
        }
    }
}

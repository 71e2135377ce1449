/*
 * Gson target for the COURSE_WORK response in WorkResponseActivity, where data is the list of a
 * baby's homework rows. Only data is mapped at this level; WorkResponseActivity reads status and
 * message from the raw JSON instead.
 */
package com.sellelia.focusapp.bean;

import java.util.List;

public class StudentWorkBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Compared with the "work_id" extra to pick the row that is shown.
         */
        private int id;
        private String name;
        private String date;
        private String weekDay;
        private int time;
        /**
         * WorkResponseActivity treats 1 as handed in and any other value as not handed in.
         */
        private int isDeliver;
        private String deliverTime;
        private String createTime;
        private int courseLevel;
        private int workSort;
        /**
         * A null or empty value means the teacher has not commented yet.
         */
        private String comment;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public int getTime() {
            return time;
        }

        public int getIsDeliver() {
            return isDeliver;
        }

        public String getDeliverTime() {
            return deliverTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCourseLevel() {
            return courseLevel;
        }

        public int getWorkSort() {
            return workSort;
        }

        public String getComment() {
            return comment;
        }
    }
}

/*
 * Declares nested DataDTO and ListDTO types that have no fields or methods.
 */
package com.sellelia.focusapp.course.bean;

public class CourseBean {

    public static class DataDTO {

        public static class ListDTO {
        }
    }
}

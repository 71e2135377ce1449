/*
 * Models a response with one data object holding a list of course types, each a type number and a
 * name, and a list of plates. Each plate has its own type, name, more and setType ints and a list
 * of items. Items carry an id, a name, two image strings and a free_identity list of Strings.
 * Nothing here sets a field, so every value is filled reflectively and a list getter may return
 * null.
 */
package com.sellelia.focusapp.home.model;

import java.util.List;

public class MoreMedBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<CourseTypeDTO> course_type;
        private List<PlateDTO> plate;

        public List<CourseTypeDTO> getCourse_type() {
            return course_type;
        }

        public List<PlateDTO> getPlate() {
            return plate;
        }

        public static class CourseTypeDTO {

            private int type;
            private String name;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A plate's type is separate from CourseTypeDTO.type, and nothing in this class links a
         * plate to a course type.
         */
        public static class PlateDTO {

            private int type;
            private String name;
            /**
             * more and setType are plain ints returned as they are; this class fixes no meaning
             * for their values.
             */
            private int more;
            private int setType;
            private List<ListDTO> list;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public int getMore() {
                return more;
            }

            public int getSetType() {
                return setType;
            }

            public List<ListDTO> getList() {
                return list;
            }

            /**
             * Has the same fields as OtherBean's DataDTO plus one more image string, mindful_img.
             */
            public static class ListDTO {

                private int id;
                private String name;
                private String list_img;
                private String mindful_img;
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

                public String getMindful_img() {
                    return mindful_img;
                }

                public List<String> getFree_identity() {
                    return free_identity;
                }
            }
        }
    }
}

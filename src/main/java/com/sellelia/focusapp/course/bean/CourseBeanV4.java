/*
 * Holds one read-only response envelope for a course listing: a status code, a message and a
 * DataDTO payload. The payload splits items into four lists, each with its own item type. Every
 * class here has getters only, with no setters or constructors, so no shown code assigns a field,
 * and each reads as its Java default (0 or null) unless filled reflectively from outside. Callers
 * go from getData() to a list getter to per-item getters, and must null-check each step, since
 * nothing here substitutes empty values.
 */
package com.sellelia.focusapp.course.bean;

import java.util.List;

public class CourseBeanV4 {

    /**
     * Reads 0 when never assigned, so through this getter alone a zero status cannot be told apart
     * from a missing one.
     */
    private int status;
    private String message;
    /**
     * Null when absent; getData() returns it as is, so a caller must check it before reaching any
     * list.
     */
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

        /**
         * An int the class does not interpret or range-check; it is 0 when unset.
         */
        private int have_baby;
        private List<ListDTO> list;
        private List<MindfulListDTO> mindfulList;
        /**
         * Field and type names keep the spelling Lsit as they stand; renaming a private field
         * changes the name any reflection-based reader matching by field name looks for.
         */
        private List<SpecialLsitDTO> specialLsit;
        private List<ParentLsitDTO> parentLsit;

        public int getHave_baby() {
            return have_baby;
        }

        /**
         * Returns the stored reference, not a copy, so a change a caller makes to the list is seen
         * by every holder of this DTO; the result may be null.
         */
        public List<ListDTO> getList() {
            return list;
        }

        public List<MindfulListDTO> getMindfulList() {
            return mindfulList;
        }

        public List<SpecialLsitDTO> getSpecialLsit() {
            return specialLsit;
        }

        public List<ParentLsitDTO> getParentLsit() {
            return parentLsit;
        }

        public static class ListDTO {

            private int id;
            private String course_id;
            private String name;
            private String name_short;
            private String typeName;
            private String img;
            private String list_img;
            private String top_img;
            private String detail_img;
            /**
             * Prices are strings, so arithmetic or comparison needs parsing by the caller, which
             * must handle empty or malformed text.
             */
            private String price;
            private String original_price;
            /**
             * Kept as raw text; no date format is enforced here.
             */
            private String deadline;
            private int count;
            private int count_course;
            private int equipment;
            private int receive_status;
            /**
             * May be null when absent, which differs from an empty list; callers should handle
             * both.
             */
            private List<String> free_identity;

            public int getId() {
                return id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getName() {
                return name;
            }

            public String getName_short() {
                return name_short;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getImg() {
                return img;
            }

            public String getList_img() {
                return list_img;
            }

            public String getTop_img() {
                return top_img;
            }

            public String getDetail_img() {
                return detail_img;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getDeadline() {
                return deadline;
            }

            public int getCount() {
                return count;
            }

            public int getCount_course() {
                return count_course;
            }

            public int getEquipment() {
                return equipment;
            }

            public int getReceive_status() {
                return receive_status;
            }

            public List<String> getFree_identity() {
                return free_identity;
            }
        }

        /**
         * Has the same six fields and getters as CourseMindFulBean.DataDTO.MindfulListDTO, yet is
         * a separate type, so an item of one cannot be passed where the other is expected without
         * copying its values.
         */
        public static class MindfulListDTO {

            private int id;
            private String name;
            private String describe;
            private String list_img;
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

        /**
         * SpecialLsitDTO and ParentLsitDTO carry the same five fields but share no supertype, so
         * code handling both must treat them separately or map them to a common form.
         */
        public static class SpecialLsitDTO {

            private int id;
            private String name;
            private String describe;
            private String list_img;
            private String introduction_img;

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

            public String getIntroduction_img() {
                return introduction_img;
            }
        }

        public static class ParentLsitDTO {

            private int id;
            private String name;
            private String describe;
            private String list_img;
            private String introduction_img;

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

            public String getIntroduction_img() {
                return introduction_img;
            }
        }
    }
}

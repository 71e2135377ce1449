/*
 * Read-only tree for a plan's response. data gives the plan name, the child's id, age and ratio,
 * the course's texts and images, a flat list of sign states, and the sections. Each section
 * carries its own sign list and set list. Only getters exist, so values come in from outside, and
 * absent ones stay 0 or null.
 */
package com.sellelia.focusapp.train.bean;

import java.util.List;

public class TrainMindFulBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * plan_name appears both here and on each SectionDTO; the two are separate fields and
         * nothing keeps them equal.
         */
        private String plan_name;
        private BabyInfoDTO babyInfo;
        private CourseDetailDTO courseDetail;
        /**
         * Flat list of section_id and sign_status pairs, held apart from each section's own
         * sign_arr; nothing here links the two.
         */
        private List<NowSignArrDTO> nowSignArr;
        private List<SectionDTO> section;

        public String getPlan_name() {
            return plan_name;
        }

        public BabyInfoDTO getBabyInfo() {
            return babyInfo;
        }

        public CourseDetailDTO getCourseDetail() {
            return courseDetail;
        }

        public List<NowSignArrDTO> getNowSignArr() {
            return nowSignArr;
        }

        public List<SectionDTO> getSection() {
            return section;
        }

        public static class BabyInfoDTO {

            private int id;
            private int childAge;
            /**
             * ratio stays a string here too, as in the other beans.
             */
            private String ratio;

            public int getId() {
                return id;
            }

            public int getChildAge() {
                return childAge;
            }

            public String getRatio() {
                return ratio;
            }
        }

        public static class CourseDetailDTO {

            private String name;
            private String img1;
            private String detail_img1;
            private String introduction_img;
            /**
             * annex and fileName are two independent strings; nothing here ties one to the other.
             */
            private String annex;
            private String fileName;

            public String getName() {
                return name;
            }

            public String getImg1() {
                return img1;
            }

            public String getDetail_img1() {
                return detail_img1;
            }

            public String getIntroduction_img() {
                return introduction_img;
            }

            public String getAnnex() {
                return annex;
            }

            public String getFileName() {
                return fileName;
            }
        }

        public static class NowSignArrDTO {

            private int section_id;
            private int sign_status;

            public int getSection_id() {
                return section_id;
            }

            public int getSign_status() {
                return sign_status;
            }
        }

        public static class SectionDTO {

            private int id;
            private String name;
            private String title;
            private String plan_name;
            /**
             * unlock, is_finish and set_status are raw ints whose values are passed through
             * unchanged.
             */
            private int unlock;
            private int is_finish;
            private int set_status;
            private int set_days;
            /**
             * set_arr holds strings next to the int set_days; nothing enforces that its size
             * matches set_days.
             */
            private List<String> set_arr;
            private List<SignArrDTO> sign_arr;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getPlan_name() {
                return plan_name;
            }

            public int getUnlock() {
                return unlock;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public int getSet_status() {
                return set_status;
            }

            public int getSet_days() {
                return set_days;
            }

            public List<String> getSet_arr() {
                return set_arr;
            }

            public List<SignArrDTO> getSign_arr() {
                return sign_arr;
            }

            /**
             * Each entry holds only a sign_status, with no section id of its own; its place in
             * sign_arr is the only link it has.
             */
            public static class SignArrDTO {

                private int sign_status;

                public int getSign_status() {
                    return sign_status;
                }
            }
        }
    }
}

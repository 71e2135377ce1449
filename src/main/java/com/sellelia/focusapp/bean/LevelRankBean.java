/*
 * Holds a ranking response: data carries two lists, the class ranking and the national ranking.
 * Their rows have the same four fields but are separate types. Every field is private and has only
 * a getter, so values arrive only through reflection. With no @SerializedName, a parser such as
 * Gson expects JSON keys spelled exactly like the fields, such as classRank and isSelect.
 */
package com.sellelia.focusapp.bean;

import java.util.List;

public class LevelRankBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Null rather than empty when the key is absent, so callers need to check before
         * iterating.
         */
        private List<ClassRankDTO> classRank;
        private List<NationalRankingDTO> nationalRanking;

        public List<ClassRankDTO> getClassRank() {
            return classRank;
        }

        public List<NationalRankingDTO> getNationalRanking() {
            return nationalRanking;
        }

        public static class ClassRankDTO {

            private String name;
            /**
             * An int, so a fractional or out-of-range number in the source fails the parse.
             */
            private int time;
            private String createTime;
            private int isSelect;

            public String getName() {
                return name;
            }

            public int getTime() {
                return time;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsSelect() {
                return isSelect;
            }
        }

        public static class NationalRankingDTO {

            private String name;
            /**
             * Same int rule as the class ranking's time.
             */
            private int time;
            private String createTime;
            private int isSelect;

            public String getName() {
                return name;
            }

            public int getTime() {
                return time;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsSelect() {
                return isSelect;
            }
        }
    }
}

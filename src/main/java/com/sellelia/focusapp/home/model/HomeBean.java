/*
 * Models the home payload as one data object holding an image string, two int flags, a message, a
 * music object and three lists: muse items, recommended items and equipment serial numbers. Each
 * list element is a small nested class that has only getters. Nothing here assigns a field, so
 * every value comes from reflective filling and stays null or zero otherwise; a list getter can
 * therefore return null as well as an empty list.
 */
package com.sellelia.focusapp.home.model;

import java.util.List;

public class HomeBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String today_img;
        /**
         * today_status and is_play are ints rather than booleans and are returned unchanged; this
         * class does not map their values to any meaning.
         */
        private int today_status;
        private int is_play;
        private String msg;
        private MusicDTO music;
        private List<MuseListDTO> museList;
        private List<RecommendListDTO> recommendList;
        private List<EquipmentListDTO> equipment_list;

        public String getToday_img() {
            return today_img;
        }

        public int getToday_status() {
            return today_status;
        }

        public int getIs_play() {
            return is_play;
        }

        public String getMsg() {
            return msg;
        }

        public MusicDTO getMusic() {
            return music;
        }

        public List<MuseListDTO> getMuseList() {
            return museList;
        }

        public List<RecommendListDTO> getRecommendList() {
            return recommendList;
        }

        public List<EquipmentListDTO> getEquipment_list() {
            return equipment_list;
        }

        /**
         * Two Strings and an int time; no unit or range for time is fixed in this class.
         */
        public static class MusicDTO {

            private String background_img;
            private String music_url;
            private int time;

            public String getBackground_img() {
                return background_img;
            }

            public String getMusic_url() {
                return music_url;
            }

            public int getTime() {
                return time;
            }
        }

        /**
         * MuseListDTO and RecommendListDTO share id, name and free_identity; MuseListDTO adds
         * describe and list_img, while RecommendListDTO has small_img instead.
         */
        public static class MuseListDTO {

            private int id;
            private String name;
            private String describe;
            private String list_img;
            /**
             * A list of Strings that is null when the key is absent; nothing here checks
             * membership in it.
             */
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

            public List<String> getFree_identity() {
                return free_identity;
            }
        }

        public static class RecommendListDTO {

            private int id;
            private String name;
            private String small_img;
            private List<String> free_identity;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSmall_img() {
                return small_img;
            }

            public List<String> getFree_identity() {
                return free_identity;
            }
        }

        /**
         * Each equipment entry keeps only its sn string.
         */
        public static class EquipmentListDTO {

            private String sn;

            public String getSn() {
                return sn;
            }
        }
    }
}

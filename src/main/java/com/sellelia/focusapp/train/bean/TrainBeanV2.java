/*
 * Read-only tree for one response. data holds a play flag, a message, today's game, the user, and
 * lists of system courses, trainings and equipment. No class here assigns a field, so every value
 * has to be written in from outside. Anything absent stays 0 or null, and an absent list is null
 * rather than empty.
 */
package com.sellelia.focusapp.train.bean;

import java.util.List;

public class TrainBeanV2 {

    /**
     * Null when nothing filled it, so a chain like getData().getTrain() needs a null check on each
     * step.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Int flags such as is_play and is_finish read 0 when the value was never filled, which
         * looks the same as a real 0.
         */
        private int is_play;
        private String msg;
        private TodayGameDTO today_game;
        private UserInfoDTO userInfo;
        private List<SystemDTO> system;
        private List<TrainDTO> train;
        private List<EquipmentDTO> equipment;

        public int getIs_play() {
            return is_play;
        }

        public String getMsg() {
            return msg;
        }

        public TodayGameDTO getToday_game() {
            return today_game;
        }

        public UserInfoDTO getUserInfo() {
            return userInfo;
        }

        public List<SystemDTO> getSystem() {
            return system;
        }

        public List<TrainDTO> getTrain() {
            return train;
        }

        public List<EquipmentDTO> getEquipment() {
            return equipment;
        }

        public static class TodayGameDTO {

            private int game_type;
            private int is_finish;

            public int getGame_type() {
                return game_type;
            }

            public int getIs_finish() {
                return is_finish;
            }
        }

        public static class UserInfoDTO {

            private int id;
            private String name;
            private int sex;
            /**
             * ratio is kept as a string and is never parsed here.
             */
            private String ratio;
            private int quarts;
            /**
             * Promotions arrive as a list of plain strings with no structure of their own.
             */
            private List<String> promotion;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public String getRatio() {
                return ratio;
            }

            public int getQuarts() {
                return quarts;
            }

            public List<String> getPromotion() {
                return promotion;
            }
        }

        public static class SystemDTO {

            private int id;
            private String name;
            private String content;
            private String img_url;
            private int complete;
            private int section;
            private int is_study;
            /**
             * color is a list of strings; nothing here checks their format or count.
             */
            private List<String> color;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getComplete() {
                return complete;
            }

            public int getSection() {
                return section;
            }

            public int getIs_study() {
                return is_study;
            }

            public List<String> getColor() {
                return color;
            }
        }

        public static class TrainDTO {

            /**
             * Here game_type is an int, whereas TrainSystemBean's TrainDTO keeps it as a String.
             */
            private int game_type;

            public int getGame_type() {
                return game_type;
            }
        }

        public static class EquipmentDTO {

            private String sn;
            /**
             * The field is spelled UUID in capitals, so any mapping keyed on field names expects
             * that exact key.
             */
            private String UUID;

            public String getSn() {
                return sn;
            }

            public String getUUID() {
                return UUID;
            }
        }
    }
}

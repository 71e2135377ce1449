/*
 * Response holder for one result: names, an int sex, text fields for ratio, time, video address,
 * content, score and level name, a list of level strings, the attention average and percentage,
 * and a list of per-game records. Only getters exist, so the fields are filled by reflection, and
 * unfilled ones read as null, 0 or 0.0.
 */
package com.sellelia.focusapp.train.bean;

import java.util.List;

public class PingjiaBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        private String baby_name;
        private int sex;
        private String ratio;
        private String time;
        private String video_url;
        /**
         * Null, not empty, when absent.
         */
        private List<String> level;
        /**
         * A double here, while RecordDTO keeps its att_average as a String; code that compares the
         * two must parse the record's text.
         */
        private double att_average;
        /**
         * An int, 0 when absent.
         */
        private int percentage;
        private String content;
        private String score;
        private String eval_level;
        private List<RecordDTO> record;

        public String getName() {
            return name;
        }

        public String getBaby_name() {
            return baby_name;
        }

        public int getSex() {
            return sex;
        }

        public String getRatio() {
            return ratio;
        }

        public String getTime() {
            return time;
        }

        public String getVideo_url() {
            return video_url;
        }

        public List<String> getLevel() {
            return level;
        }

        public double getAtt_average() {
            return att_average;
        }

        public int getPercentage() {
            return percentage;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        public String getEval_level() {
            return eval_level;
        }

        public List<RecordDTO> getRecord() {
            return record;
        }

        /**
         * One game record: type and game_type as ints, every average, height, record, best-record
         * and play-time value as text, and a list of image strings.
         */
        public static class RecordDTO {

            private int type;
            private int game_type;
            private String att_average;
            private String average_med;
            private String height_med;
            private String height_value;
            private String record;
            private String best_record;
            private String play_time;
            /**
             * A list of strings, null when absent.
             */
            private List<String> img_url;

            public int getType() {
                return type;
            }

            public int getGame_type() {
                return game_type;
            }

            public String getAtt_average() {
                return att_average;
            }

            public String getAverage_med() {
                return average_med;
            }

            public String getHeight_med() {
                return height_med;
            }

            public String getHeight_value() {
                return height_value;
            }

            public String getRecord() {
                return record;
            }

            public String getBest_record() {
                return best_record;
            }

            public String getPlay_time() {
                return play_time;
            }

            public List<String> getImg_url() {
                return img_url;
            }
        }
    }
}

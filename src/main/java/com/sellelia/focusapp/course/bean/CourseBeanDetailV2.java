/*
 * Course detail response: status and message at the top level, plus a DataDTO. The DataDTO holds
 * times, flags, image addresses, a UUID and a catalogue of tracks. Every field is private and has
 * only a getter, so values come only from reflective parsing. Keys must match the field names
 * exactly, including the upper-case UUID and mixed styles such as countTime and average_med.
 */
package com.sellelia.focusapp.course.bean;

import java.util.List;

public class CourseBeanDetailV2 {

    private int status;
    private String message;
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
         * countTime, average_med and height_med are strings, so any arithmetic on them needs
         * parsing by the caller.
         */
        private String countTime;
        private String average_med;
        private String height_med;
        /**
         * The is_ flags are ints, and a key missing from the source leaves 0.
         */
        private int is_receive;
        private int is_open;
        private int is_play;
        private String msg;
        private String muse_img;
        private String detail_img;
        private String introduction_img;
        private String UUID;
        /**
         * Null rather than empty when the key is absent.
         */
        private List<CatalogueDTO> catalogue;

        public String getCountTime() {
            return countTime;
        }

        public String getAverage_med() {
            return average_med;
        }

        public String getHeight_med() {
            return height_med;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public int getIs_open() {
            return is_open;
        }

        public int getIs_play() {
            return is_play;
        }

        public String getMsg() {
            return msg;
        }

        public String getMuse_img() {
            return muse_img;
        }

        public String getDetail_img() {
            return detail_img;
        }

        public String getIntroduction_img() {
            return introduction_img;
        }

        public String getUUID() {
            return UUID;
        }

        public List<CatalogueDTO> getCatalogue() {
            return catalogue;
        }

        public static class CatalogueDTO {

            private String name;
            private String music_url;
            /**
             * An int, so a fractional value in the source fails the parse.
             */
            private int music_time;

            public String getName() {
                return name;
            }

            public String getMusic_url() {
                return music_url;
            }

            public int getMusic_time() {
                return music_time;
            }
        }
    }
}

package com.sellelia.focusapp.course.bean;

import java.util.List;

/**
 * Same fields as CourseBeanDetailV2's data, minus muse_img and introduction_img. It adds is_free,
 * original_price, a label_name list and a per-track img. The top level holds only data, with no
 * status or message.
 */
public class CourseBeanDetailV3 {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String countTime;
        private String average_med;
        private String height_med;
        private int is_receive;
        private int is_open;
        private int is_play;
        private int is_free;
        /**
         * An int, so a price with a fraction in the source fails the parse.
         */
        private int original_price;
        private String msg;
        private String detail_img;
        private String UUID;
        /**
         * Each label pairs a name with a color string; nothing here parses the color.
         */
        private List<LabelNameDTO> label_name;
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

        public int getIs_free() {
            return is_free;
        }

        public int getOriginal_price() {
            return original_price;
        }

        public String getMsg() {
            return msg;
        }

        public String getDetail_img() {
            return detail_img;
        }

        public String getUUID() {
            return UUID;
        }

        public List<LabelNameDTO> getLabel_name() {
            return label_name;
        }

        public List<CatalogueDTO> getCatalogue() {
            return catalogue;
        }

        public static class LabelNameDTO {

            private String name;
            private String color;

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }
        }

        public static class CatalogueDTO {

            private String name;
            /**
             * A per-track image address, a field that CourseBeanDetailV2's catalogue rows do not
             * have.
             */
            private String img;
            private String music_url;
            /**
             * An int, so a fractional value in the source fails the parse.
             */
            private int music_time;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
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

/*
 * Holds one course-detail response: a status and message wrapping a DataDTO payload, which in turn
 * carries a list of CatalogueDTO entries. Every field is private with a plain getter and setter
 * and no checks, so any value, null included, is stored exactly as given. The toString methods
 * nest: the outer one appends data, which prints through DataDTO.toString, which prints the
 * catalogue list and thereby each CatalogueDTO.toString.
 */
package com.sellelia.focusapp.course.bean;

import java.util.List;

//新的详情
public  class CourseBeanSpecificDetailV2 {

    /**
     * Primitive int, so it reads 0 until setStatus is called; the class gives no meaning to
     * particular values.
     */
    private int status;
    private String message;
    /**
     * Stays null until setData is called, and toString then prints data=null instead of failing.
     */
    private DataDTO data;

    /**
     * String concatenation turns a null message into the text null; only the string fields are
     * wrapped in quotes.
     */
    @Override
    public String toString() {
        return "CourseBeanSpecificDetailV2{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested type, so it can be created without an enclosing CourseBeanSpecificDetailV2
     * instance.
     */
    public static class DataDTO {

        /**
         * countTime, average_med and height_med are kept as strings, so any caller that needs
         * numbers must parse them itself.
         */
        private String countTime;
        private String average_med;
        private String height_med;
        /**
         * An int rather than a boolean, and no range is enforced on it.
         */
        private int is_play;
        private String msg;
        private String muse_img;
        private String detail_img;
        private String uUID;
        /**
         * May be null or empty; getCatalogue hands back this same list reference, so changes made
         * through it change this object.
         */
        private List<CatalogueDTO> catalogue;

        /**
         * Prints catalogue right after height_med, not in declaration order; a null list prints as
         * null, otherwise each element prints through CatalogueDTO.toString.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "countTime='" + countTime + '\'' +
                    ", average_med='" + average_med + '\'' +
                    ", height_med='" + height_med + '\'' +
                    ", catalogue=" + catalogue +
                    ", is_play=" + is_play +
                    ", msg='" + msg + '\'' +
                    ", muse_img='" + muse_img + '\'' +
                    ", detail_img='" + detail_img + '\'' +
                    ", uUID='" + uUID + '\'' +
                    '}';
        }

        public String getCountTime() {
            return countTime;
        }

        public void setCountTime(String countTime) {
            this.countTime = countTime;
        }

        public String getAverage_med() {
            return average_med;
        }

        public void setAverage_med(String average_med) {
            this.average_med = average_med;
        }

        public String getHeight_med() {
            return height_med;
        }

        public void setHeight_med(String height_med) {
            this.height_med = height_med;
        }

        public List<CatalogueDTO> getCatalogue() {
            return catalogue;
        }

        public void setCatalogue(List<CatalogueDTO> catalogue) {
            this.catalogue = catalogue;
        }

        public int getIs_play() {
            return is_play;
        }

        public void setIs_play(int is_play) {
            this.is_play = is_play;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMuse_img() {
            return muse_img;
        }

        public void setMuse_img(String muse_img) {
            this.muse_img = muse_img;
        }

        public String getDetail_img() {
            return detail_img;
        }

        public void setDetail_img(String detail_img) {
            this.detail_img = detail_img;
        }

        /**
         * The accessors spell UUID while the field is uUID, so mapping by accessor name and
         * mapping by field name see different property names.
         */
        public String getUUID() {
            return uUID;
        }

        public void setUUID(String uUID) {
            this.uUID = uUID;
        }

        /**
         * One catalogue entry, linked to DataDTO only through the catalogue list.
         */
        public static class CatalogueDTO {

            private String section_describe;
            /**
             * Primitive int, so an unset id is 0 rather than null.
             */
            private int id;
            private String video_url;
            private String section_img;
            private String name;

            @Override
            public String toString() {
                return "CatalogueDTO{" +
                        "section_describe='" + section_describe + '\'' +
                        ", id=" + id +
                        ", video_url='" + video_url + '\'' +
                        ", section_img='" + section_img + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getSection_describe() {
                return section_describe;
            }

            public void setSection_describe(String section_describe) {
                this.section_describe = section_describe;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getSection_img() {
                return section_img;
            }

            public void setSection_img(String section_img) {
                this.section_img = section_img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

}

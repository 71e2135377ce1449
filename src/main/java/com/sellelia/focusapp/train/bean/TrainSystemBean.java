/*
 * Read-only tree for a course response, with status and message beside data. data holds an open
 * flag, the child, the course detail and the sections. Each section lists its videos and its
 * trainings, and each training lists its devices. The only setter in the tree is on a video's
 * finish flag; every other value is filled from outside and stays 0 or null when absent.
 */
package com.sellelia.focusapp.train.bean;

import java.util.List;

public class TrainSystemBean {

    /**
     * status and message sit at the top level here, whereas the other beans in this package put
     * only data at their top level.
     */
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
         * open is an int flag that is passed through as it arrives.
         */
        private int open;
        private BabyInfoDTO babyInfo;
        private CourseDetailDTO courseDetail;
        private List<SectionDTO> section;

        public int getOpen() {
            return open;
        }

        public BabyInfoDTO getBabyInfo() {
            return babyInfo;
        }

        public CourseDetailDTO getCourseDetail() {
            return courseDetail;
        }

        public List<SectionDTO> getSection() {
            return section;
        }

        public static class BabyInfoDTO {

            private String name;
            private int sex;
            private String ratio;

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public String getRatio() {
                return ratio;
            }
        }

        public static class CourseDetailDTO {

            private String name;
            private String annex;
            private int complete;
            /**
             * This int section in the course detail is a separate value from the section list held
             * on data.
             */
            private int section;

            public String getName() {
                return name;
            }

            public String getAnnex() {
                return annex;
            }

            public int getComplete() {
                return complete;
            }

            public int getSection() {
                return section;
            }
        }

        public static class SectionDTO {

            private int id;
            private String name;
            private int is_finish;
            /**
             * open_video is an int flag beside the video list; nothing here checks it against that
             * list.
             */
            private int open_video;
            private List<VideoDTO> video;
            private List<TrainDTO> train;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public int getOpen_video() {
                return open_video;
            }

            public List<VideoDTO> getVideo() {
                return video;
            }

            public List<TrainDTO> getTrain() {
                return train;
            }

            public static class VideoDTO {

                private int id;
                private String title;
                private String video_url;
                private int video_finish;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public int getVideo_finish() {
                    return video_finish;
                }

                /**
                 * The only setter in the tree, so video_finish is the one value that can change
                 * after the object is filled. A change lives only in this object.
                 */
                public void setVideo_finish(int video_finish) {
                    this.video_finish = video_finish;
                }
            }

            public static class TrainDTO {

                private int id;
                private int section_id;
                private int type;
                /**
                 * game_type is a String here but an int in TrainBeanV2's TrainDTO, so compare it
                 * as text, for example "4" rather than 4.
                 */
                private String game_type;
                private int is_study;
                private String content;
                private int duration;
                private String music;
                private int is_music;
                private int music_time;
                private String consult_img;
                private String learn_description;
                /**
                 * Each Devices entry carries only an sn; the list is null when the value is
                 * absent.
                 */
                private List<Devices> devices;

                public int getId() {
                    return id;
                }

                public int getSection_id() {
                    return section_id;
                }

                public int getType() {
                    return type;
                }

                public String getGame_type() {
                    return game_type;
                }

                public int getIs_study() {
                    return is_study;
                }

                public String getContent() {
                    return content;
                }

                public int getDuration() {
                    return duration;
                }

                public String getMusic() {
                    return music;
                }

                public int getIs_music() {
                    return is_music;
                }

                public int getMusic_time() {
                    return music_time;
                }

                public String getConsult_img() {
                    return consult_img;
                }

                public String getLearn_description() {
                    return learn_description;
                }

                public List<Devices> getDevices() {
                    return devices;
                }

                @Override
                public String toString() {
                    // The string has every field, devices included; it prints through List's
                    // toString, and Devices has no toString of its own, so each entry shows as its
                    // class name and hash.
                    return "TrainDTO{" + "id=" + id + ", section_id=" + section_id + ", type=" + type + ", game_type=" + game_type + ", is_study=" + is_study + ", content=" + content + ", duration=" + duration + ", music=" + music + ", is_music=" + is_music + ", music_time=" + music_time + ", consult_img=" + consult_img + ", learn_description=" + learn_description + ", devices=" + devices + "}";
                }

                public static class Devices {

                    private String sn;

                    public String getSn() {
                        return sn;
                    }
                }
            }
        }
    }
}

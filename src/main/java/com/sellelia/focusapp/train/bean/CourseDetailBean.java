/*
 * Response holder nesting data, then section, then the section's four parts: an open_video flag
 * and the summary, train and video lists. Values reach the private fields only by reflection.
 * VideoDTO.setVideo_finish is the one setter, so video_finish is the only field callers can change
 * afterwards. Missing lists read as null and missing numbers as 0.
 */
package com.sellelia.focusapp.train.bean;

import java.util.List;

public class CourseDetailBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private SectionDTO section;

        public SectionDTO getSection() {
            return section;
        }

        public static class SectionDTO {

            /**
             * Held as an int, 0 when absent.
             */
            private int open_video;
            private List<SummaryDTO> summary;
            private List<TrainDTO> train;
            private List<VideoDTO> video;

            public int getOpen_video() {
                return open_video;
            }

            public List<SummaryDTO> getSummary() {
                return summary;
            }

            public List<TrainDTO> getTrain() {
                return train;
            }

            public List<VideoDTO> getVideo() {
                return video;
            }

            /**
             * Results of a section: id, unlock and finish flags as ints, and play time and the two
             * averages as strings that need parsing for arithmetic.
             */
            public static class SummaryDTO {

                private int id;
                private int unlock;
                private int is_finish;
                private String play_time;
                private String att_average;
                private String average_med;

                public int getId() {
                    return id;
                }

                public int getUnlock() {
                    return unlock;
                }

                public int getIs_finish() {
                    return is_finish;
                }

                public String getPlay_time() {
                    return play_time;
                }

                public String getAtt_average() {
                    return att_average;
                }

                public String getAverage_med() {
                    return average_med;
                }
            }

            /**
             * One training item with its content, duration, music settings, reference image,
             * description, video address and the devices it lists.
             */
            public static class TrainDTO {

                private int id;
                private int type;
                private int game_type;
                private int is_study;
                private String content;
                private int duration;
                private String music;
                /**
                 * The music setting is spread over three fields: the music string, the is_music
                 * int and music_time.
                 */
                private int is_music;
                private int music_time;
                private String consult_img;
                private String learn_description;
                private String video_url;
                /**
                 * Null, not empty, when absent; each entry carries only an sn string.
                 */
                private List<DevicesDTO> devices;

                public int getId() {
                    return id;
                }

                public int getType() {
                    return type;
                }

                public int getGame_type() {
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

                public String getVideo_url() {
                    return video_url;
                }

                public List<DevicesDTO> getDevices() {
                    return devices;
                }

                /**
                 * Prints all thirteen fields in declaration order, and null strings show as null.
                 * devices prints through List.toString, where each DevicesDTO shows Object's
                 * default class-and-hash form because it has no toString of its own.
                 */
                @Override
                public String toString() {
                    return "TrainDTO{" + "id=" + id + ", type=" + type + ", game_type=" + game_type + ", is_study=" + is_study + ", content=" + content + ", duration=" + duration + ", music=" + music + ", is_music=" + is_music + ", music_time=" + music_time + ", consult_img=" + consult_img + ", learn_description=" + learn_description + ", video_url=" + video_url + ", devices=" + devices + "}";
                }

                public static class DevicesDTO {

                    private String sn;

                    public String getSn() {
                        return sn;
                    }
                }
            }

            /**
             * One video of the section with its id, title, address and finish flag.
             */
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
                 * The only setter in the whole response; it changes just this object in memory and
                 * sends nothing anywhere.
                 */
                public void setVideo_finish(int video_finish) {
                    this.video_finish = video_finish;
                }
            }
        }
    }
}

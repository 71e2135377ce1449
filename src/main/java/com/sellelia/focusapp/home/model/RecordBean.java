/*
 * Models a record response as one data object holding an info summary and a list of play records.
 * The summary keeps total, height and height_linemed as ints, while time, high_linemed, average
 * and high_amp stay Strings. Each record holds a record id and a device id, a name, create and
 * play times as Strings and real_time as an int. Records print themselves for logging, while the
 * summary and the outer objects do not.
 */
package com.sellelia.focusapp.home.model;

import java.util.List;

public class RecordBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private InfoDTO info;
        private List<ListDTO> list;

        public InfoDTO getInfo() {
            return info;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public static class InfoDTO {

            private String time;
            private int total;
            /**
             * height and height_linemed are ints while high_linemed is a String; these similar
             * names are separate keys with different types.
             */
            private int height;
            private int height_linemed;
            private String high_linemed;
            private String average;
            private String high_amp;

            public String getTime() {
                return time;
            }

            public int getTotal() {
                return total;
            }

            public int getHeight() {
                return height;
            }

            public int getHeight_linemed() {
                return height_linemed;
            }

            public String getHigh_linemed() {
                return high_linemed;
            }

            public String getAverage() {
                return average;
            }

            public String getHigh_amp() {
                return high_amp;
            }
        }

        /**
         * Shares game_record_id, device_id, play_time, real_time and create_time with
         * CurrentSelectCalendar's ListDTO, adds name and has no average_med.
         */
        public static class ListDTO {

            private int game_record_id;
            private String name;
            private String device_id;
            private String create_time;
            private String play_time;
            private int real_time;

            public int getGame_record_id() {
                return game_record_id;
            }

            public String getName() {
                return name;
            }

            public String getDevice_id() {
                return device_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getPlay_time() {
                return play_time;
            }

            public int getReal_time() {
                return real_time;
            }

            /**
             * Lists every field in declaration order; a null String prints as the text null.
             */
            @Override
            public String toString() {
                return "ListDTO{" + "game_record_id=" + game_record_id + ", name=" + name + ", device_id=" + device_id + ", create_time=" + create_time + ", play_time=" + play_time + ", real_time=" + real_time + "}";
            }
        }
    }
}

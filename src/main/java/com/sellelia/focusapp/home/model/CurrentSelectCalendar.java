/*
 * Holds one data object with a list of date strings and a list of records, each carrying a record
 * id, a device id, play and create times, a real_time int and an average_med value. No field has a
 * setter, so all are filled reflectively and the getters return them unchanged.
 */
package com.sellelia.focusapp.home.model;

import java.util.List;

public class CurrentSelectCalendar {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<String> date;
        private List<ListDTO> list;

        public List<String> getDate() {
            return date;
        }

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * real_time is the only numeric field here; play_time, average_med and create_time stay
         * Strings, so sorting or arithmetic on them needs parsing first.
         */
        public static class ListDTO {

            private int game_record_id;
            private String device_id;
            private String play_time;
            private int real_time;
            private String average_med;
            private String create_time;

            public int getGame_record_id() {
                return game_record_id;
            }

            public String getDevice_id() {
                return device_id;
            }

            public String getPlay_time() {
                return play_time;
            }

            public int getReal_time() {
                return real_time;
            }

            public String getAverage_med() {
                return average_med;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}

/*
 * Read-only tree for a list of game records. data holds the list, and each entry carries a record
 * id, a name, a device id, two time strings and an int real_time. Only getters exist, so values
 * are filled from outside, and a missing list reads null.
 */
package com.sellelia.focusapp.train.bean;

import java.util.List;

public class TrainRecordBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            private int game_record_id;
            private String name;
            private String device_id;
            /**
             * create_time and play_time stay strings while real_time is an int; no parsing or unit
             * conversion happens here.
             */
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
        }
    }
}

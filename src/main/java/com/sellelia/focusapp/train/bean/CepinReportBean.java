/*
 * Response holder for a list of report entries; with only getters, the private fields are filled
 * by reflection, and unfilled ones read as null or 0.
 */
package com.sellelia.focusapp.train.bean;

import java.util.List;

public class CepinReportBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int id;
        private int game_record_id;
        private int type;
        private String type_name;
        private String phone;
        /**
         * Kept as text; nothing here parses it.
         */
        private String create_time;
        /**
         * An int flag, read through getIs_see.
         */
        private int is_see;

        public int getId() {
            return id;
        }

        public int getGame_record_id() {
            return game_record_id;
        }

        public int getType() {
            return type;
        }

        public String getType_name() {
            return type_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_see() {
            return is_see;
        }
    }
}

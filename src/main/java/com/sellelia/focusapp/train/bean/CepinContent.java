/*
 * Response holder: data holds one equipment record of three identifier strings and a list of
 * goods, each with an int type, a name, an image address and two prices. There are no setters or
 * constructors, so values reach the private fields only by reflection.
 */
package com.sellelia.focusapp.train.bean;

import java.util.List;

public class CepinContent {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private EquipmentDTO equipment;
        /**
         * Null, not empty, when never filled.
         */
        private List<EvalGoodsDTO> eval_goods;

        public EquipmentDTO getEquipment() {
            return equipment;
        }

        public List<EvalGoodsDTO> getEval_goods() {
            return eval_goods;
        }

        public static class EquipmentDTO {

            private String AISN;
            private String SWSN;
            private String UUID;

            public String getAISN() {
                return AISN;
            }

            public String getSWSN() {
                return SWSN;
            }

            public String getUUID() {
                return UUID;
            }
        }

        public static class EvalGoodsDTO {

            /**
             * 0 when never filled.
             */
            private int type;
            private String name;
            private String img_url;
            /**
             * Both prices are strings; any arithmetic needs parsing by the caller.
             */
            private String price;
            private String original_price;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginal_price() {
                return original_price;
            }
        }
    }
}

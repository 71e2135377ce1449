/*
 * Models a coupon response in which a status and a message wrap one data object holding an
 * available list and a received object. The received object splits its coupons into a current list
 * and an expired list. Available entries nest their validity window and discount terms as objects,
 * while received entries carry the same terms flattened into their own fields. All fields are
 * private and have no setters, so they are only filled reflectively, and each getter returns its
 * field as it is, null where a key was absent.
 */
package com.sellelia.focusapp.home.model;

import java.util.List;

public class CouponBean {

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

    /**
     * Nothing defaults either part, so available and received each stay null when the response
     * lacks them, independently of the other.
     */
    public static class DataDTO {

        private List<AvailableDTO> available;
        private ReceivedDTO received;

        public List<AvailableDTO> getAvailable() {
            return available;
        }

        public ReceivedDTO getReceived() {
            return received;
        }

        /**
         * An entry of the available list; of the received types, only ExpireListDTO also has
         * coupon_category_id, and ListDTO has no such field.
         */
        public static class AvailableDTO {

            /**
             * The category id is an int, while every discount term nested below is a String.
             */
            private int coupon_category_id;
            private String name;
            private String explain;
            /**
             * An int, unlike the String type field inside ValidityTimeDTO; the two are separate
             * keys with different types.
             */
            private int type;
            private ValidityTimeDTO validity_time;
            private DiscountDTO discount;

            public int getCoupon_category_id() {
                return coupon_category_id;
            }

            public String getName() {
                return name;
            }

            public String getExplain() {
                return explain;
            }

            public int getType() {
                return type;
            }

            public ValidityTimeDTO getValidity_time() {
                return validity_time;
            }

            public DiscountDTO getDiscount() {
                return discount;
            }

            /**
             * Validity terms with every value kept as a String, time and the start and end times
             * included, so no date parsing happens at this layer.
             */
            public static class ValidityTimeDTO {

                private String type;
                private String time;
                private String start_time;
                private String end_time;

                public String getType() {
                    return type;
                }

                public String getTime() {
                    return time;
                }

                public String getStart_time() {
                    return start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }
            }

            /**
             * Discount terms held as Strings, not numbers, so full, reduce and discount have to be
             * parsed by the caller before any arithmetic.
             */
            public static class DiscountDTO {

                private String full;
                private String reduce;
                private String discount;
                private String start;
                private String end;

                public String getFull() {
                    return full;
                }

                public String getReduce() {
                    return reduce;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getStart() {
                    return start;
                }

                public String getEnd() {
                    return end;
                }
            }
        }

        /**
         * Received coupons in two lists; their element types differ only in that ExpireListDTO
         * also has coupon_category_id and ListDTO has a toString.
         */
        public static class ReceivedDTO {

            private List<ListDTO> list;
            private List<ExpireListDTO> expireList;

            public List<ListDTO> getList() {
                return list;
            }

            public List<ExpireListDTO> getExpireList() {
                return expireList;
            }

            /**
             * A received coupon whose validity and discount fields are flattened into it, unlike
             * AvailableDTO, which nests them in two objects.
             */
            public static class ListDTO {

                private String name;
                private String explain;
                private int type;
                private int status;
                private String start_time;
                private String end_time;
                private String full;
                private String reduce;
                private String discount;
                /**
                 * start and end are separate from start_time and end_time: the first pair matches
                 * DiscountDTO's field names and the second matches ValidityTimeDTO's.
                 */
                private String start;
                private String end;

                public String getName() {
                    return name;
                }

                public String getExplain() {
                    return explain;
                }

                public int getType() {
                    return type;
                }

                public int getStatus() {
                    return status;
                }

                public String getStart_time() {
                    return start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getFull() {
                    return full;
                }

                public String getReduce() {
                    return reduce;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getStart() {
                    return start;
                }

                public String getEnd() {
                    return end;
                }

                /**
                 * Prints every field in declaration order for logging; String concatenation turns
                 * a null field into the text null instead of throwing.
                 */
                @Override
                public String toString() {
                    return "ListDTO{" + "name=" + name + ", explain=" + explain + ", type=" + type + ", status=" + status + ", start_time=" + start_time + ", end_time=" + end_time + ", full=" + full + ", reduce=" + reduce + ", discount=" + discount + ", start=" + start + ", end=" + end + "}";
                }
            }

            /**
             * An expired coupon with the same fields as ListDTO plus coupon_category_id, but with
             * no toString override, so it prints in Object's default class-and-hash form.
             */
            public static class ExpireListDTO {

                private int coupon_category_id;
                private String name;
                private String explain;
                private int type;
                private int status;
                private String start_time;
                private String end_time;
                private String full;
                private String reduce;
                private String discount;
                private String start;
                private String end;

                public int getCoupon_category_id() {
                    return coupon_category_id;
                }

                public String getName() {
                    return name;
                }

                public String getExplain() {
                    return explain;
                }

                public int getType() {
                    return type;
                }

                public int getStatus() {
                    return status;
                }

                public String getStart_time() {
                    return start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getFull() {
                    return full;
                }

                public String getReduce() {
                    return reduce;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getStart() {
                    return start;
                }

                public String getEnd() {
                    return end;
                }
            }
        }
    }
}

/*
 * Models a goods response whose data holds two lists, home and time, of goods records; the time
 * records add a play_time string. Each record carries a small coupon object that implements
 * Parcelable, so a coupon can travel in an Intent or Bundle while the records themselves cannot.
 * The two coupon classes have identical content but are distinct types, so one cannot be assigned
 * to the other. A change to either one's fields or parcel order has to be repeated in the other.
 */
package com.sellelia.focusapp.vip.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class VipGoodsBean {

    private int status;
    private String message;
    /**
     * data is a single object here, unlike the list used by the order and coupon beans.
     */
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

        private List<HomeDTO> home;
        private List<TimeDTO> time;

        public List<HomeDTO> getHome() {
            return home;
        }

        public List<TimeDTO> getTime() {
            return time;
        }

        public static class HomeDTO {

            private int goods_id;
            private String goods_name;
            private String price;
            private String content;
            /**
             * Stays null unless filled, and getCoupon returns it as stored.
             */
            private CouponDTO coupon;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getContent() {
                return content;
            }

            public CouponDTO getCoupon() {
                return coupon;
            }

            /**
             * The parcel layout is positional: two ints, then one string, in the field order used
             * by writeToParcel.
             */
            public static class CouponDTO implements Parcelable {

                private int coupon_id;
                private int coupon_category_id;
                private String subtract;

                public int getCoupon_id() {
                    return coupon_id;
                }

                public int getCoupon_category_id() {
                    return coupon_category_id;
                }

                public String getSubtract() {
                    return subtract;
                }

                @Override
                public String toString() {
                    // Prints all three fields, e.g. CouponDTO{coupon_id=5, coupon_category_id=2,
                    // subtract=10}.
                    return "CouponDTO{" + "coupon_id=" + coupon_id + ", coupon_category_id=" + coupon_category_id + ", subtract=" + subtract + "}";
                }

                @Override
                public int describeContents() {
                    // Returns 0 because the parcel carries no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The order must match the reading constructor exactly. Swapping the two ints
                    // would silently exchange the ids, since both are read with readInt.
                    dest.writeInt(coupon_id);
                    dest.writeInt(coupon_category_id);
                    dest.writeString(subtract);
                }

                /**
                 * Reads the values back in the same order writeToParcel wrote them, and is called
                 * by CREATOR below.
                 */
                protected CouponDTO(Parcel in) {
                    coupon_id = in.readInt();
                    coupon_category_id = in.readInt();
                    subtract = in.readString();
                }

                /**
                 * Declaring the Parcel constructor removes Java's implicit no-argument
                 * constructor, so this one restores plain construction.
                 */
                public CouponDTO() {
                }

                /**
                 * Android looks up this public static field by the name CREATOR to rebuild the
                 * object from a parcel, and newArray supplies typed arrays when arrays of coupons
                 * are parcelled.
                 */
                public static final Creator<CouponDTO> CREATOR = new Creator<CouponDTO>() {
                    @Override
                    public CouponDTO createFromParcel(Parcel source) {
                        return new CouponDTO(source);
                    }

                    @Override
                    public CouponDTO[] newArray(int size) {
                        return new CouponDTO[size];
                    }
                };
            }
        }

        /**
         * Same fields as HomeDTO plus play_time, which is held as a string.
         */
        public static class TimeDTO {

            private int goods_id;
            private String goods_name;
            private String price;
            private String play_time;
            private String content;
            private CouponDTO coupon;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getPlay_time() {
                return play_time;
            }

            public String getContent() {
                return content;
            }

            public CouponDTO getCoupon() {
                return coupon;
            }

            /**
             * Same fields and parcel order as the home coupon class, but kept as a separate type
             * with its own CREATOR.
             */
            public static class CouponDTO implements Parcelable {

                private int coupon_id;
                private int coupon_category_id;
                private String subtract;

                public int getCoupon_id() {
                    return coupon_id;
                }

                public int getCoupon_category_id() {
                    return coupon_category_id;
                }

                public String getSubtract() {
                    return subtract;
                }

                @Override
                public String toString() {
                    return "CouponDTO{" + "coupon_id=" + coupon_id + ", coupon_category_id=" + coupon_category_id + ", subtract=" + subtract + "}";
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Uses the same int, int, string order as the reading constructor below.
                    dest.writeInt(coupon_id);
                    dest.writeInt(coupon_category_id);
                    dest.writeString(subtract);
                }

                protected CouponDTO(Parcel in) {
                    coupon_id = in.readInt();
                    coupon_category_id = in.readInt();
                    subtract = in.readString();
                }

                public CouponDTO() {
                }

                public static final Creator<CouponDTO> CREATOR = new Creator<CouponDTO>() {
                    @Override
                    public CouponDTO createFromParcel(Parcel source) {
                        return new CouponDTO(source);
                    }

                    @Override
                    public CouponDTO[] newArray(int size) {
                        return new CouponDTO[size];
                    }
                };
            }
        }
    }
}

/*
 * Holds a nested tree of plain value objects and lets the whole tree cross process or component
 * boundaries through an Android Parcel. The root carries an int status, a string message and one
 * DataDTO. DataDTO holds single nested objects (TodayGameDTO, NoviceDTO, UserInfoDTO) and lists of
 * SystemDTO, TrainDTO and EquipmentDTO, while NoviceDTO nests a NoviceInfoDTO and a list of
 * NoviceSectionDTO, each holding DevicesDTO entries. Writing the root calls writeParcelable and
 * writeList on its children, so one writeToParcel call serializes the full tree depth-first.
 * Reading goes through each class's CREATOR and protected Parcel constructor, or through
 * readFromParcel on an existing instance, and every reader must consume fields in exactly the
 * order its writeToParcel emitted them.
 */
package com.sellelia.focusapp.train.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree; its setters store the reference they are given and its getters return it, so a
 * caller that mutates the DataDTO it got back changes this object too.
 */
public class TrainBeanV3 implements Parcelable {

    private int status;
    private String message;
    private DataDTO data;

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
     * Returns 0 because no field in this class holds a file descriptor, which is the only content
     * flag Parcelable defines; every nested class below returns 0 for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.message);
        // writeParcelable records the DataDTO class name before its fields, or a null marker when
        // data is null, so a null data reads back as null rather than as an empty DataDTO.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Refills this existing instance from a parcel positioned where a TrainBeanV3 was written; it
     * repeats the constructor's steps, so a change to field order must be made here, in the
     * constructor and in writeToParcel together.
     */
    public void readFromParcel(Parcel source) {
        this.status = source.readInt();
        this.message = source.readString();
        // readParcelable uses this loader to turn the recorded class name back into the DataDTO
        // class and find its static CREATOR, which then runs DataDTO's Parcel constructor.
        this.data = source.readParcelable(DataDTO.class.getClassLoader());
    }

    /**
     * Leaves status at 0 and message and data null until the setters fill them.
     */
    public TrainBeanV3() {
    }

    /**
     * Called by CREATOR below to rebuild an instance; it reads the same three values in the same
     * order as readFromParcel.
     */
    protected TrainBeanV3(Parcel in) {
        this.status = in.readInt();
        this.message = in.readString();
        this.data = in.readParcelable(DataDTO.class.getClassLoader());
    }

    /**
     * The framework locates this field by its exact name through reflection when unparceling, so
     * it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<TrainBeanV3> CREATOR = new Parcelable.Creator<TrainBeanV3>() {
        @Override
        public TrainBeanV3 createFromParcel(Parcel source) {
            return new TrainBeanV3(source);
        }

        @Override
        public TrainBeanV3[] newArray(int size) {
            return new TrainBeanV3[size];
        }
    };

    /**
     * Static nested, so it holds no reference to an enclosing TrainBeanV3 and can be built and
     * parceled on its own; any of its three single-object fields may be null, and its three list
     * fields may be null until set.
     */
    public static class DataDTO implements Parcelable {

        private int is_play;
        private String msg;
        private TodayGameDTO today_game;
        private List<SystemDTO> system;
        private NoviceDTO novice;
        private List<TrainDTO> train;
        private UserInfoDTO userInfo;
        private List<EquipmentDTO> equipment;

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

        public TodayGameDTO getToday_game() {
            return today_game;
        }

        public void setToday_game(TodayGameDTO today_game) {
            this.today_game = today_game;
        }

        public List<SystemDTO> getSystem() {
            return system;
        }

        public void setSystem(List<SystemDTO> system) {
            this.system = system;
        }

        public NoviceDTO getNovice() {
            return novice;
        }

        public void setNovice(NoviceDTO novice) {
            this.novice = novice;
        }

        public List<TrainDTO> getTrain() {
            return train;
        }

        public void setTrain(List<TrainDTO> train) {
            this.train = train;
        }

        public UserInfoDTO getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoDTO userInfo) {
            this.userInfo = userInfo;
        }

        public List<EquipmentDTO> getEquipment() {
            return equipment;
        }

        public void setEquipment(List<EquipmentDTO> equipment) {
            this.equipment = equipment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.is_play);
            dest.writeString(this.msg);
            // flags is handed down unchanged so every nested writeToParcel sees the same flag bits
            // the root was given.
            dest.writeParcelable(this.today_game, flags);
            // A null list is written as a count of -1 and a non-null one as its size followed by
            // its elements, so an empty list and a null list differ on the write side.
            dest.writeList(this.system);
            dest.writeParcelable(this.novice, flags);
            dest.writeList(this.train);
            dest.writeParcelable(this.userInfo, flags);
            dest.writeList(this.equipment);
        }

        /**
         * Reads the eight fields back in writeToParcel's order, replacing every field, including
         * the lists, with newly built values.
         */
        public void readFromParcel(Parcel source) {
            this.is_play = source.readInt();
            this.msg = source.readString();
            this.today_game = source.readParcelable(TodayGameDTO.class.getClassLoader());
            // A fresh ArrayList is made before each readList because readList appends to the list
            // it is given; reusing an old list holding 2 entries and reading 3 would leave 5.
            this.system = new ArrayList<SystemDTO>();
            // This loader is used to resolve the class name stored with each element, which here
            // should be SystemDTO.
            source.readList(this.system, SystemDTO.class.getClassLoader());
            this.novice = source.readParcelable(NoviceDTO.class.getClassLoader());
            this.train = new ArrayList<TrainDTO>();
            source.readList(this.train, TrainDTO.class.getClassLoader());
            this.userInfo = source.readParcelable(UserInfoDTO.class.getClassLoader());
            this.equipment = new ArrayList<EquipmentDTO>();
            source.readList(this.equipment, EquipmentDTO.class.getClassLoader());
        }

        public DataDTO() {
        }

        /**
         * Mirrors readFromParcel step for step; the two must stay identical and in sync with
         * writeToParcel.
         */
        protected DataDTO(Parcel in) {
            this.is_play = in.readInt();
            this.msg = in.readString();
            this.today_game = in.readParcelable(TodayGameDTO.class.getClassLoader());
            // Because readList only adds elements while the stored count is positive, a list
            // written as null (count -1) comes back as this empty ArrayList, so after a round trip
            // system, train and equipment are never null.
            this.system = new ArrayList<SystemDTO>();
            in.readList(this.system, SystemDTO.class.getClassLoader());
            this.novice = in.readParcelable(NoviceDTO.class.getClassLoader());
            this.train = new ArrayList<TrainDTO>();
            in.readList(this.train, TrainDTO.class.getClassLoader());
            this.userInfo = in.readParcelable(UserInfoDTO.class.getClassLoader());
            this.equipment = new ArrayList<EquipmentDTO>();
            in.readList(this.equipment, EquipmentDTO.class.getClassLoader());
        }

        /**
         * Reached through reflection when TrainBeanV3 reads its data field with readParcelable,
         * and delegates to the protected constructor above.
         */
        public static final Parcelable.Creator<DataDTO> CREATOR = new Parcelable.Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel source) {
                return new DataDTO(source);
            }

            @Override
            public DataDTO[] newArray(int size) {
                return new DataDTO[size];
            }
        };

        /**
         * Leaf of DataDTO whose parcel form is exactly two ints, game_type then is_finish; the
         * class name in front of them is added by DataDTO's writeParcelable, not here.
         */
        public static class TodayGameDTO implements Parcelable {

            private int game_type;
            private int is_finish;

            public int getGame_type() {
                return game_type;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(int is_finish) {
                this.is_finish = is_finish;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.game_type);
                dest.writeInt(this.is_finish);
            }

            /**
             * Overwrites both ints from the current parcel position, advancing it by two ints.
             */
            public void readFromParcel(Parcel source) {
                this.game_type = source.readInt();
                this.is_finish = source.readInt();
            }

            public TodayGameDTO() {
            }

            /**
             * Called by CREATOR; reads game_type first because writeToParcel wrote it first.
             */
            protected TodayGameDTO(Parcel in) {
                this.game_type = in.readInt();
                this.is_finish = in.readInt();
            }

            /**
             * Resolved by DataDTO's readParcelable call for today_game using this class's loader.
             */
            public static final Parcelable.Creator<TodayGameDTO> CREATOR = new Parcelable.Creator<TodayGameDTO>() {
                @Override
                public TodayGameDTO createFromParcel(Parcel source) {
                    return new TodayGameDTO(source);
                }

                @Override
                public TodayGameDTO[] newArray(int size) {
                    return new TodayGameDTO[size];
                }
            };
        }

        /**
         * Groups one NoviceInfoDTO with a list of NoviceSectionDTO and adds no fields of its own,
         * so its parcel form is the nested object followed by the list.
         */
        public static class NoviceDTO implements Parcelable {

            private NoviceInfoDTO noviceInfo;
            private List<NoviceSectionDTO> noviceSection;

            public NoviceInfoDTO getNoviceInfo() {
                return noviceInfo;
            }

            public void setNoviceInfo(NoviceInfoDTO noviceInfo) {
                this.noviceInfo = noviceInfo;
            }

            public List<NoviceSectionDTO> getNoviceSection() {
                return noviceSection;
            }

            public void setNoviceSection(List<NoviceSectionDTO> noviceSection) {
                this.noviceSection = noviceSection;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(this.noviceInfo, flags);
                dest.writeList(this.noviceSection);
            }

            /**
             * Replaces both fields; the new ArrayList keeps readList from appending onto entries
             * left from an earlier read.
             */
            public void readFromParcel(Parcel source) {
                this.noviceInfo = source.readParcelable(NoviceInfoDTO.class.getClassLoader());
                this.noviceSection = new ArrayList<NoviceSectionDTO>();
                source.readList(this.noviceSection, NoviceSectionDTO.class.getClassLoader());
            }

            public NoviceDTO() {
            }

            /**
             * Same steps and order as readFromParcel, so a newly built NoviceDTO never has a null
             * noviceSection after reading.
             */
            protected NoviceDTO(Parcel in) {
                this.noviceInfo = in.readParcelable(NoviceInfoDTO.class.getClassLoader());
                this.noviceSection = new ArrayList<NoviceSectionDTO>();
                in.readList(this.noviceSection, NoviceSectionDTO.class.getClassLoader());
            }

            /**
             * Used when DataDTO reads its novice field through readParcelable.
             */
            public static final Parcelable.Creator<NoviceDTO> CREATOR = new Parcelable.Creator<NoviceDTO>() {
                @Override
                public NoviceDTO createFromParcel(Parcel source) {
                    return new NoviceDTO(source);
                }

                @Override
                public NoviceDTO[] newArray(int size) {
                    return new NoviceDTO[size];
                }
            };

            /**
             * Leaf with three ints and two strings; either string may be null, since writeString
             * and readString carry a null through as a length of -1.
             */
            public static class NoviceInfoDTO implements Parcelable {

                private int id;
                private String name;
                private String img_url;
                private int section;
                private int complete;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public int getSection() {
                    return section;
                }

                public void setSection(int section) {
                    this.section = section;
                }

                public int getComplete() {
                    return complete;
                }

                public void setComplete(int complete) {
                    this.complete = complete;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.img_url);
                    dest.writeInt(this.section);
                    dest.writeInt(this.complete);
                }

                /**
                 * Overwrites all five fields in the write order, leaving the parcel just past this
                 * object.
                 */
                public void readFromParcel(Parcel source) {
                    this.id = source.readInt();
                    this.name = source.readString();
                    this.img_url = source.readString();
                    this.section = source.readInt();
                    this.complete = source.readInt();
                }

                public NoviceInfoDTO() {
                }

                /**
                 * Called by CREATOR; reads exactly five values so the parent NoviceDTO can then
                 * continue with its list.
                 */
                protected NoviceInfoDTO(Parcel in) {
                    this.id = in.readInt();
                    this.name = in.readString();
                    this.img_url = in.readString();
                    this.section = in.readInt();
                    this.complete = in.readInt();
                }

                /**
                 * Resolved through readParcelable when NoviceDTO reads noviceInfo.
                 */
                public static final Parcelable.Creator<NoviceInfoDTO> CREATOR = new Parcelable.Creator<NoviceInfoDTO>() {
                    @Override
                    public NoviceInfoDTO createFromParcel(Parcel source) {
                        return new NoviceInfoDTO(source);
                    }

                    @Override
                    public NoviceInfoDTO[] newArray(int size) {
                        return new NoviceInfoDTO[size];
                    }
                };
            }

            /**
             * Holds five ints and a list of DevicesDTO; the list sits between duration and
             * game_type in the parcel, so game_type can only be read after every device entry has
             * been consumed.
             */
            public static class NoviceSectionDTO implements Parcelable {

                private int id;
                private int type;
                private int section_id;
                private int duration;
                private List<DevicesDTO> devices;
                private int game_type;

                /**
                 * Prints devices through List.toString, which calls DevicesDTO.toString on each
                 * entry, so the whole section renders as one nested line; a null devices list
                 * prints as devices=null.
                 */
                @Override
                public String toString() {
                    return "NoviceSectionDTO{" +
                            "id=" + id +
                            ", type=" + type +
                            ", section_id=" + section_id +
                            ", duration=" + duration +
                            ", devices=" + devices +
                            ", game_type=" + game_type +
                            '}';
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getSection_id() {
                    return section_id;
                }

                public void setSection_id(int section_id) {
                    this.section_id = section_id;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public List<DevicesDTO> getDevices() {
                    return devices;
                }

                public void setDevices(List<DevicesDTO> devices) {
                    this.devices = devices;
                }

                public int getGame_type() {
                    return game_type;
                }

                public void setGame_type(int game_type) {
                    this.game_type = game_type;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.id);
                    dest.writeInt(this.type);
                    dest.writeInt(this.section_id);
                    dest.writeInt(this.duration);
                    dest.writeList(this.devices);
                    dest.writeInt(this.game_type);
                }

                /**
                 * Overwrites all six fields; devices is replaced by a new list rather than
                 * appended to.
                 */
                public void readFromParcel(Parcel source) {
                    this.id = source.readInt();
                    this.type = source.readInt();
                    this.section_id = source.readInt();
                    this.duration = source.readInt();
                    // Without a fresh list, readList would add the parcel's devices after any
                    // already held, duplicating entries on a repeated read.
                    this.devices = new ArrayList<DevicesDTO>();
                    source.readList(this.devices, DevicesDTO.class.getClassLoader());
                    this.game_type = source.readInt();
                }

                public NoviceSectionDTO() {
                }

                /**
                 * Called by CREATOR; shares readFromParcel's order, so a section written with null
                 * devices arrives with an empty list.
                 */
                protected NoviceSectionDTO(Parcel in) {
                    this.id = in.readInt();
                    this.type = in.readInt();
                    this.section_id = in.readInt();
                    this.duration = in.readInt();
                    this.devices = new ArrayList<DevicesDTO>();
                    in.readList(this.devices, DevicesDTO.class.getClassLoader());
                    this.game_type = in.readInt();
                }

                /**
                 * Used by NoviceDTO's readList, which reads each element through this CREATOR
                 * after resolving the stored class name.
                 */
                public static final Parcelable.Creator<NoviceSectionDTO> CREATOR = new Parcelable.Creator<NoviceSectionDTO>() {
                    @Override
                    public NoviceSectionDTO createFromParcel(Parcel source) {
                        return new NoviceSectionDTO(source);
                    }

                    @Override
                    public NoviceSectionDTO[] newArray(int size) {
                        return new NoviceSectionDTO[size];
                    }
                };

                /**
                 * Innermost leaf: two strings around one int; its toString wraps the strings in
                 * quotes, so a null sn prints as sn='null'.
                 */
                public static class DevicesDTO implements Parcelable {

                    private String sn;
                    private int device_id;
                    private String bluetooth;

                    @Override
                    public String toString() {
                        return "DevicesDTO{" +
                                "sn='" + sn + '\'' +
                                ", device_id=" + device_id +
                                ", bluetooth='" + bluetooth + '\'' +
                                '}';
                    }

                    public String getSn() {
                        return sn;
                    }

                    public void setSn(String sn) {
                        this.sn = sn;
                    }

                    public int getDevice_id() {
                        return device_id;
                    }

                    public void setDevice_id(int device_id) {
                        this.device_id = device_id;
                    }

                    public String getBluetooth() {
                        return bluetooth;
                    }

                    public void setBluetooth(String bluetooth) {
                        this.bluetooth = bluetooth;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.sn);
                        dest.writeInt(this.device_id);
                        dest.writeString(this.bluetooth);
                    }

                    /**
                     * Overwrites the three fields in write order.
                     */
                    public void readFromParcel(Parcel source) {
                        this.sn = source.readString();
                        this.device_id = source.readInt();
                        this.bluetooth = source.readString();
                    }

                    public DevicesDTO() {
                    }

                    /**
                     * Called by CREATOR when NoviceSectionDTO reads its devices list.
                     */
                    protected DevicesDTO(Parcel in) {
                        this.sn = in.readString();
                        this.device_id = in.readInt();
                        this.bluetooth = in.readString();
                    }

                    /**
                     * Resolved by class name from the list entries that NoviceSectionDTO wrote
                     * with writeList.
                     */
                    public static final Parcelable.Creator<DevicesDTO> CREATOR = new Parcelable.Creator<DevicesDTO>() {
                        @Override
                        public DevicesDTO createFromParcel(Parcel source) {
                            return new DevicesDTO(source);
                        }

                        @Override
                        public DevicesDTO[] newArray(int size) {
                            return new DevicesDTO[size];
                        }
                    };
                }
            }
        }

        /**
         * Twelve fields mixing ints, strings and a string list; the getters and setters are
         * grouped in yet another order than the fields, so when adding a field the sequence in
         * writeToParcel is the one both readers must match.
         */
        public static class UserInfoDTO implements Parcelable {

            private int id;
            private String name;
            private int sex;
            private int age;
            private String ratio;
            private int is_vip;
            private int childAge;
            private String levelName;
            private String play_time;
            private int coupon;
            private int quarts;
            /**
             * Unlike the object lists elsewhere, this travels as a string list: writeStringList
             * writes -1 for null and createStringArrayList returns null for that, so a null
             * promotion stays null after a round trip while an empty one stays empty.
             */
            private List<String> promotion;

            public int getCoupon() {
                return coupon;
            }

            public void setCoupon(int coupon) {
                this.coupon = coupon;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getPlay_time() {
                return play_time;
            }

            public void setPlay_time(String play_time) {
                this.play_time = play_time;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public int getChildAge() {
                return childAge;
            }

            public void setChildAge(int childAge) {
                this.childAge = childAge;
            }

            public int getQuarts() {
                return quarts;
            }

            public void setQuarts(int quarts) {
                this.quarts = quarts;
            }

            public List<String> getPromotion() {
                return promotion;
            }

            public void setPromotion(List<String> promotion) {
                this.promotion = promotion;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeInt(this.sex);
                dest.writeInt(this.age);
                dest.writeString(this.ratio);
                dest.writeInt(this.is_vip);
                dest.writeInt(this.childAge);
                dest.writeString(this.levelName);
                dest.writeString(this.play_time);
                dest.writeInt(this.coupon);
                dest.writeInt(this.quarts);
                dest.writeStringList(this.promotion);
            }

            /**
             * Overwrites all twelve fields; promotion is replaced by a newly created list, so no
             * entries from an earlier value survive.
             */
            public void readFromParcel(Parcel source) {
                this.id = source.readInt();
                this.name = source.readString();
                this.sex = source.readInt();
                this.age = source.readInt();
                this.ratio = source.readString();
                this.is_vip = source.readInt();
                this.childAge = source.readInt();
                this.levelName = source.readString();
                this.play_time = source.readString();
                this.coupon = source.readInt();
                this.quarts = source.readInt();
                this.promotion = source.createStringArrayList();
            }

            public UserInfoDTO() {
            }

            /**
             * Same twelve reads as readFromParcel; the two must change together with
             * writeToParcel.
             */
            protected UserInfoDTO(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.sex = in.readInt();
                this.age = in.readInt();
                this.ratio = in.readString();
                this.is_vip = in.readInt();
                this.childAge = in.readInt();
                this.levelName = in.readString();
                this.play_time = in.readString();
                this.coupon = in.readInt();
                this.quarts = in.readInt();
                this.promotion = in.createStringArrayList();
            }

            /**
             * Resolved when DataDTO reads userInfo through readParcelable.
             */
            public static final Parcelable.Creator<UserInfoDTO> CREATOR = new Parcelable.Creator<UserInfoDTO>() {
                @Override
                public UserInfoDTO createFromParcel(Parcel source) {
                    return new UserInfoDTO(source);
                }

                @Override
                public UserInfoDTO[] newArray(int size) {
                    return new UserInfoDTO[size];
                }
            };
        }

        /**
         * Leaf of three ints, kept in DataDTO's train list; all three are ints, so an order
         * mismatch between writer and readers would go unnoticed and swap values.
         */
        public static class TrainDTO implements Parcelable {

            private int count;
            private int record;
            private int game_type;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getRecord() {
                return record;
            }

            public void setRecord(int record) {
                this.record = record;
            }

            public int getGame_type() {
                return game_type;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.count);
                dest.writeInt(this.record);
                dest.writeInt(this.game_type);
            }

            /**
             * Overwrites the three ints in write order.
             */
            public void readFromParcel(Parcel source) {
                this.count = source.readInt();
                this.record = source.readInt();
                this.game_type = source.readInt();
            }

            public TrainDTO() {
            }

            /**
             * Called by CREATOR; reads count first because writeToParcel wrote it first.
             */
            protected TrainDTO(Parcel in) {
                this.count = in.readInt();
                this.record = in.readInt();
                this.game_type = in.readInt();
            }

            /**
             * Used by DataDTO's readList when it meets a stored TrainDTO class name.
             */
            public static final Parcelable.Creator<TrainDTO> CREATOR = new Parcelable.Creator<TrainDTO>() {
                @Override
                public TrainDTO createFromParcel(Parcel source) {
                    return new TrainDTO(source);
                }

                @Override
                public TrainDTO[] newArray(int size) {
                    return new TrainDTO[size];
                }
            };
        }

        /**
         * Thirteen fields; unlock is declared first but written and read last, so parcel order
         * here does not follow declaration order and a new field must be placed by writeToParcel's
         * sequence.
         */
        public static class SystemDTO implements Parcelable {

            private int unlock;
            private int id;
            private String name;
            private int type;
            private String img_url1;
            private int section;
            private int status;
            private int validity_time;
            private String content;
            private int complete;
            /**
             * An int in this class, separate from DataDTO's train field, which is a list of
             * TrainDTO.
             */
            private int train;
            private String img_url;
            private int is_study;

            /**
             * Lists fields in a third order, with unlock placed before is_study; string fields are
             * quoted, so a null name prints as name='null'.
             */
            @Override
            public String toString() {
                return "SystemDTO{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", type=" + type +
                        ", img_url1='" + img_url1 + '\'' +
                        ", section=" + section +
                        ", status=" + status +
                        ", validity_time=" + validity_time +
                        ", content='" + content + '\'' +
                        ", complete=" + complete +
                        ", train=" + train +
                        ", img_url='" + img_url + '\'' +
                        ", unlock=" + unlock +
                        ", is_study=" + is_study +
                        '}';
            }

            public int getUnlock() {
                return unlock;
            }

            public void setUnlock(int unlock) {
                this.unlock = unlock;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getImg_url1() {
                return img_url1;
            }

            public void setImg_url1(String img_url1) {
                this.img_url1 = img_url1;
            }

            public int getSection() {
                return section;
            }

            public void setSection(int section) {
                this.section = section;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getValidity_time() {
                return validity_time;
            }

            public void setValidity_time(int validity_time) {
                this.validity_time = validity_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getComplete() {
                return complete;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }

            public int getTrain() {
                return train;
            }

            public void setTrain(int train) {
                this.train = train;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public int getIs_study() {
                return is_study;
            }

            public void setIs_study(int is_study) {
                this.is_study = is_study;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeInt(this.type);
                dest.writeString(this.img_url1);
                dest.writeInt(this.section);
                dest.writeInt(this.status);
                dest.writeInt(this.validity_time);
                dest.writeString(this.content);
                dest.writeInt(this.complete);
                dest.writeInt(this.train);
                dest.writeString(this.img_url);
                dest.writeInt(this.is_study);
                // unlock is written last, so both readers below must read it last; moving it up
                // here alone would shift every following value.
                dest.writeInt(this.unlock);
            }

            /**
             * Overwrites all thirteen fields in write order, finishing with unlock.
             */
            public void readFromParcel(Parcel source) {
                this.id = source.readInt();
                this.name = source.readString();
                this.type = source.readInt();
                this.img_url1 = source.readString();
                this.section = source.readInt();
                this.status = source.readInt();
                this.validity_time = source.readInt();
                this.content = source.readString();
                this.complete = source.readInt();
                this.train = source.readInt();
                this.img_url = source.readString();
                this.is_study = source.readInt();
                this.unlock = source.readInt();
            }

            public SystemDTO() {
            }

            /**
             * Called by CREATOR; reads the same thirteen values in the same order as
             * readFromParcel.
             */
            protected SystemDTO(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.type = in.readInt();
                this.img_url1 = in.readString();
                this.section = in.readInt();
                this.status = in.readInt();
                this.validity_time = in.readInt();
                this.content = in.readString();
                this.complete = in.readInt();
                this.train = in.readInt();
                this.img_url = in.readString();
                this.is_study = in.readInt();
                this.unlock = in.readInt();
            }

            /**
             * Used by DataDTO's readList for the system list, after the stored class name resolves
             * to SystemDTO.
             */
            public static final Parcelable.Creator<SystemDTO> CREATOR = new Parcelable.Creator<SystemDTO>() {
                @Override
                public SystemDTO createFromParcel(Parcel source) {
                    return new SystemDTO(source);
                }

                @Override
                public SystemDTO[] newArray(int size) {
                    return new SystemDTO[size];
                }
            };
        }

        /**
         * Six fields, three strings and three ints, written in declaration order; it shares sn,
         * bluetooth and device_id with DevicesDTO but has its own layout, and because readList
         * resolves each stored class name, an EquipmentDTO entry always reads back as
         * EquipmentDTO.
         */
        public static class EquipmentDTO implements Parcelable {

            private String sn;
            private int type;
            private int equipment_id;
            private String UUID;
            private String bluetooth;
            private int device_id;

            /**
             * Quotes the three string fields, so a null UUID prints as UUID='null'.
             */
            @Override
            public String toString() {
                return "EquipmentDTO{" +
                        "sn='" + sn + '\'' +
                        ", type=" + type +
                        ", equipment_id=" + equipment_id +
                        ", UUID='" + UUID + '\'' +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", device_id=" + device_id +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(int equipment_id) {
                this.equipment_id = equipment_id;
            }

            public String getUUID() {
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            public int getDevice_id() {
                return device_id;
            }

            public void setDevice_id(int device_id) {
                this.device_id = device_id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.sn);
                dest.writeInt(this.type);
                dest.writeInt(this.equipment_id);
                dest.writeString(this.UUID);
                dest.writeString(this.bluetooth);
                dest.writeInt(this.device_id);
            }

            /**
             * Overwrites all six fields in write order.
             */
            public void readFromParcel(Parcel source) {
                this.sn = source.readString();
                this.type = source.readInt();
                this.equipment_id = source.readInt();
                this.UUID = source.readString();
                this.bluetooth = source.readString();
                this.device_id = source.readInt();
            }

            public EquipmentDTO() {
            }

            /**
             * Called by CREATOR; mirrors readFromParcel exactly.
             */
            protected EquipmentDTO(Parcel in) {
                this.sn = in.readString();
                this.type = in.readInt();
                this.equipment_id = in.readInt();
                this.UUID = in.readString();
                this.bluetooth = in.readString();
                this.device_id = in.readInt();
            }

            /**
             * Used by DataDTO's readList for the equipment list, after the stored class name
             * resolves to EquipmentDTO.
             */
            public static final Parcelable.Creator<EquipmentDTO> CREATOR = new Parcelable.Creator<EquipmentDTO>() {
                @Override
                public EquipmentDTO createFromParcel(Parcel source) {
                    return new EquipmentDTO(source);
                }

                @Override
                public EquipmentDTO[] newArray(int size) {
                    return new EquipmentDTO[size];
                }
            };
        }
    }
}

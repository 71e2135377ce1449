/*
 * Models a message response with a status, a message and a data object holding two counts and two
 * lists, one of system messages and one of course messages. The two element types share the fields
 * id, content and status, and both implement Parcelable so single items can travel between Android
 * components. status is the only field with a setter, so a caller can change it on an item after
 * parsing, and parceling then carries the new value. toString on the outer and data objects chains
 * down to the lists, whose elements use Object's default form.
 */
package com.sellelia.focusapp.home.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class MessageBean {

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

    @Override
    public String toString() {
        return "MessageBean{" + "status=" + status + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataDTO {

        /**
         * The counts are fields of their own; nothing here ties them to system.size() or
         * course.size(), so they can differ from the list lengths.
         */
        private int countSystem;
        private int countCourse;
        private List<SystemDTO> system;
        private List<CourseDTO> course;

        public int getCountSystem() {
            return countSystem;
        }

        public int getCountCourse() {
            return countCourse;
        }

        public List<SystemDTO> getSystem() {
            return system;
        }

        public List<CourseDTO> getCourse() {
            return course;
        }

        @Override
        public String toString() {
            return "DataDTO{" + "countSystem=" + countSystem + ", countCourse=" + countCourse + ", system=" + system + ", course=" + course + "}";
        }

        public static class SystemDTO implements Parcelable {

            private int id;
            private String content;
            private int status;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getStatus() {
                return status;
            }

            /**
             * The only setter in this type, so status is the one value that can change in memory
             * after parsing; writeToParcel writes whatever it currently holds.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes id, content and status in that order; the Parcel constructor reads them back
             * in the same order, so the two have to change together or values land in the wrong
             * fields.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(content);
                dest.writeInt(status);
            }

            /**
             * Reads fields in the order writeToParcel wrote them; a null content round-trips as
             * null because writeString and readString carry null.
             */
            protected SystemDTO(Parcel in) {
                id = in.readInt();
                content = in.readString();
                status = in.readInt();
            }

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-argument
             * one.
             */
            public SystemDTO() {
            }

            /**
             * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and
             * newArray(3) returns an array of three nulls.
             */
            public static final Creator<SystemDTO> CREATOR = new Creator<SystemDTO>() {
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
         * Mirrors SystemDTO field for field and in parcel order; it is a separate type, so a
         * change to one does not carry over to the other.
         */
        public static class CourseDTO implements Parcelable {

            private int id;
            private String content;
            private int status;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(content);
                dest.writeInt(status);
            }

            protected CourseDTO(Parcel in) {
                id = in.readInt();
                content = in.readString();
                status = in.readInt();
            }

            public CourseDTO() {
            }

            public static final Creator<CourseDTO> CREATOR = new Creator<CourseDTO>() {
                @Override
                public CourseDTO createFromParcel(Parcel source) {
                    return new CourseDTO(source);
                }

                @Override
                public CourseDTO[] newArray(int size) {
                    return new CourseDTO[size];
                }
            };
        }
    }
}

package com.brinetra.patientsabt.improve.followUpGlw.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province that has medicine points. Travels to ProvinceActivity as a parcelable list and back
 * on the EventBus.
 */
public class Province implements Parcelable {
    public String id;
    public String name;

    public Province() {
    }

    protected Province(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<Province> CREATOR = new Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel in) {
            return new Province(in);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * The province list shows this text in its rows.
     */
    @Override
    public String toString() {
        return name;
    }
}

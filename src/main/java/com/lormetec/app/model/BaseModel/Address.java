/*
 * Holds one delivery address from the server and carries it between Android components through a
 * Parcel. writeToParcel writes the int id and then six strings, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.lormetec.app.model.BaseModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery address; passed to AddAddressActivity as a Parcelable extra for editing.
 */
public class Address implements Parcelable {
    private int addr_id;
    private String name;
    private String mobile;
    private String zip;
    private String area;
    private String addr;
    private String def_addr;

    public Address() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel has no field names,
     * so reordering or adding a field on only one side shifts every later value.
     */
    protected Address(Parcel in) {
        addr_id = in.readInt();
        name = in.readString();
        mobile = in.readString();
        zip = in.readString();
        area = in.readString();
        addr = in.readString();
        def_addr = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild Address objects from a Parcel. newArray
     * lets the same path handle arrays of addresses.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addr_id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(zip);
        dest.writeString(area);
        dest.writeString(addr);
        dest.writeString(def_addr);
    }

    public int getAddr_id() {
        return addr_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getZip() {
        return zip;
    }

    public String getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }

    /**
     * "1" for the default address, "0" otherwise.
     */
    public String getDef_addr() {
        return def_addr;
    }
}

/*
 * A write-only answer object: every field has a setter and none has a getter, so it is filled step
 * by step and then serialized whole, never read back through this class. type and msg are null and
 * code is 0 until their setters run, and data holds whichever facts the caller chose to fill in.
 */
package com.core.sdk.module;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to a web page message, sent to TopWebCallback as Base64 JSON.
 */
public class JSCallbackModule implements Serializable {

    private String type;
    /**
     * An int, so a reply built without calling setCode reports 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * App, device or installed-app facts; only the ones set are sent.
     */
    public static class DataBean implements Serializable {

        private String brand;
        private String mac;
        private String model;
        private String manufacturer;
        private String imei;
        private String uuid;
        private String apppacketid;
        private String apppacketname;
        private String appver;
        private String appverid;
        /**
         * The list reference is stored as given, with no copy, so anything the caller adds to or
         * removes from that list before the object is serialized also shows up in what is sent.
         */
        private List<String> packages;

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setApppacketid(String apppacketid) {
            this.apppacketid = apppacketid;
        }

        public void setApppacketname(String apppacketname) {
            this.apppacketname = apppacketname;
        }

        public void setAppver(String appver) {
            this.appver = appver;
        }

        public void setAppverid(String appverid) {
            this.appverid = appverid;
        }

        public void setPackages(List<String> packages) {
            this.packages = packages;
        }
    }
}

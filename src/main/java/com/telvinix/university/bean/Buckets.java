/*
 * Gson-mapped holder for three storage buckets under the keys "image", "audio" and "video", each a
 * BucketItem with a privacy flag and a domain. The accessors only read or replace the references,
 * so a key missing from the JSON leaves its field null.
 */
package com.telvinix.university.bean;

import com.google.gson.annotations.SerializedName;

public class Buckets {


    @SerializedName("image")
    BucketItem image;
    @SerializedName("audio")
    BucketItem audio;

    @SerializedName("video")
    BucketItem video;

    public BucketItem getImage() {
        return image;
    }

    public void setImage(BucketItem image) {
        this.image = image;
    }

    public BucketItem getAudio() {
        return audio;
    }

    public void setAudio(BucketItem audio) {
        this.audio = audio;
    }

    public BucketItem getVideo() {
        return video;
    }

    public void setVideo(BucketItem video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "Buckets{" +
                "image=" + image +
                ", audio=" + audio +
                ", video=" + video +
                '}';
    }


    public static class BucketItem {
        /**
         * The JSON key "isprivate" differs in case from the field name, so this annotation is
         * required; a missing key leaves the int at 0.
         */
        @SerializedName("isprivate")
        private int isPrivate;
        /**
         * No annotation here, so Gson matches the JSON key "domain" by field name, and renaming
         * the field breaks parsing.
         */
        private String domain;

        public int getIsPrivate() {
            return isPrivate;
        }

        public void setIsPrivate(int isPrivate) {
            this.isPrivate = isPrivate;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        @Override
        public String toString() {
            return "BucketItem{" +
                    "isPrivate=" + isPrivate +
                    ", domain='" + domain + '\'' +
                    '}';
        }
    }
}

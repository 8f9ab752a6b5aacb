/*
 * Parcelable wrapper around a single slug string, used as the element type of ScanOptions'
 * promotion slug list. Parcelling writes and reads just that one string, in the same position.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class Slug implements Parcelable {
    @NonNull
    public static final Creator<Slug> CREATOR = new Creator<Slug>() {
        @Override
        public Slug createFromParcel(Parcel in) {return new Slug(in);}

        @Override
        public Slug[] newArray(int size) {return new Slug[size];}
    };

    private String slug;

    public Slug(@NonNull String slug) {
        this.slug = slug;
    }

    public Slug(Parcel in) {
        this.slug = in.readString();
    }

    @Override
    public int describeContents() {return 0;}

    @NonNull
    public String slug() {return this.slug;}

    @NonNull
    @Override
    public String toString() {
        return "Slug{" +
                "slug='" + slug + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slug);
    }
}

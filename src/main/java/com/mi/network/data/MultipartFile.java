/*
 * Describes one file part of a multipart upload: the form key, a media-type string and the File.
 * The media type is kept as text and parsed only in getContentType, and the size and name are read
 * from the File on each call. Equality uses all three fields, so parts can be compared or stored
 * in hash-based collections.
 */
package com.mi.network.data;

import androidx.annotation.NonNull;

import com.mi.network.internal.InternalNetworking;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;

@SuppressWarnings({"AlibabaPojoMustOverrideToString", "AlibabaPojoMustOverrideHashCode", "AlibabaPojoMustOverrideEqualsMethod", "unused"})
public class MultipartFile {
    public static final String DEFAULT_KEY = "file";
    private String key;
    private String mediaType;
    private File file;

    public MultipartFile(@NonNull File file) {
        // With no media type given, the part uses key "file" and asks
        // InternalNetworking.getMediaType to derive one from the file.
        this(DEFAULT_KEY, InternalNetworking.getMediaType(file), file);
    }

    public MultipartFile(String mediaType, @NonNull File file) {
        this(DEFAULT_KEY, mediaType, file);
    }

    public MultipartFile(String key, String mediaType, @NonNull File file) {
        this.key = key;
        this.mediaType = mediaType;
        this.file = file;
    }

    public MediaType getContentType() {
        // OkHttp's MediaType.parse returns null for a string it cannot parse, so callers may get a
        // null content type.
        return MediaType.parse(mediaType);
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        // The null check matters because setFile accepts null even though the constructors are
        // annotated @NonNull.
        return file == null ? "" : file.getName();
    }

    public String getKey() {
        return key;
    }

    public long getLength() {
        // Read from disk each time; File.length() gives 0 for a missing file, the same as a null
        // file here.
        return file == null ? 0 : file.length();
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultipartFile that = (MultipartFile) o;
        // File.equals compares abstract paths, so two parts built from equal path strings, key and
        // media type are equal.
        return Objects.equals(key, that.key) &&
                Objects.equals(mediaType, that.mediaType) &&
                Objects.equals(file, that.file);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, mediaType, file);
    }
}

// Small working replacement for TakePhoto's TImage, written from this app's callers.
package com.jph.takephoto.model;

/** An image path; the app only builds these from server URLs (FromType.OTHER). */
public class TImage {

    public enum FromType {
        OTHER
    }

    private final String originalPath;

    private TImage(String path) {
        this.originalPath = path;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }
}

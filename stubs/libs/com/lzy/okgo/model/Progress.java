// Stand-in for OkGo (not served by a registry): download progress.
package com.lzy.okgo.model;

public class Progress {
    public final float fraction;
    public final long totalSize;

    public Progress(float fraction, long totalSize) {
        this.fraction = fraction;
        this.totalSize = totalSize;
    }
}

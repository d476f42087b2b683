// Stand-in for Sunzxyong Tiny 0.0.7 (com.zxy.android:tiny) core.CompressEngine, not served by Maven Central.
package com.zxy.tiny.core;

public class CompressEngine {
    private final String mSource;

    public CompressEngine(String source) {
        mSource = source;
    }

    public FileCompressEngine asFile() {
        return new FileCompressEngine(mSource);
    }
}

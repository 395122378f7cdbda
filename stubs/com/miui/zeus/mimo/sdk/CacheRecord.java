// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// A cached source's url, its length and its mime type.
package com.miui.zeus.mimo.sdk;

public class CacheRecord {
    public final String url;
    public final long length;
    public final String mime;

    public CacheRecord(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}

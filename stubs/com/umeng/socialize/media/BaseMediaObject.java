// Stand-in for UMeng UShare 6.x (com.umeng.sdk:share-core) media.BaseMediaObject, not served by Maven Central.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String mText;
    protected String title;
    protected String description;
    protected UMImage mThumb;

    public BaseMediaObject() {
    }

    public BaseMediaObject(String url) {
        mText = url;
    }

    public String toUrl() {
        return mText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Only stored; nothing here reads it, while UMeng sends it with the share.
     */
    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}

/*
 * Target width and height plus an onLoaded hook, passed by ImageRequest into ImageLoadTask.
 */
package app.image;

/**
 * 加载回调
 * */

public abstract class LoadCallback {

    public int targetWidth = 0;
    public int targetHeight = 0;

    public abstract void onLoaded();

}

/*
 * Makes Glide's request manager hand out GlideRequestBuilder instances and return itself from its
 * configuration methods, so chains started here stay on the app's types. Each builder is created
 * in the as() override. The base asBitmap, asDrawable, asGif, asFile and download paths go through
 * as(), and that is what lets the casts in the other methods succeed. Default request options
 * given to the manager are turned into AppRequestOptions before the base class stores them.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public final class GlideRequestManager extends RequestManager {


    /**
     * The lifecycle ties this manager's requests to its host's start, stop and destroy. The tree
     * node links this manager to the managers beneath it.
     */
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Each call yields a new builder bound to this manager and its context, so separate chains
        // never share builder state.
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The base asBitmap calls as(Bitmap.class) and adds bitmap decode options, so the object
        // returned is the builder created above.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<GifDrawable> asGif() {
        // Declared to return the base type, although the object is a GlideRequestBuilder like the
        // others.
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawableBuilder() {
        // Not an override: it is a second name for asDrawable and gives the same result.
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String url) {
        // Shorthand for asDrawable().load(url). The cast holds because GlideRequestBuilder.load
        // returns its own type.
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    // These methods exist to change the method signatures to return GlideRequestBuilder objects
    // instead of some other form of loader.

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @SuppressWarnings("deprecation")
    @Override
    @CheckResult
    @Deprecated
    public GlideRequestBuilder<Drawable> load(@Nullable URL url) {
        // The suppression silences the warning raised by calling the deprecated base method.
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        // Accepts any model type with a loader registered in Glide and loads it as a Drawable.
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<File> download(@Nullable Object model) {
        // Builds a download-only request for the model, which yields the cached File instead of a
        // decoded image.
        return (GlideRequestBuilder<File>) super.download(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    //Overrides for RequestManager

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<File> asFile() {
        // Produces File results through as(File.class), like the other as... methods.
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @NonNull
    @Override
    public GlideRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // Listeners added here are attached to the requests this manager starts. It returns this
        // manager so setup calls can chain.
        return (GlideRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Merges the given options into the current defaults instead of replacing them. The method
        // holds this manager's monitor while the update runs.
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Replaces the defaults outright for requests built after this call.
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * {@inheritDoc}
     *
     * @param requestOptions {@inheritDoc}
     */
    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Override to force AppRequestOptions instead of RequestOptions.
        if (requestOptions instanceof AppRequestOptions) {
            // Already the app's options type, so it is passed on as it is.
            super.setRequestOptions(requestOptions);
        } else {
            // Any other RequestOptions is applied onto a new AppRequestOptions, so the base class
            // receives the app's type carrying the caller's settings.
            super.setRequestOptions(new AppRequestOptions().applyOptions(requestOptions));
        }
    }


}

/*
 * Narrows the return types of Glide's request builder to this subclass, so that chained option and
 * load calls keep the app's type instead of falling back to the base class. Every method here
 * hands its work to the base class and casts the result. The cast holds because the base methods
 * return either this builder or a copy made by clone, and clone keeps the runtime class. A builder
 * is made either fresh from a Glide, RequestManager, target class and Context, or from another
 * builder's state under a new target class, which is how the download-only variant is made.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * Declared final, so no further subclass can change these signatures again. The type parameter is
 * the resource type the request finally delivers, such as Drawable, Bitmap or File.
 */
public final class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {

    /**
     * Starts a builder with no model set. GlideRequestManager.as() calls this, so each as... call
     * there begins a new, separate chain.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Starts a builder for a different target class from another builder's state.
     * getDownloadOnlyRequest uses it to turn a chain into one that yields a File.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull com.bumptech.glide.RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        // Appends to the listeners already set, unlike listener(...), which replaces them.
        return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<File> getDownloadOnlyRequest() {
        // The new builder takes this one's state under File.class and then gets the library's
        // download-only options. The result fetches the source into the disk cache and yields the
        // cached File instead of a decoded image.
        return new GlideRequestBuilder<>(File.class, this).apply(com.bumptech.glide.RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    // Method overrides that update the return type of methods from the base class to return this class instead.

    @Override @NonNull @CheckResult public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer url) {
        // Integer models are taken as raw or drawable resource ids, as the annotations mark. The
        // cast is what keeps later calls in the chain on this subclass.
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    /**
     * A String model is resolved by Glide's registered loaders, for example an http URL or a local
     * file path.
     */
    @Override @NonNull @CheckResult public GlideRequestBuilder<TranscodeType> load(@Nullable String url) {
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.RequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners set earlier with the one given. The declared return is the base
        // type, so a chain continuing from here sees only base methods at compile time, though the
        // object is still this class.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.RequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets how the finished resource appears in its target, for example a cross fade. As with
        // listener, the declared return type is the base class.
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges the given options over those already on this builder. For the same setting, a
        // later call in the chain wins over an earlier one.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    public com.bumptech.glide.RequestBuilder<TranscodeType> error(
            @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> errorBuilder) {
        // The error builder runs only if this request fails, and it must deliver the same
        // TranscodeType.
        return (GlideRequestBuilder<TranscodeType>) super.error(errorBuilder);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.RequestBuilder<TranscodeType> thumbnail(
            @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail request runs alongside the main one, and its result is shown until the
        // full request finishes.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @NonNull
    @Override
    @CheckResult
    @SafeVarargs
    public final com.bumptech.glide.RequestBuilder<TranscodeType> thumbnail(@Nullable com.bumptech.glide.RequestBuilder<TranscodeType>... thumbnailRequests) {
        // Java allows @SafeVarargs on an instance method only if the method is final or private,
        // which is why this overload is final.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads the same model at a fraction of the target size to serve as the thumbnail. For
        // example, 0.25 on a 400 by 200 target decodes at about 100 by 50.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    //Overrides for BaseRequestOptions

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Scales the size this request loads at, within 0 to 1 as the annotation marks. For
        // example, 0.5 on a 300 by 300 target loads at 150 by 150.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag){
        // Lets this request's source fetches use an unbounded thread pool instead of the default
        // bounded one.
        return (GlideRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag){
        // Runs the decode work on the pool set aside for animated resources.
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag){
        // With true, a cache miss makes the request fail instead of fetching from the source.
        return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Chooses which forms are written to and read from the disk cache: the source data, the
        // decoded and transformed output, both, or neither.
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        // Orders this request against other requests waiting for load threads.
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder( @Nullable Drawable drawable) {
        // Shown in the target while the request is still loading. The int overload below takes a
        // drawable resource id instead.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder( @DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fallback( @Nullable Drawable drawable) {
        // Shown when the model itself is null, instead of the error drawable.
        return (GlideRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fallback( @DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error( @Nullable Drawable drawable) {
        // Shown when the load fails, and also when the model is null and no fallback is set.
        return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error( @DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme){
        // Theme used to resolve placeholder, error and fallback drawables given by resource id.
        return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip){
        // With true, the result is neither read from nor written to the memory cache. Disk caching
        // is not affected.
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(int width, int height){
        // Loads at exactly this pixel size instead of the target's measured size.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(int size){
        // Square shorthand: override(200) is the same as override(200, 200).
        return (GlideRequestBuilder<TranscodeType>) super.override(size);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> signature(@NonNull Key signature){
        // Adds this key to the cache key. Changing the signature therefore forces a fresh load of
        // an otherwise identical model.
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option,
                                                      @NonNull Y value){
        // Sets one typed option. The type parameter ties the value to the option's declared type
        // at compile time.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass){
        // Limits decoding to the given resource class.
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> timeout(@IntRange(from = 0) int timeout){
        // Timeout in milliseconds for source fetches that honour it, such as http. It must not be
        // negative.
        return (GlideRequestBuilder<TranscodeType>) super.timeout(timeout);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop(){
        // Optional transformations skip resource types that have no matching transformation. The
        // plain forms, such as centerCrop, throw for such types instead.
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerCrop(){
        // Scales the image to fill the target, keeping its aspect ratio, and crops whatever
        // overflows.
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalFitCenter(){
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fitCenter(){
        // Scales the image to fit inside the target, keeping its aspect ratio, so empty space may
        // remain on one axis.
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterInside(){
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerInside(){
        // Like fitCenter, but never scales up. For example, a 100 by 100 image in a 400 by 400
        // target stays 100 by 100.
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop(){
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> circleCrop(){
        // Center-crops the image and then masks it to a circle.
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transformation) {
        // Required form: the bitmap transformation applies to bitmap results and to drawables that
        // wrap bitmaps.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass,
                                                                    @NonNull Transformation<Y> transformation){
        // Only the given resource class gets this transformation. Other resource classes pass
        // through unchanged.
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> transform(@NonNull Class<Y> resourceClass,
                                                            @NonNull Transformation<Y> transformation){
        // Registers the transformation for the given resource class and marks transformation as
        // required for the request.
        return (GlideRequestBuilder<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @Override
    @NonNull
    @Deprecated
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transform(
            @NonNull Transformation<Bitmap>... transformations) {
        // Several transformations are combined and run in the given order, for example a center
        // crop followed by rounded corners. The deprecated transforms method above takes the same
        // arguments.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig(){
        // Keeps decoded bitmaps out of hardware-backed memory. This is needed when the pixels are
        // read or drawn in software.
        return (GlideRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy){
        // Chooses how the source is downsampled toward the target size during decoding.
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Format used when writing transformed bitmaps to the disk cache.
        return (GlideRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality){
        // Compression quality from 0 to 100 for that encoding. Android's Bitmap.compress ignores
        // it for lossless PNG.
        return (GlideRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros){
        // Time in microseconds of the frame to take from a video source. For example, 2000000
        // picks the frame at two seconds.
        return (GlideRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format){
        // Preferred bitmap configuration for decoding. The decoder may still pick another one.
        return (GlideRequestBuilder<TranscodeType>) super.format(format);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontTransform(){
        // Drops every transformation set on this builder, including any that came in through
        // default options.
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontAnimate(){
        // Turns off the transition and resource animation for this request.
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        // An in-memory Bitmap or Drawable model has no source worth caching, so the base class
        // turns disk caching off for it.
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        // Uri models cover content, file and android resource schemes, among others that have
        // registered loaders.
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    @CheckResult
    @Deprecated
    public GlideRequestBuilder<TranscodeType> load(@Nullable URL url) {
        // Deprecated URL form. String or Uri models reach the same loaders.
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Catch-all overload: the loaders registered for the object's runtime class decide how it
        // is fetched.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        // Unless a disk cache strategy was already set, the base class turns disk caching off for
        // byte array models.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy keeps this object's runtime class, so the cast holds. Changes to the copy leave
        // this builder as it was, so one base request can seed several variants.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

}

/*
 * Provides one object with no instance state that serves two callback roles: it rebuilds track
 * selection parameters from a Bundle, and it hands back whatever constructor
 * DefaultExtractorsFactory.b() returns. Two shared instances, a and b, are created once when the
 * class loads.
 */
package com.google.android.exoplayer2.extractor;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import java.lang.reflect.Constructor;

public final class b_2 implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Bundleable.Creator {
    public static final b_2 a;
    public static final b_2 b;

    static {
        a = new b_2();
        b = new b_2();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return TrackSelectionParameters.fromBundle(bundle);
    }

    @Override
    public final Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }
}

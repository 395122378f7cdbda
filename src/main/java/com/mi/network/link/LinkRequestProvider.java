/*
 * Supplies an optional client and converter factory for link requests; LinkRequest uses the
 * InternalNetworking defaults whenever either returns null.
 */
package com.mi.network.link;

import androidx.annotation.Nullable;

import drariro.client.DrariRoClient;

public interface LinkRequestProvider {

    @Nullable
    DrariRoClient client();

    @Nullable
    LinkResponseConverter.Factory converterFactory();
}

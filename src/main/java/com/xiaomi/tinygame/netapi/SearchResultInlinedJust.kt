/*
 * Declares an empty class implementing the DataType interface over String.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.DataType

public class SearchResultInlinedJust : DataType<String>

/*
 * Marker type that tells the network download call to deliver its result as a File.
 */
package com.xiaomi.tinygame.hotfix;

import com.mi.network.data.DataType;

import java.io.File;

class FileDataCallback implements DataType<File> {
}

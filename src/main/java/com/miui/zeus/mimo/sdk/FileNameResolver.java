/*
 * Maps a URL to a local file name. IoUtils.toFileName produces the base name. When the last path
 * segment ends in a short extension, a decoded string and that extension are appended to it.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;


/**
 * 文件名解析器
 * 从 URL 中提取文件名和扩展名
 */
public class FileNameResolver implements StringMapper {
    
    private static final int EXTENSION_LIMIT = 4;

    private String extractExtension(String url) {
        String extension = "";
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        
        // A dot before the last slash belongs to the host or a directory, not the file name, so it
        // yields no extension; a trailing dot gives an empty extension and nothing is appended.
        if (dotIndex != -1 && dotIndex > slashIndex) {
            int afterDot = dotIndex + 1;
            // 限制扩展名长度，避免提取过长的扩展名
            if (dotIndex + 2 + EXTENSION_LIMIT > url.length()) {
                extension = url.substring(afterDot, url.length());
            }
        }
        return extension;
    }

    @Override
    public String transform(String url) {
        String extension = extractExtension(url);
        String fileName = IoUtils.toFileName(url);
        
        if (!TextUtils.isEmpty(extension)) {
            StringBuilder builder = new StringBuilder().append(fileName);
            fileName = builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{27}, "")).append(extension).toString();
        }
        
        return fileName;
    }
}

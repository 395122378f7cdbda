package com.xiaomi.tinygame.net.entities

import com.xiaomi.tinygame.proto.page.c2s.PageC2S
import java.io.File

/**
 * One launcher shortcut of the home screen: a server menu entry with its icon already downloaded
 * to a local file (UpdateShortcutsTask reads the icon from [iconFilePath]).
 */
data class ShortcutItem(
    val id: String,
    val desc: String,
    val iconUrl: String,
    val deepLink: String,
    val iconFilePath: String?,
) {
    companion object {
        @JvmStatic
        fun from(menu: PageC2S.ShortcutMenu, iconFile: File?): ShortcutItem =
            ShortcutItem(menu.id, menu.desc, menu.icon, menu.deepLink, iconFile?.absolutePath)
    }
}

/*
 * Decides whether the announcement popup and its red dot should show, based on the first entry of
 * gameConfigInfo.announcement and on flags stored in MMKV. Callers set gameConfigInfo first; until
 * then every check treats the data as absent. Read state is a stored set of sub-item ids kept as
 * strings, written by readAnnounce and read by isReadAnnouncement, needShowRedDot and checkRedDot.
 * Sub-items whose notifyTag is 0 never count as unread.
 */
package com.cloud.business.net.manager

import com.hwangjr.rxbus.RxBus
import com.blankj.utilcode.util.TimeUtils
import com.zennorio.xianjian.mi.bean.GameConfigInfo
import com.zennorio.xianjian.mi.bean.SubAnnouncementItem
import com.zennorio.xianjian.mi.bean.event.RedDotEvent
import com.welbenia.common.mmkv.PMMKV
import java.util.Date

object AnnouncementManager {
    //被读取的公告id，存储数据
    private const val KEY_ANNOUNCEMENT_READ_COLLECTION: String = "read_announcement_id_array"
    /**
     * The date is formatted once, when the object is first initialised, so the per-day key stays
     * the same for the rest of the process.
     */
    private val KEY_DATE_ANNOUNCE_SHOW = "date_announce_show_" + TimeUtils.date2String(Date(), "yyyy-MM-dd")

    var gameConfigInfo: GameConfigInfo? = null

    //是否有公告数据
    fun hasAnnouncementData(): Boolean {
        val announcementList = gameConfigInfo?.announcement
        return !announcementList.isNullOrEmpty() && !announcementList[0].subAnnouncement.isNullOrEmpty()
    }

    //是否需要弹出公告
    fun isNeedShow(): Boolean {
        val announcementList = gameConfigInfo?.announcement
        if (announcementList.isNullOrEmpty()) {
            return false
        }
        val firstAnnouncement = announcementList[0]
        if (firstAnnouncement.subAnnouncement.isNullOrEmpty()) {
            return false
        }
        // activateType 0 shows every time, 1 shows once per day, and any other value never shows.
        val activateType = firstAnnouncement.activateType
        if (activateType == 0){
            return true
        }
        if (activateType == 1){
            // 每日显示，以mmkv存储的日期进行判断。
            val isShow: Boolean = PMMKV.getInstance().getMMKV()?.decodeBool(KEY_DATE_ANNOUNCE_SHOW, false)
                ?: false
            // The flag is written on the first call of the day, so a second call on the same day
            // returns false.
            if (!isShow) {
                PMMKV.getInstance().getMMKV()?.encode(
                    KEY_DATE_ANNOUNCE_SHOW, true
                )
            }
            return !isShow
        }
        return false
    }

    //是否已读
    fun isReadAnnouncement(item: SubAnnouncementItem): Boolean {
        // Items with notifyTag 0 are left out of read tracking, so they always report as read.
        if (item.notifyTag == 0){
            return true
        }
        val readAnnounceArray: Set<String>? = PMMKV.getInstance().getMMKV()?.decodeStringSet(KEY_ANNOUNCEMENT_READ_COLLECTION, null)
        return readAnnounceArray?.contains(item.id.toString()) ?: false
    }

    fun needShowRedDot(): Boolean {
        val readAnnounceArray: Set<String>? = PMMKV.getInstance().getMMKV()?.decodeStringSet(KEY_ANNOUNCEMENT_READ_COLLECTION, null)
        return !checkRedDot(readAnnounceArray ?: hashSetOf())
    }

    //设置已读
    fun readAnnounce(item: SubAnnouncementItem) {
        var readAnnounceArray: MutableSet<String>? =
            PMMKV.getInstance().getMMKV()?.decodeStringSet(KEY_ANNOUNCEMENT_READ_COLLECTION, null)
        if (readAnnounceArray == null) {
            readAnnounceArray = hashSetOf()
        }
        readAnnounceArray.add(item.id.toString())
        PMMKV.getInstance().getMMKV()?.encode(KEY_ANNOUNCEMENT_READ_COLLECTION, readAnnounceArray)
        // Posts only when this read leaves no unread sub-item.
        if (checkRedDot(readAnnounceArray)) {
            RxBus.get().post(
                "announcement_red_dot", RedDotEvent(true)
            )
        }
    }

    /**
     * Returns true when nothing is unread, the opposite of what needShowRedDot reports. Example:
     * sub-items 5 (notifyTag 1) and 6 (notifyTag 0) with read set {"5"} give an empty unread list
     * and true; with an empty set, item 5 stays unread and the result is false.
     */
    private fun checkRedDot(readAnnounceSet: Set<String>): Boolean {
        val unreadList: ArrayList<SubAnnouncementItem> = ArrayList()
        gameConfigInfo?.announcement?.let { announcements ->
            if (announcements.isNotEmpty()) {
                announcements[0].subAnnouncement?.let { subAnnouncements ->
                    for (subItem: SubAnnouncementItem in subAnnouncements) {
                        if (subItem.notifyTag != 0 && !readAnnounceSet.contains(subItem.id.toString())) {
                            unreadList.add(subItem)
                        }
                    }
                }
            }
        }
        return unreadList.isEmpty()
    }
}

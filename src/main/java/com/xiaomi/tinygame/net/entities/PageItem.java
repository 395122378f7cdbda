package com.xiaomi.tinygame.net.entities;

import android.os.Parcel;

import com.google.protobuf.MessageLite;
import com.xiaomi.tinygame.net.parse.ProtoParseUtils;
import com.xiaomi.tinygame.proto.page.Page.Background;
import com.xiaomi.tinygame.proto.page.Page.GameModule;
import com.xiaomi.tinygame.proto.page.Page.GameRankModule;
import com.xiaomi.tinygame.proto.page.Page.GameVideoModule;
import com.xiaomi.tinygame.proto.page.Page.HotWordsModule;
import com.xiaomi.tinygame.proto.page.Page.MenuModule;
import com.xiaomi.tinygame.proto.page.Page.SearchHistoryModule;

import java.util.ArrayList;
import java.util.List;

/**
 * One module of a page: its type, id and name, its decoded data (null when the data is missing),
 * the "more" link, a description and its backgrounds. The subclass tells the data's message type.
 */
public abstract class PageItem<T extends MessageLite> {
    private final int moduleType;
    private final int moduleId;
    private final String moduleName;
    private final T data;
    private final String actTitle;
    private final String actUrl;
    private final String desc;
    private final List<Background> background;

    protected PageItem(int moduleType, int moduleId, String moduleName, T data, String actTitle,
                       String actUrl, String desc, List<Background> background) {
        this.moduleType = moduleType;
        this.moduleId = moduleId;
        this.moduleName = moduleName == null ? "" : moduleName;
        this.data = data;
        this.actTitle = actTitle == null ? "" : actTitle;
        this.actUrl = actUrl == null ? "" : actUrl;
        this.desc = desc == null ? "" : desc;
        this.background = background == null ? new ArrayList<>() : background;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public T getData() {
        return data;
    }

    public String getActTitle() {
        return actTitle;
    }

    public String getActUrl() {
        return actUrl;
    }

    public String getDesc() {
        return desc;
    }

    public List<Background> getBackground() {
        return background;
    }

    final void writeToParcel(Parcel dest) {
        dest.writeString(getClass().getSimpleName());
        dest.writeInt(moduleType);
        dest.writeInt(moduleId);
        dest.writeString(moduleName);
        dest.writeByteArray(data == null ? null : data.toByteArray());
        dest.writeString(actTitle);
        dest.writeString(actUrl);
        dest.writeString(desc);
        dest.writeInt(background.size());
        for (Background item : background) {
            dest.writeByteArray(item.toByteArray());
        }
    }

    /**
     * Reads an item that writeToParcel wrote; null for a kind of item that this build lacks.
     */
    static PageItem<?> readFromParcel(Parcel in) {
        String kind = in.readString();
        int moduleType = in.readInt();
        int moduleId = in.readInt();
        String moduleName = in.readString();
        byte[] data = in.createByteArray();
        String actTitle = in.readString();
        String actUrl = in.readString();
        String desc = in.readString();
        int size = in.readInt();
        List<Background> background = new ArrayList<>(Math.max(size, 0));
        for (int i = 0; i < size; i++) {
            Background item = ProtoParseUtils.parseFrom(Background.class, in.createByteArray());
            if (item != null) {
                background.add(item);
            }
        }
        if (kind == null) {
            return null;
        }
        switch (kind) {
            case "GamePageItem":
                return new GamePageItem(moduleType, moduleId, moduleName, ProtoParseUtils.parseFrom(GameModule.class, data), actTitle, actUrl, desc, background);
            case "GameVideoPageItem":
                return new GameVideoPageItem(moduleType, moduleId, moduleName, ProtoParseUtils.parseFrom(GameVideoModule.class, data), actTitle, actUrl, desc, background);
            case "GameRankPageItem":
                return new GameRankPageItem(moduleType, moduleId, moduleName, ProtoParseUtils.parseFrom(GameRankModule.class, data), actTitle, actUrl, desc, background);
            case "SearchHistoryPageItem":
                return new SearchHistoryPageItem(moduleType, moduleId, moduleName, ProtoParseUtils.parseFrom(SearchHistoryModule.class, data), actTitle, actUrl, desc, background);
            case "HotwordsPageItem":
                return new HotwordsPageItem(moduleType, moduleId, moduleName, ProtoParseUtils.parseFrom(HotWordsModule.class, data), actTitle, actUrl, desc, background);
            case "GameMenuPageItem":
                return new GameMenuPageItem(moduleType, moduleId, moduleName, ProtoParseUtils.parseFrom(MenuModule.class, data), actTitle, actUrl, desc, background);
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{moduleType=" + moduleType + ", moduleId=" + moduleId
                + ", moduleName='" + moduleName + "'}";
    }
}

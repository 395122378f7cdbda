package com.xiaomi.tinygame.net.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of modules, from a JSON or a protobuf page response. Parcelable, so that a page can be
 * kept as bytes in the request cache and read back.
 */
public class PageRsp implements Parcelable {
    private final int errCode;
    private final String errMsg;
    private final List<PageItem<?>> moduleList;
    private final boolean isLastPage;
    private final int pageId;

    public PageRsp(int errCode, String errMsg, List<PageItem<?>> moduleList, boolean isLastPage, int pageId) {
        this.errCode = errCode;
        this.errMsg = errMsg == null ? "" : errMsg;
        this.moduleList = moduleList == null ? new ArrayList<>() : moduleList;
        this.isLastPage = isLastPage;
        this.pageId = pageId;
    }

    protected PageRsp(Parcel in) {
        errCode = in.readInt();
        errMsg = in.readString();
        isLastPage = in.readInt() != 0;
        pageId = in.readInt();
        int size = in.readInt();
        moduleList = new ArrayList<>(Math.max(size, 0));
        for (int i = 0; i < size; i++) {
            PageItem<?> item = PageItem.readFromParcel(in);
            if (item != null) {
                moduleList.add(item);
            }
        }
    }

    public static final Creator<PageRsp> CREATOR = new Creator<PageRsp>() {
        @Override
        public PageRsp createFromParcel(Parcel in) {
            return new PageRsp(in);
        }

        @Override
        public PageRsp[] newArray(int size) {
            return new PageRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeString(errMsg);
        dest.writeInt(isLastPage ? 1 : 0);
        dest.writeInt(pageId);
        dest.writeInt(moduleList.size());
        for (PageItem<?> item : moduleList) {
            item.writeToParcel(dest);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<PageItem<?>> getModuleList() {
        return moduleList;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public int getPageId() {
        return pageId;
    }

    @Override
    public String toString() {
        return "PageRsp{errCode=" + errCode + ", errMsg='" + errMsg + "', moduleList=" + moduleList.size()
                + ", isLastPage=" + isLastPage + ", pageId=" + pageId + "}";
    }
}

/*
 * Describes a game role and offers validation, JSON output, Parcel transfer and a text form. A
 * role has a required id, name and level, an optional realm id, realm name and chapter, and a
 * string map of extras. isValid relies on lengthValid for every field and for each extra key and
 * value. toJson nests the extras under "ext". The Parcel constructor reads the seven values in the
 * order writeToParcel writes them. The methods with logic first call PatchManager2.invoke with
 * their own index and, when it reports success, return its value and skip the body below.
 */
package com.xiaomi.gamecenter.sdk.entry;

import text.TextBuilder;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import java.util.HashMap;
import java.util.Map;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色信息
 */
public class MiRoleInfo implements Parcelable {
    /**
     * Provider for the instance-method hook calls; the CREATOR methods pass null in its place.
     */
    public static PatchProvider changeQuickRedirect;
    private String roleId; // 必选：角色ID
    private String roleName; // 必选：角色名称
    private String roleLevel; // 必选：角色等级
    private String realmId; // 可选：区服ID
    private String realmName; // 可选：区服名称
    private String chapter; // 可选
    /**
     * Null means no extras. The Parcel constructor always sets a new HashMap here, so a copy read
     * from a parcel never holds null.
     */
    private Map<String, String> ext = null; // 可选：扩展字段

    /**
     * The map is stored by reference, so later changes a caller makes through it show up in this
     * object.
     */
    public MiRoleInfo(String roleId, String roleName, String roleLevel, String realmId, String realmName, String chapter, Map<String, String> ext){
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        this.ext = ext;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRealmId() {
        return realmId;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public boolean isValid() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 648, new Class[0], Boolean.TYPE);
        if (invokeResult.success) {
            return (Boolean) invokeResult.value;
        }
        // Required fields are checked first: a null or empty id, name or level fails at once.
        if (TextUtils.isEmpty(this.roleId) || TextUtils.isEmpty(this.roleName) || TextUtils.isEmpty(this.roleLevel)) {
            return false;
        }
        // A null or empty map skips this check. Up to 10 entries pass when every key and value is
        // at most 100 characters, while 11 entries fail at once.
        if (this.ext != null && !this.ext.isEmpty()) {
            if (this.ext.size() > 10) {
                return false;
            }
            for (Map.Entry<String, String> item : this.ext.entrySet()) {
                if (!lengthValid(item.getKey()) || !lengthValid(item.getValue())) {
                    return false;
                }
            }
        }
        // The optional fields pass when null or empty, because lengthValid accepts those. Any
        // field over 100 characters fails, for example a 101-character realm name.
        if (!lengthValid(this.roleId) || !lengthValid(this.roleName) || !lengthValid(this.roleLevel) || !lengthValid(this.realmId) || !lengthValid(this.realmName) || !lengthValid(this.chapter)) {
            return false;
        }
        return true;
    }

    public JSONObject toJson() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 650, new Class[0], JSONObject.class);
        if (invokeResult.success) {
            return (JSONObject) invokeResult.value;
        }
        // org.json drops a key whose value is null, so a null realmId leaves no "realmId" key. Any
        // JSONException stops the filling early, and the part built so far is still returned.
        JSONObject json = new JSONObject();
        JSONObject extJson = new JSONObject();
        try {
            json.put("roleId", this.roleId);
            json.put("roleName", this.roleName);
            json.put("roleLevel", this.roleLevel);
            json.put("realmId", this.realmId);
            json.put("realmName", this.realmName);
            json.put("chapter", this.chapter);

            if (this.ext != null) {
                for (Map.Entry<String, String> item : this.ext.entrySet()) {
                    extJson.put(item.getKey(), item.getValue());
                }
            }
            // Written even when the map is null or empty, in which case it is an empty object.
            json.put("ext", extJson);
        } catch (JSONException ignored) {
        }
        return json;
    }

    private boolean lengthValid(String data) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{data}, this, changeQuickRedirect, false, 649, new Class[]{String.class}, Boolean.TYPE);
        if (invokeResult.success) {
            return (Boolean) invokeResult.value;
        }
        // Null or empty counts as valid. Otherwise the length limit applies: a 100-character
        // string passes and a 101-character string fails.
        return TextUtils.isEmpty(data) || data.length() <= 100;
    }


    public static final Creator<MiRoleInfo> CREATOR = new Creator<MiRoleInfo>() {
        @Override
        public MiRoleInfo createFromParcel(Parcel source) {
            // This first attempt is typed as Object, and a second one typed as MiRoleInfo follows.
            // The Parcel constructor runs only if both attempts fail.
            InvokeResult bridgeResult = PatchManager2.invoke(new Object[]{source}, this, null, false, 653, new Class[]{Parcel.class}, Object.class);
            if (bridgeResult.success) {
                return (MiRoleInfo) bridgeResult.value;
            }
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{source}, this, null, false, 651, new Class[]{Parcel.class}, MiRoleInfo.class);
            if (invokeResult.success) {
                return (MiRoleInfo) invokeResult.value;
            }
            return new MiRoleInfo(source);
        }

        @Override
        public MiRoleInfo[] newArray(int size) {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{size}, this, null, false, 652, new Class[]{Integer.TYPE}, Object[].class);
            if (invokeResult.success) {
                return (MiRoleInfo[]) invokeResult.value;
            }
            return new MiRoleInfo[size];
        }
    };

    public MiRoleInfo(Parcel in) {
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleLevel = in.readString();
        this.realmId = in.readString();
        this.realmName = in.readString();
        this.chapter = in.readString();
        // A fresh map receives the entries, loaded with this class's class loader. writeMap of a
        // null map leaves nothing for readMap to add, so the map stays empty.
        this.ext = new HashMap();
        in.readMap(this.ext, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchManager2.invoke(new Object[]{dest, flags}, this, changeQuickRedirect, false, 646, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        // The six strings must precede the map in this order, matching the reads in the Parcel
        // constructor.
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.roleLevel);
        dest.writeString(this.realmId);
        dest.writeString(this.realmName);
        dest.writeString(this.chapter);
        dest.writeMap(this.ext);
    }

    @Override
    public String toString() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 647, new Class[0], String.class);
        if (invokeResult.success) {
            return (String) invokeResult.value;
        }
        // A null field prints as the text null inside the quotes, and ext prints through the map's
        // own toString. For example, roleId "7" appears as roleId='7'.
        StringBuilder builder = TextBuilder.newBuilder("MiRoloInfo{roleId='");
        builder.append(this.roleId).append('\'').append(", roleName='");
        builder.append(this.roleName).append('\'').append(", roleLevel='");
        builder.append(this.roleLevel).append('\'').append(", realmId='");
        builder.append(this.realmId).append('\'').append(", realmName='");
        builder.append(this.realmName).append('\'').append(", chapter='");
        builder.append(this.chapter).append('\'').append(", ext=");
        return builder.append(this.ext).append('}').toString();
    }
}

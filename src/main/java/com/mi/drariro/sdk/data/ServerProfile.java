/*
 * Describes one server endpoint: address, port, an optional proxy address and port, a protocol
 * code and a server-type code. It is a Parcelable, so the parcel constructor and writeToParcel
 * must agree on field order. equals and hashCode cover the same six fields, so profiles work as
 * set or map keys. newProfile yields an equal copy.
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class ServerProfile implements Parcelable {
    public static final Parcelable.Creator<ServerProfile> CREATOR = new Parcelable.Creator<ServerProfile>() {
        @Override // android.os.Parcelable.Creator
        public ServerProfile createFromParcel(Parcel parcel) {
            return new ServerProfile(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ServerProfile[] newArray(int size) {
            return new ServerProfile[size];
        }
    };
    private String mServerIp;
    private int mServerPort;
    /**
     * The proxy fields are only filled by setters, by the parcel or by newProfile. Both
     * field-taking constructors leave the proxy address null and the proxy port 0.
     */
    private String mProxyIp;
    private int mProxyPort;
    private int mProtocol;
    private int mServerType;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public ServerProfile() {
    }

    public int getProtocol() {
        return this.mProtocol;
    }

    public String getProxyIp() {
        return this.mProxyIp;
    }

    public int getProxyPort() {
        return this.mProxyPort;
    }

    public String getServerIp() {
        return this.mServerIp;
    }

    public int getServerPort() {
        return this.mServerPort;
    }

    public int getServerType() {
        return this.mServerType;
    }

    public void setProtocol(int protocol) {
        this.mProtocol = protocol;
    }

    public void setProxyIp(String proxyIp) {
        this.mProxyIp = proxyIp;
    }

    public void setProxyPort(int proxyPort) {
        this.mProxyPort = proxyPort;
    }

    public void setServerIp(String serverIp) {
        this.mServerIp = serverIp;
    }

    public void setServerPort(int serverPort) {
        this.mServerPort = serverPort;
    }

    public void setServerType(int serverType) {
        this.mServerType = serverType;
    }

    /**
     * Defaults the protocol to 1 and the server type to 0.
     */
    public ServerProfile(String serverIp, int serverPort) {
        this.mServerIp = serverIp;
        this.mServerPort = serverPort;
        this.mProtocol = 1;
        this.mServerType = 0;
    }

    public ServerProfile(String serverIp, int serverPort, int protocol, int serverType) {
        this.mServerIp = serverIp;
        this.mServerPort = serverPort;
        this.mProtocol = protocol;
        this.mServerType = serverType;
    }

    /**
     * Source-retention marker with no members. It is dropped at compile time and does nothing at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Protocol {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ServerType {
    }

    /**
     * Read order must match writeToParcel exactly: string, int, string, int, int, int.
     */
    public ServerProfile(Parcel parcel) {
        this.mServerIp = parcel.readString();
        this.mServerPort = parcel.readInt();
        this.mProxyIp = parcel.readString();
        this.mProxyPort = parcel.readInt();
        this.mProtocol = parcel.readInt();
        this.mServerType = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Both IP strings may be null; writeString stores null, and readString returns it as null.
        parcel.writeString(this.mServerIp);
        parcel.writeInt(this.mServerPort);
        parcel.writeString(this.mProxyIp);
        parcel.writeInt(this.mProxyPort);
        parcel.writeInt(this.mProtocol);
        parcel.writeInt(this.mServerType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing with getClass means a subclass instance never equals a plain ServerProfile,
        // even with identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ServerProfile serverProfile = (ServerProfile) obj;
        // Ports and codes are compared directly. The IP strings use Objects.equals, so two null
        // addresses count as equal.
        if (this.mServerPort != serverProfile.mServerPort || this.mProxyPort != serverProfile.mProxyPort || this.mProtocol != serverProfile.mProtocol || this.mServerType != serverProfile.mServerType || !Objects.equals(this.mServerIp, serverProfile.mServerIp) || !Objects.equals(this.mProxyIp, serverProfile.mProxyIp)) {
            return false;
        }
        return true;
    }

    public ServerProfile newProfile() {
        // The four-argument constructor does not take proxy values, so they are copied by hand
        // below. Skipping that would make the copy unequal to the original.
        ServerProfile serverProfile = new ServerProfile(this.mServerIp, this.mServerPort, this.mProtocol, this.mServerType);
        serverProfile.mProxyIp = this.mProxyIp;
        serverProfile.mProxyPort = this.mProxyPort;
        return serverProfile;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal profiles always hash alike.
        return Objects.hash(this.mServerIp, Integer.valueOf(this.mServerPort), this.mProxyIp, Integer.valueOf(this.mProxyPort), Integer.valueOf(this.mProtocol), Integer.valueOf(this.mServerType));
    }

    @Override
    @NonNull
    public String toString() {
        // A null address prints as 'null' inside the quotes.
        return "ServerProfile{mServerIp='" + this.mServerIp + '\'' + ", mServerPort=" + this.mServerPort + ", mProxyIp='" + this.mProxyIp + '\'' + ", mProxyPort=" + this.mProxyPort + ", mProtocol=" + this.mProtocol + ", mServerType=" + this.mServerType + '}';
    }
}

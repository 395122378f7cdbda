/*
 * Builds the candidate server addresses for one client, either from its options or from values
 * kept per APN in the client's key-value store. Every candidate goes through addProfile, which
 * skips null and duplicates, so serverProfiles keeps the order in which entries first arrive.
 * Stored entries use the key prefixes recent_ip_, handshake_ip_set_ and backup_ip_set_ followed by
 * the APN. Expanding a host into ports, and checking a saved port, use only the first two entries
 * of ServerPorts.DEFAULT_PORTS.
 */
package app.jalnedex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.server.ServerPorts;
import com.mi.drariro.kv.KvPreferences;
import com.mi.drariro.kv.KvStoreImpl;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.ServerProfile;
import com.mi.drariro.sdk.data.ServerProfileSet;
import drariro.cache.KvStoreRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ServerAddressProvider {
    public final DrariRoOptions options;
    /**
     * Collections.synchronizedList locks each single call; iterating either list still needs a
     * manual lock on that list.
     */
    public final List<ServerProfile> serverProfiles = Collections.synchronizedList(new ArrayList<>());
    public final List<ServerProfile> fallbackProfiles = Collections.synchronizedList(new ArrayList<>());

    public ServerAddressProvider(@NonNull DrariRoOptions opts) {
        this.options = opts;
    }

    /**
     * contains() relies on ServerProfile.equals, so what counts as a duplicate is decided by that
     * class.
     */
    public final void addProfile(ServerProfile serverProfile) {
        if (serverProfile == null) return;
        if (this.serverProfiles.contains(serverProfile)) return;
        this.serverProfiles.add(serverProfile);
    }

    /**
     * An IP config replaces the plain domain and backup server entirely. Each host is added once
     * per port in the first two entries of ServerPorts.DEFAULT_PORTS.
     */
    public final void collectIpsFromConfig() {
        if (options.getIpConfig() != null) {
            String domain = options.getIpConfig().getDomain();
            if (!TextUtils.isEmpty(domain)) {
                int[] ports = ServerPorts.DEFAULT_PORTS;
                // Only two ports are read, so ServerPorts.DEFAULT_PORTS needs at least two entries.
                for (int index = 0; index < 2; ++index) {
                    int port = ports[index];
                    addProfile(new ServerProfile(domain, port));
                }
            }
            List<ServerProfile> backupIpList = options.getIpConfig().getBackupIpList();
            if (backupIpList != null && backupIpList.size() > 0) {
                Iterator<ServerProfile> iterator = backupIpList.iterator();
                while (iterator.hasNext()) {
                    ServerProfile profile = iterator.next();
                    // Backup entries whose protocol is not 1 are skipped. An entry with a port of
                    // zero or less becomes two profiles, one for each default port; an entry with
                    // a positive port is added with its own port.
                    if (profile.getProtocol() != 1) continue;
                    if (profile.getServerPort() <= 0) {
                        int[] ports = ServerPorts.DEFAULT_PORTS;
                        for (int index = 0; index < 2; ++index) {
                            int port = ports[index];
                            ServerProfile portProfile = profile.newProfile();
                            portProfile.setServerPort(port);
                            addProfile(portProfile);
                        }
                    } else {
                        ServerProfile copy = profile.newProfile();
                        addProfile(copy);
                    }
                }
            }
        } else {
            String domain = options.getDomain();
            if (!TextUtils.isEmpty(domain)) {
                // The domain's two entries are added before the backup server's, so the domain
                // comes first in serverProfiles.
                int[] ports = ServerPorts.DEFAULT_PORTS;
                for (int index = 0; index < 2; ++index) {
                    int port = ports[index];
                    addProfile(new ServerProfile(domain, port));
                }
            }
            String backupServer = options.getBackupServer();
            if (!TextUtils.isEmpty(backupServer)) {
                int[] ports = ServerPorts.DEFAULT_PORTS;
                for (int index = 0; index < 2; ++index) {
                    int port = ports[index];
                    addProfile(new ServerProfile(backupServer, port));
                }
            }
        }
    }

    @Nullable
    public final ServerProfile loadRecentIp(@NonNull String currentApn) {
        KvPreferences store = KvStoreRegistry.getStore(options.getId());
        String key = "recent_ip_" + currentApn;
        ServerProfile profile = (ServerProfile) ((KvStoreImpl) store).getParcelable(key, ServerProfile.CREATOR);
        if (profile == null) return null;
        String serverIp = profile.getServerIp();
        int serverPort = profile.getServerPort();
        int[] ports = ServerPorts.DEFAULT_PORTS;
        boolean knownPort = false;
        for (int index = 0; index < 2; ++index) {
            int port = ports[index];
            if (serverPort == port) {
                knownPort = true;
                break;
            }
        }
        if (!TextUtils.isEmpty(serverIp) && knownPort) return profile;
        return null;
    }

    /**
     * An empty or null ip removes the APN's key, so the next loadRecentIp call returns null;
     * otherwise a new ServerProfile(ip, port) replaces whatever was saved.
     */
    public final void saveRecentIp(@NonNull String currentApn, String ip, int port) {
        KvPreferences store = KvStoreRegistry.getStore(options.getId());
        String key;
        if (TextUtils.isEmpty(ip)) {
            KvStoreImpl storeImpl = (KvStoreImpl) store;
            key = "recent_ip_" + currentApn;
            KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) storeImpl.edit();
            editor.removeKey(key);
            editor.apply();
        } else {
            KvStoreImpl storeImpl = (KvStoreImpl) store;
            key = "recent_ip_" + currentApn;
            ServerProfile profile = new ServerProfile(ip, port);
            KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) storeImpl.edit();
            editor.putParcelableValue(key, profile);
            editor.apply();
        }
    }

    @Nullable
    public final List<ServerProfile> loadHandshakeIps(@NonNull String currentApn) {
        KvPreferences store = KvStoreRegistry.getStore(options.getId());
        String key = "handshake_ip_set_" + currentApn;
        ServerProfileSet profileSet = (ServerProfileSet) ((KvStoreImpl) store).getParcelable(key, ServerProfileSet.CREATOR);
        if (profileSet == null) return null;
        if (profileSet.isEmpty()) return null;
        return profileSet.getAll();
    }

    @Nullable
    public final List<ServerProfile> loadBackupIps(@NonNull String currentApn) {
        KvPreferences store = KvStoreRegistry.getStore(options.getId());
        String key = "backup_ip_set_" + currentApn;
        ServerProfileSet profileSet = (ServerProfileSet) ((KvStoreImpl) store).getParcelable(key, ServerProfileSet.CREATOR);
        if (profileSet == null) return null;
        if (profileSet.isEmpty()) return null;
        return profileSet.getAll();
    }

    /**
     * Collections.shuffle reorders the caller's lists in place. Preferred profiles are all added
     * before any backup profile, so only the order within each group is random. Because addProfile
     * drops duplicates, a profile that appears in both lists keeps its preferred position.
     */
    public final void addShuffledProfiles(@Nullable List<ServerProfile> preferredList, @Nullable List<ServerProfile> backupList) {
        // Profiles without a port are added once for each default port
        if (preferredList != null && preferredList.size() > 0) {
            Collections.shuffle(preferredList);
            Iterator<ServerProfile> iterator = preferredList.iterator();
            while (iterator.hasNext()) {
                ServerProfile profile = iterator.next();
                if (profile.getProtocol() != 1) continue;
                if (profile.getServerPort() <= 0) {
                    int[] ports = ServerPorts.DEFAULT_PORTS;
                    for (int index = 0; index < 2; ++index) {
                        int port = ports[index];
                        ServerProfile portProfile = profile.newProfile();
                        portProfile.setServerPort(port);
                        addProfile(portProfile);
                    }
                } else {
                    ServerProfile copy = profile.newProfile();
                    addProfile(copy);
                }
            }
        }
        // The backup list uses the same protocol-1 filter and the same port expansion as the
        // preferred list.
        if (backupList != null && backupList.size() > 0) {
            Collections.shuffle(backupList);
            Iterator<ServerProfile> iterator = backupList.iterator();
            while (iterator.hasNext()) {
                ServerProfile profile = iterator.next();
                if (profile.getProtocol() != 1) continue;
                if (profile.getServerPort() <= 0) {
                    int[] ports = ServerPorts.DEFAULT_PORTS;
                    for (int index = 0; index < 2; ++index) {
                        int port = ports[index];
                        ServerProfile portProfile = profile.newProfile();
                        portProfile.setServerPort(port);
                        addProfile(portProfile);
                    }
                } else {
                    ServerProfile copy = profile.newProfile();
                    addProfile(copy);
                }
            }
        }
    }

    /**
     * The answer depends on fallbackProfiles alone; entries in serverProfiles do not change it.
     */
    public final boolean hasProfiles() {
        return !fallbackProfiles.isEmpty();
    }
}

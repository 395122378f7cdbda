package com.obrevo.entities;

/**
 * The super resolution library unpacked on this phone: its version, the library to load, the folder
 * and the unpacked .so files with their MD5s (each list joined by the impl's separator).
 */
public class LocalSuperResolutionSoInfo {
    public String version;
    public String loadSoName;
    public String soParendDir;
    public String soFileList;
    public String soFileMD5List;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLoadSoName() {
        return loadSoName;
    }

    public void setLoadSoName(String loadSoName) {
        this.loadSoName = loadSoName;
    }

    public String getSoParendDir() {
        return soParendDir;
    }

    public void setSoParendDir(String soParendDir) {
        this.soParendDir = soParendDir;
    }

    public String getSoFileList() {
        return soFileList;
    }

    public void setSoFileList(String soFileList) {
        this.soFileList = soFileList;
    }

    public String getSoFileMD5List() {
        return soFileMD5List;
    }

    public void setSoFileMD5List(String soFileMD5List) {
        this.soFileMD5List = soFileMD5List;
    }
}

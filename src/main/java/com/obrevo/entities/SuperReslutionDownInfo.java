package com.obrevo.entities;

import java.io.File;

/**
 * A downloaded and unpacked super resolution model: its info and the model file.
 */
public class SuperReslutionDownInfo {
    public SuperResolutionInfo superResolutionInfo;
    public File file;

    public SuperReslutionDownInfo(SuperResolutionInfo superResolutionInfo, File file) {
        this.superResolutionInfo = superResolutionInfo;
        this.file = file;
    }

    public SuperResolutionInfo getSuperResolutionInfo() {
        return superResolutionInfo;
    }

    public File getFile() {
        return file;
    }
}

package com.obrevo.entities;

import java.io.Serializable;

/**
 * The cloud game's request to open or close the microphone, with the audio format it wants.
 */
public class RemoteServerOpenAudioRecordEntity implements Serializable {

    public boolean enable;
    public int sampleRate;
    public int channel;
    public int format;
    public int audioSource;
    public String pkg;
    public boolean pkgFilterArmGameApp;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public boolean isPkgFilterArmGameApp() {
        return pkgFilterArmGameApp;
    }

    public void setPkgFilterArmGameApp(boolean pkgFilterArmGameApp) {
        this.pkgFilterArmGameApp = pkgFilterArmGameApp;
    }

    @Override
    public String toString() {
        return "RemoteServerOpenAudioRecordEntity{" +
                "enable=" + enable +
                ", sampleRate=" + sampleRate +
                ", channel=" + channel +
                ", format=" + format +
                ", audioSource=" + audioSource +
                ", pkg='" + pkg + '\'' +
                ", pkgFilterArmGameApp=" + pkgFilterArmGameApp +
                '}';
    }
}

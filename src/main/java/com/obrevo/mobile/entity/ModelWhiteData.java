package com.obrevo.mobile.entity;

import java.io.Serializable;

/**
 * Decoder and render choices of this device model, from the tenant config.
 */
public class ModelWhiteData implements Serializable {

    public boolean use1080VideoFormat;
    public boolean useHuaweiLowlatency;
    public boolean useOpenGLRender;
    public boolean useFixNDKRendGrayBars;
}

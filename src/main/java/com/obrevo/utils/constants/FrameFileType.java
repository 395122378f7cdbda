/*
 * Enum giving each frame format a name, a file type code and a color format code.
 */
package com.obrevo.utils.constants;

public enum FrameFileType{
    I420("",1,1),
    NV21("",2,2),
    JPEG("JPEG", 3, -1);

    public String name;
    public int fileType;
    public int colorFormat;

    FrameFileType(String name, int fileType, int colorFormat){
        this.name = name;
        this.fileType = fileType;
        this.colorFormat = colorFormat;
    }


    public int getColorFormat() {
        return colorFormat;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Returns "" in place of null, which setName can introduce.
     */
    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * Enum constants are shared across the process, so these setters change the value for every
     * user of that constant.
     */
    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setName(String name) {
        this.name = name;
    }
}

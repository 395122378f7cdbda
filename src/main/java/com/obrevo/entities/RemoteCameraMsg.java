/*
 * Pairs a camera id with a boolean status, which isOpen and setOpen read and write; toString
 * prints both for logging.
 */
package com.obrevo.entities;

public class RemoteCameraMsg {
    public int cameraId;
    public boolean status;

    /**
     * Both fields are public, so these values can later change directly or through the setters.
     */
    public RemoteCameraMsg(int cameraId, boolean status) {
        this.cameraId = cameraId;
        this.status = status;
    }

    @Override
    public String toString() {
        return "RemoteCameraMsg{" +
                "cameraId=" + cameraId +
                ", status=" + status +
                '}';
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isOpen() {
        return status;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setOpen(boolean status) {
        this.status = status;
    }
}

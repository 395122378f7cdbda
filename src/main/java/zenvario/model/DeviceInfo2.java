package zenvario.model;

/** The device as the anti-addiction reports describe it. */
public class DeviceInfo2 {
    public String deviceNo;
    public String imei;
    public String imsi;
    public String oaid;
    public String ua;
}

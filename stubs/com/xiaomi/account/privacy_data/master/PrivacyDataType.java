// Stand-in for the account privacy-data library's PrivacyDataType (not served): the kinds of
// device data the app asks for.
package com.xiaomi.account.privacy_data.master;

public enum PrivacyDataType {
    SUB_ID, SIM_IN_SERVICE, ICCID, IMSI, LINE_1_NUMBER, MCCMNC
}

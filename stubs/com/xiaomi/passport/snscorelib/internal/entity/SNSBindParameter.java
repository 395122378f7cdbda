// Stand-in for the vendor SNS sign-in SDK's SNSBindParameter (not served): what the account server
// answers when a WeChat account is not yet bound, as a plain parcelable holder: the bind page's URL
// and the two cookies that page reads.
package com.xiaomi.passport.snscorelib.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SNSBindParameter implements Parcelable {
    public final String snsBindUrl;
    public final String sns_token_ph;
    public final String sns_weixin_openId;

    public SNSBindParameter(String snsBindUrl, String sns_token_ph, String sns_weixin_openId) {
        this.snsBindUrl = snsBindUrl;
        this.sns_token_ph = sns_token_ph;
        this.sns_weixin_openId = sns_weixin_openId;
    }

    public static final Creator<SNSBindParameter> CREATOR = new Creator<SNSBindParameter>() {
        @Override
        public SNSBindParameter createFromParcel(Parcel source) {
            return new SNSBindParameter(source.readString(), source.readString(), source.readString());
        }

        @Override
        public SNSBindParameter[] newArray(int size) {
            return new SNSBindParameter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(snsBindUrl);
        dest.writeString(sns_token_ph);
        dest.writeString(sns_weixin_openId);
    }
}

/*
 * Fetches the signed-in account's core profile from the passport server on a worker thread, then
 * on the main thread fills a profile page's views from the account's stored user data.
 * doInBackground finds the current account, requests base, bind, extra, setting and family info
 * through XMPassport.f, stores it with UserInfoStore and returns it, or returns null when there is
 * no account, no passport helper or the request fails. onPostExecute reaches the page through the
 * callback, which must be a UserInfoFragment.c_2, and sets name, account name, gender, avatar,
 * masked email and masked phone. It does not read the result it is handed; every shown value comes
 * from getUserData on n_2.q.
 */
package userinfo;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.utils.ResourceUtils2;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.XMPassport;
import com.xiaomi.accountsdk.account.data.Gender;
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.CipherException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.accountmanager.n_2;
import com.xiaomi.passport.ui.page.UserInfoFragment;
import com.xiaomi.passport.ui.settings.AccountPreferenceView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.UserInfoStore;
import passport.AccountPassportHelper;

/**
 * Query user info from Xiaomi server if have logged in. Work must be done in background thread.
 */
public final class QueryUserInfoTask extends AsyncTask<Void, Void, XiaomiUserCoreInfo> {

    private static final String TAG = "QueryUserInfoTask";

    /**
     * Declares no methods; onPostExecute casts any callback to UserInfoFragment.c_2, so that is
     * the only implementation it accepts.
     */
    public interface UserInfoCallback {
    }

    /**
     * Held strongly for the task's whole life; doInBackground uses it for the account lookup, the
     * passport helper and storing the fetched info.
     */
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final UserInfoCallback callback;

    /**
     * A null callback is allowed; onPostExecute then does nothing.
     */
    public QueryUserInfoTask(Context context, UserInfoCallback callback) {
        this.context = context;
        this.callback = callback;

        // the account looked up here is not kept; doInBackground looks it up again
        n_2.q(context).e();
    }

    /**
     * Runs on the worker thread and returns null, after a log line, when no account is found or
     * AccountPassportHelper.get returns null; otherwise the fetched info is returned only after it
     * has been stored.
     */
    @Override
    public final XiaomiUserCoreInfo doInBackground(Void... voids) {
        XiaomiUserCoreInfo xiaomiUserCoreInfo;
        Account lAccount = n_2.q(context).e();
        if (lAccount == null) {
            Log.w(TAG, "no Xiaomi account, skip to query user info");
            return null;
        }

        AccountPassportHelper passportInfo = AccountPassportHelper.get(context);
        // All five info groups are requested together in each attempt.
        final List<XiaomiUserCoreInfo.Flag> flags = new ArrayList<XiaomiUserCoreInfo.Flag>();
        flags.add(XiaomiUserCoreInfo.Flag.BASE_INFO);
        flags.add(XiaomiUserCoreInfo.Flag.BIND_ADDRESS);
        flags.add(XiaomiUserCoreInfo.Flag.EXTRA_INFO);
        flags.add(XiaomiUserCoreInfo.Flag.SETTING_INFO);
        flags.add(XiaomiUserCoreInfo.Flag.FAMILY_INFO);
        if (passportInfo != null) {
            // At most two attempts: only AuthenticationFailureException refreshes the auth token
            // and tries again, and each other listed exception ends the loop at once. If both
            // attempts fail authentication, the token is refreshed twice and the method falls
            // through to return null.
            for (int i = 0; i < 2; i++) {
                try {
                    xiaomiUserCoreInfo = XMPassport.f(passportInfo, flags);
                    // save user info
                    UserInfoStore.save(context, lAccount, xiaomiUserCoreInfo);
                    return xiaomiUserCoreInfo;
                } catch (InvalidResponseException e) {
                    com.xiaomi.accountsdk.utils.b_2.a(TAG, "invalid response when get user info", e);
                    break;
                } catch (CipherException e) {
                    com.xiaomi.accountsdk.utils.b_2.a(TAG, "CipherException when get user info", e);
                    break;
                } catch (IOException e) {
                    com.xiaomi.accountsdk.utils.b_2.a(TAG, "IOException when get user info", e);
                    break;
                } catch (AuthenticationFailureException e) {
                    com.xiaomi.accountsdk.utils.b_2.a(TAG, "auth failure when get user info", e);
                    passportInfo.refreshAuthToken(context);
                    continue;
                } catch (AccessDeniedException e) {
                    com.xiaomi.accountsdk.utils.b_2.a(TAG, "access denied when get user info", e);
                    break;
                }
            }
        } else {
            Log.w(TAG, "passportInfo is null");
        }
        return null;
    }

    /**
     * Runs on the main thread and does nothing when callback is null, the callback's referenced
     * fragment is gone, or fragment.b is null or finishing; when fragment.a is null it finishes
     * fragment.b instead of filling views.
     */
    @Override
    public final void onPostExecute(XiaomiUserCoreInfo xiaomiUserCoreInfo) {
        if (callback != null) {
            // Throws ClassCastException if callback is any UserInfoCallback other than a
            // UserInfoFragment.c_2.
            UserInfoFragment fragment = (UserInfoFragment) ((UserInfoFragment.c_2) callback).a.get();
            if (fragment != null) {
                Activity hostActivity;
                if ((hostActivity = fragment.b) != null && !hostActivity.isFinishing()) {
                    if (fragment.a == null) {
                        fragment.b.finish();
                    } else if (fragment.b != null) {
                        n_2 accountManager = n_2.q(fragment.b);

                        String userName = accountManager.getUserData(fragment.a, "acc_user_name");
                        // An empty or missing stored name is shown as the account_none_user_name
                        // string.
                        if (TextUtils.isEmpty(userName)) {
                            userName = fragment.getString(R.string.account_none_user_name);
                        }

                        fragment.d.setValue(userName);
                        fragment.e.setValue(fragment.a.name);
                        String genderType = accountManager.getUserData(fragment.a, "acc_user_gender");
                        if (TextUtils.isEmpty(genderType)) {
                            genderType = fragment.getString(R.string.account_no_set);
                        } else {
                            String[] genderEntries = fragment.getResources().getStringArray(R.array.account_user_gender_name);
                            // A stored value equal to Gender.MALE.getType() selects entry 0 of
                            // account_user_gender_name, and any other non-empty value selects
                            // entry 1.
                            genderType = genderEntries[genderType.equals(Gender.MALE.getType()) ? 0 : 1];
                        }

                        fragment.f.setValue(genderType);
                        String fileName = accountManager.getUserData(fragment.a, "acc_avatar_file_name");
                        Bitmap oldAvatar;
                        // The previous photo kept in fragment.j is recycled before the new one is
                        // built; fragment.j is replaced once the new photo is ready.
                        if ((oldAvatar = fragment.j) != null) {
                            oldAvatar.recycle();
                        }

                        Context lContext = fragment.getActivity();
                        // read the stored avatar file, if any
                        Bitmap avatar = null;
                        // Reads the whole file named by acc_avatar_file_name from app-private
                        // storage in 1024-byte chunks, closing both streams quietly; a missing
                        // file or read error is only logged and leaves avatar null.
                        if (fileName != null) {
                            try {
                                FileInputStream input = lContext.openFileInput(fileName);
                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                try {
                                    int read;
                                    while ((read = input.read(buffer)) != -1) {
                                        output.write(buffer, 0, read);
                                    }
                                } finally {
                                    try {
                                        output.flush();
                                    } catch (IOException ignored) {
                                    }
                                    try {
                                        output.close();
                                    } catch (IOException ignored) {
                                    }
                                    try {
                                        input.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                byte[] data = output.toByteArray();
                                if (data != null) {
                                    avatar = BitmapFactory.decodeByteArray(data, 0, data.length);
                                }
                            } catch (FileNotFoundException e) {
                                Log.e("BitmapUtils", "File is not found");
                            } catch (IOException e) {
                                Log.e("BitmapUtils", "Read data error");
                            }
                        }
                        // Falls back to the bundled default avatar when there is no file name, the
                        // file could not be read, or its bytes did not decode.
                        if (avatar == null) {
                            avatar = BitmapFactory.decodeResource(lContext.getResources(), R.drawable.passport_default_avatar);
                        }

                        Bitmap photo = null;
                        if (avatar != null) {
                            // Only the bitmap returned by a_2.a is kept, so the decoded source is
                            // recycled right after.
                            photo = com.xiaomi.passport.ui.internal.util.a_2.a(lContext, avatar, lContext.getResources().getDimensionPixelSize(R.dimen.contact_photo_width));
                            avatar.recycle();
                        }

                        fragment.j = photo;
                        // A null photo leaves the image view showing its previous bitmap, while
                        // fragment.j still becomes null.
                        if (photo != null) {
                            fragment.c.setImageBitmap(photo);
                        }

                        String email = accountManager.getUserData(fragment.a, "acc_user_email");
                        AccountPreferenceView emailView = fragment.h;
                        if (TextUtils.isEmpty(email)) {
                            email = fragment.getString(R.string.account_none_bind_info);
                        } else {
                            // Only addresses whose local part and every domain label are word
                            // characters match; any other address, such as one with a dot in the
                            // local part, is shown as stored.
                            Matcher mather = Pattern.compile("^(\\w+)@(\\w+(\\.\\w+)+)$").matcher(email);
                            if (mather.find()) {
                                String name = mather.group(1);
                                String suff = mather.group(2);
                                int leng = name.length();
                                StringBuilder strBuf = new StringBuilder(email.length());

                                // Keeps the first three characters and the last character of the
                                // local part and writes at most three stars for everything
                                // between: abcdefghij becomes abc***j, abcdefg becomes abc***g,
                                // and a local part of four or fewer characters is kept whole.
                                // Reading from email works because the local part starts at index
                                // 0.
                                for (int idx = 0, tailCount = 0; idx < leng; ++idx) {
                                    if (idx >= 3 && idx < leng - 1) {
                                        if (tailCount < 3) {
                                            ++tailCount;
                                            strBuf.append('*');
                                        }
                                    } else {
                                        strBuf.append(email.charAt(idx));
                                    }
                                }

                                strBuf.append("@");
                                // A domain that equals one of these entries is shown in full after
                                // the @.
                                String[] domain = new String[]{
                                        "gmail.com", "aol.com", "outlook.com",
                                        "yahoo.com.cn", "yahoo.com", "hotmail.com",
                                        "163.com", "126.com", "qq.com",
                                        "sina.com", "sina.cn", "sohu.com"};

                                boolean domainIsWhole = false;
                                for (int i = 0; i < domain.length; i++) {
                                    if (suff.equals(domain[i])) {
                                        domainIsWhole = true;
                                        break;
                                    }
                                }
                                // For other domains the text before the last dot keeps only its
                                // first and last characters with one star for each character
                                // between, and the last label is kept: example.org becomes
                                // e*****e.org, and mail.example.com becomes m**********e.com.
                                if (!domainIsWhole) {
                                    String suffix = suff.substring(suff.lastIndexOf("."));
                                    String prefix = suff.substring(0, suff.lastIndexOf('.'));
                                    for (int i = 0; i < prefix.length(); i++) {
                                        if (i > 0 && i < prefix.length() - 1) {
                                            strBuf.append('*');
                                        } else {
                                            strBuf.append(prefix.charAt(i));
                                        }
                                    }
                                    strBuf.append(suffix);
                                } else {
                                    strBuf.append(suff);
                                }

                                email = strBuf.toString();
                            }
                        }

                        emailView.setValue(email);
                        String phone = accountManager.getUserData(fragment.a, "acc_user_phone");
                        AccountPreferenceView accountPreferenceView = fragment.g;
                        if (TextUtils.isEmpty(phone)) {
                            phone = fragment.getString(R.string.account_none_bind_info);
                        } else if (TextUtils.isEmpty(phone)) {
                            phone = String.valueOf(phone);
                        } else {
                            // Numbers of 11 or more characters go to maskRange with 3 and 4, those
                            // of 9 or 10 with 3 and 3, and those of 7 or 8 with 2 and 2; anything
                            // shorter than 7 is shown as stored.
                            int orgLenth = phone.length();
                            if (orgLenth >= 11) {
                                phone = ResourceUtils2.maskRange(phone, 3, 4);
                            } else if (orgLenth <= 10 && orgLenth >= 9) {
                                phone = ResourceUtils2.maskRange(phone, 3, 3);
                            } else if (orgLenth <= 8 && orgLenth >= 7) {
                                phone = ResourceUtils2.maskRange(phone, 2, 2);
                            }
                        }

                        accountPreferenceView.setValue(phone);
                    }
                }
            }
        }
    }
}

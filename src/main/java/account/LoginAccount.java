/*
 * Holds a logged-in account's tokens and profile fields, stored per AccountType in an
 * AES-encrypted file under the app's files directory. load maps a package name to its AccountType,
 * reads and decrypts that type's file from getTokenFile, and passes the JSON text to parseLogin.
 * parseLogin builds the account, stores it in the static instance and writes the same text back
 * through saveToFile. Each method first calls PatchManager2.invoke and, when that reports success,
 * returns its value instead of running its own body.
 */
package account;

import android.text.TextUtils;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.ui.darkmode.AesEncryptor;
import app.ui.darkmode.PackageInfoCache;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginAccount {
	public int retCode;
	public long uuid;
	public String serviceToken;
	public String securityKey;
	public String passToken;
	public String nickname;
	public String headImgUrl;
	public int sex;
	
	/**
	 * parseLogin sets these to whether headimgurl and nickname arrived non-empty; toJson writes
	 * them back unchanged.
	 */
	public boolean hasInnerAvatar;
	public boolean hasInnerNickname;
	
	/**
	 * Shared static slot: set by parseLogin on success, and cleared by load when the token file is
	 * missing or cannot be read.
	 */
	public static LoginAccount instance;
	
	
	public static LoginAccount load(String packageName) {
		InvokeResult result = PatchManager2.invoke(new Object[]{packageName}, (Object)null, null, true, 958, new Class[]{String.class}, LoginAccount.class);
		LoginAccount account;
		if(result.success) {
			account = (LoginAccount)result.value;
		} else {
			// A null or empty package name yields null without touching any token file.
			if(TextUtils.isEmpty(packageName)) {
				account = null;
			} else {
				AccountType type = PackageInfoCache.instance.getAccountType(packageName);
				InvokeResult typeResult = PatchManager2.invoke(new Object[]{type}, (Object)null, null, true, 959, new Class[]{AccountType.class}, LoginAccount.class);
				LoginAccount loaded;
				if(typeResult.success) {
					loaded = (LoginAccount)typeResult.value;
				} else {
					File file1 = getTokenFile(type);
					// A missing file clears instance, so the assignment after this block yields
					// null.
					if(file1 != null && file1.exists()) {
						RandomAccessFile file = null;
						byte[] data;
						String value;
						if(!PatchManager2.invoke(new Object[]{type}, (Object)null, null, true, 964, new Class[]{AccountType.class}, Void.TYPE).success) {
							File file2 = getTokenFile(type);
							if(file2.exists()) {
								try {
									file = new RandomAccessFile(file2, "r");
									data = new byte[(int)file.length()];
									file.read(data);
									// Decrypts with the same fixed key that saveToFile encrypts
									// with, so the two must change together.
									data = AesEncryptor.decrypt(data, "TOKEN_KEY_16BYTE".getBytes());
									value = new String(data, "utf-8");
									// parseLogin also sets instance itself and rewrites this same
									// file with the decrypted JSON.
									instance = parseLogin(value, type);
								} catch (Exception e) {
									// Any read, decrypt or JSON failure leaves no account rather
									// than throwing to the caller.
									instance = null;
								} finally {
									try {
										file.close();
									} catch (Exception e) {
									}
								}
							}
						}
					} else {
						instance = null;
					}
					loaded = instance;
				}
				account = loaded;
			}
		}
		return account;
	}
	
	public static File getTokenFile(AccountType type) {
		InvokeResult result = PatchManager2.invoke(new Object[]{type}, (Object)null, null, true, 963, new Class[]{AccountType.class}, File.class);
		// The default name joins ".migame", "drariro_" and the type's ordinal, so ordinal 2 gives
		// ".migamedrariro_2" in the files directory; GameSdk.appContext must already be set.
		return result.success?(File)result.value: new File(GameSdk.appContext.getFilesDir(), new StringBuilder(".migame").append("drariro_").append(type.ordinal()).toString());
	}
	
	public static LoginAccount parseLogin(String data, AccountType type) {
		InvokeResult result = PatchManager2.invoke(new Object[]{data, type}, (Object)null, null, true, 961, new Class[]{String.class, AccountType.class}, LoginAccount.class);
		if(result.success) {
			return(LoginAccount)result.value;
		} else if(TextUtils.isEmpty(data)) {
			return null;
		} else {
			try {
				JSONObject json = new JSONObject(data);
				LoginAccount login = new LoginAccount();
				// optInt and optString give 0 and an empty string for missing keys, so a partial
				// object still parses.
				login.retCode = json.optInt("retCode");
				login.uuid = json.optLong("uuid");
				login.serviceToken = json.optString("serviceToken");
				login.securityKey = json.optString("securityKey");
				login.passToken = json.optString("passToken");
				login.nickname = json.optString("nickname");
				// The key is lowercase "headimgurl", matching the key toJson writes.
				login.headImgUrl = json.optString("headimgurl");
				login.sex = json.optInt("sex");
				login.hasInnerAvatar = !TextUtils.isEmpty(login.headImgUrl);
				login.hasInnerNickname = !TextUtils.isEmpty(login.nickname);
				instance = login;
				saveToFile(data, type);
				return login;
			} catch (Exception e) {
				// Malformed JSON returns null and leaves both instance and the file untouched.
				return null;
			}
		}
	}
	
	public static void saveToFile(String json, AccountType type) {
		if(PatchManager2.invoke(new Object[]{json, type}, (Object)null, null, true, 962, new Class[]{String.class, AccountType.class}, Void.TYPE).success) {
			return;
		}
		File file = getTokenFile(type);
		if(file == null) {
			return;
		}
		RandomAccessFile raf = null;
		try {
			byte[] data = AesEncryptor.encrypt(json.getBytes("utf-8"), "TOKEN_KEY_16BYTE".getBytes());
			raf = new RandomAccessFile(file, "rw");
			raf.write(data);
			// Drop leftover bytes of a longer previous file
			raf.setLength(data.length);
		} catch (Exception e) {
			try {
				raf.close();
			} catch (Exception e1) {
			}
		} finally {
			try {
				raf.close();
			} catch (Exception e2) {
			}
		}
		
	}
	
	public final String toJson() {
		InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 957, new Class[0], String.class);
		return result.success? (String)result.value: new JSONObject() {
			{
				try {
					this.put("retCode", LoginAccount.this.retCode);
					this.put("uuid", LoginAccount.this.uuid);
					this.put("serviceToken", LoginAccount.this.serviceToken);
					this.put("securityKey", LoginAccount.this.securityKey);
					this.put("passToken", LoginAccount.this.passToken);
					this.put("nickname", LoginAccount.this.nickname);
					this.put("headimgurl", LoginAccount.this.headImgUrl);
					this.put("sex", LoginAccount.this.sex);
					// loginStatus is always 0, and hasInnerSex and isSetGuide are always false,
					// whatever the account holds.
					this.put("loginStatus", 0);
					this.put("hasInnerAvatar", LoginAccount.this.hasInnerAvatar);
					this.put("hasInnerNickname", LoginAccount.this.hasInnerNickname);
					this.put("hasInnerSex", false);
					this.put("isSetGuide", false);
				} catch (JSONException e) {
				}
				
			}
		}.toString();
	}
}

/*
 * Interface that exposes a connection's state code, its primary and secondary Secret values, its
 * status info, a device info string and the DrariRoOptions used to start it.
 */
package app.drariro;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.data.DrariRoOptions;

import drariro.secret.Secret;

public interface ConnectionInfo {

	int getState();

	@NonNull
	Secret getPrimaryConnection();

	/**
	 * 获取启动连接的参数配置
	 *
	 * @return {@link DrariRoOptions}
	 */
	@NonNull
	DrariRoOptions getOptions();

	@NonNull
	Secret getSecondaryConnection();

	@NonNull
	Secret getStatusInfo();

	@NonNull
	String getDeviceInfo();

}

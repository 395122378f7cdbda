package com.xiaomi.tinygame.base.upgrade;

import com.mi.network.data.DataType;

/**
 * Holds the request it was created for.
 */
class UpgradeRequestCallback implements DataType<String> {
	public final UpgradeRequestFunction owner;

	public UpgradeRequestCallback(UpgradeRequestFunction owner) {
		this.owner = owner;
	}
}

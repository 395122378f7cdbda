package com.xiaomi.tinygame.base.upgrade;

import com.mi.network.data.DataType;

/**
 * Holds the request it was created for.
 */
class UpgradeManager$6$2 implements DataType<String> {
	public final UpgradeRequest owner;

	public UpgradeManager$6$2(UpgradeRequest owner) {
		this.owner = owner;
	}
}

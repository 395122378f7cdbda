/*
 * Orders server lines by ascending ping result, so sorting puts the lowest ping first.
 */
package app.control;

import com.obrevo.measurenetwork.entity.ServerLineEntity;

import java.util.Comparator;

public final class PingComparator implements Comparator<ServerLineEntity>{
	
	@Override
	public final int compare(final ServerLineEntity o1, final ServerLineEntity o2) {
		return o1.getPingResult() - o2.getPingResult();
	}
}

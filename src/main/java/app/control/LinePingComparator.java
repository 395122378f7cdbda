package app.control;

import com.obrevo.measurenetwork.entity.ServerLineEntity;

import java.util.Comparator;

/**
 * Orders measured lines by ping time, fastest first, so GameAdapter takes the first one.
 */
public final class LinePingComparator implements Comparator<ServerLineEntity> {

    @Override
    public int compare(ServerLineEntity a, ServerLineEntity b) {
        return Integer.compare(a.getPingResult(), b.getPingResult());
    }
}

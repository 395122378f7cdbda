package protocol;

import android.view.MotionEvent;
import com.obrevo.utils.prototol.IGameLife;

/**
 * Decides when a touch is reported.
 */
public interface ReportTouchIntervalProtocol extends IGameLife {

    boolean canReport(MotionEvent motionEvent);
}

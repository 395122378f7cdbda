package alert;

import java.util.ArrayList;
import java.util.List;

/**
 * How an anti-addiction alert is worded and styled: its title, its content segments in order, and
 * its button.
 */
public final class AlertConfig {
    public AlertTextStyle titleStyle;
    public List<AlertTextStyle> segments = new ArrayList<>();
    public AlertTextStyle buttonStyle;
}

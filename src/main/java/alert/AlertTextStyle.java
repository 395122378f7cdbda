package alert;

/**
 * One styled piece of an anti-addiction alert: a title or button (text) or a content segment
 * (content), with its colour as a "#rrggbb" string and whether it is bold.
 */
public final class AlertTextStyle {
    public String text;
    public String content;
    public String color;
    public boolean bold;
}

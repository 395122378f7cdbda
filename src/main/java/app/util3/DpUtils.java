package app.util3;

/**
 * The session part of a report (ReportData.session): each report gets its own; no field of it is
 * read or written by the reports that carry it.
 */
public final class DpUtils {
}

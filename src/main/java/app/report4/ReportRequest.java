package app.report4;

import java.util.ArrayList;
import java.util.List;

import app.net2.Settings2;

/** The body of a log report: the entries sent in one request, serialized with Gson. */
public final class ReportRequest {
    public List<Settings2> items = new ArrayList<>();
}

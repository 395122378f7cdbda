package app.report2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import report.ReportManager;

/**
 * The statistics report as StatReporter sends it (channel "xmsdk", a GET query string): every
 * field is one key=value pair, values URL-encoded, empty ones left out, and the nested session
 * ("ext") flattened to its JSON text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmsReportDataTest {

    @After
    public void tearDown() {
        ReportManager.instance = null;
    }

    @Test
    public void queryStringIsFlatAndSkipsEmptyValues() {
        Application app = ApplicationProvider.getApplicationContext();
        ReportManager.instance = new ReportManager(app);
        XmsReportData data = new XmsReportData(app);
        data.numericId = "42";
        data.bidSeed = "a b";
        data.timestamp = "";

        String query = data.toString();

        assertTrue(query, query.contains("channel=xmsdk"));
        assertTrue(query, query.contains("numericId=42"));
        assertTrue(query, query.contains("bidSeed=a+b"));
        assertTrue(query, query.contains("ext=%7B%7D"));
        assertFalse(query, query.contains("time="));
        assertFalse(query, query.contains("&&"));
        assertFalse(query, query.startsWith("&") || query.endsWith("&"));
    }
}

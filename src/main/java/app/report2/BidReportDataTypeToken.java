/*
 * Captures Map<String, String> as a Gson TypeToken for BidReportData.toString.
 */
package app.report2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class BidReportDataTypeToken extends TypeToken<Map<String, String>> {}

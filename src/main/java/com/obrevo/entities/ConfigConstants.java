package com.obrevo.entities;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Constants shared by the SDK's config handling.
 */
public class ConfigConstants {

    public static final class DataFormat {
        /** Down to the millisecond, for file names of received data. */
        public static final SimpleDateFormat ALL_TIME = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
    }
}

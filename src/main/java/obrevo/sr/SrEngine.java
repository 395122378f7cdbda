/*
 * The contract both engine classes share: call init with library paths first, then loadEngine.
 */
package obrevo.sr;

import com.obrevo.mobile.entity.ObrevoSRInitResult;

public interface SrEngine {
    ObrevoSRInitResult init(String soDirPath,
                                   String adspPath);
    boolean loadEngine (String sRPath);
    }

package com.obrevo.entities;

/**
 * The steps of getting the super resolution models, in order; only logged.
 */
public enum SuperResolutionStep {
    pre,
    check_dir,
    request_main,
    request_backup,
    request_fail,
    decrypt,
    parse_json,
    download,
    check_download,
    end
}

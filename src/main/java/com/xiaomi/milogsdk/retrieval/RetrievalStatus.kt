package com.xiaomi.milogsdk.retrieval

/**
 * The steps and outcomes of a log retrieval, as reported to the app store that asked for the logs.
 * Codes from 4000 up are failures; the ones below are progress.
 */
enum class RetrievalStatus(val code: Int) {
    RETRIEVAL_START(1000),
    ZIP_FINISH(1001),
    WRITE_TO_MARKET_FINISH(1002),
    RETRIEVAL_SUCCESS(2000),
    RETRIEVAL_FAILED(4000),
    BAD_PARAMETERS(4001),
    REPLAY_CHECK_FAILED(4002),
    ZIP_FAIL(4003),
    WRITE_TO_MARKET_FAIL(4004),
    NO_MARKET_URI(4005)
}

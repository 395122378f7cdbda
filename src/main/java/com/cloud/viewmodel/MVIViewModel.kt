package com.cloud.viewmodel

/**
 * Shared size for flow buffers in this file, counted in pending values.
 */
private const val FLOW_BUFFER_CAPACITY = 64

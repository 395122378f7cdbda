package http

/**
 * The holder of the HTTP clients' SSL parameters; AbstractHttpClient.createOkHttpBuilder takes it
 * up and uses no member of it.
 */
object SSLParamsUtils

/*
 * Copies the routed page extras from the target activity's intent into its link type, title, link
 * and source-app fields, keeping each field's current value when an extra is missing, and asks the
 * router for a serialization service first.
 */
package com.zennorio.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import app.route.RouterHelper

class `MiWebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = RouterHelper.getInstance().navigation(SerializationService::class.java) as SerializationService?
        val substitute = target as MiWebViewActivity
        substitute.from = substitute.intent.getIntExtra("key_page_link_type", substitute.from)
        // The extras bundle is checked for null before reading a string from it; with no bundle at
        // all, title, url and fromApp all keep their current values.
        substitute.title = if (null == substitute.intent.extras) substitute.title else substitute.intent.extras!!.getString("key_page_title", substitute.title)
        substitute.url = if (null == substitute.intent.extras) substitute.url else substitute.intent.extras!!.getString("key_page_link", substitute.url)
        substitute.fromApp = if (null == substitute.intent.extras) substitute.fromApp else substitute.intent.extras!!.getString("key_from_app", substitute.fromApp)
    }
}

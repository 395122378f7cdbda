/*
 * Copies three launch extras from a RouterActivity's intent into its fields each time inject runs.
 * The two boolean extras fall back to the field's current value when missing, while the parcelable
 * extra becomes null when absent.
 */
package com.cloud.mobilecloud.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.router.mobile.SchemeGameBean

public class `RouterActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The target must be a RouterActivity, otherwise the cast throws ClassCastException.
    val substitute = target as RouterActivity
    substitute.reLaunchGame = substitute.intent.getBooleanExtra("reLaunchGame", substitute.reLaunchGame)
    substitute.changeAccountIntentExtra = substitute.intent.getBooleanExtra("change_account", substitute.changeAccountIntentExtra)
    substitute.mRouterSchemeDataInfo = substitute.intent.getParcelableExtra<SchemeGameBean>("key_scheme_game")
  }
}

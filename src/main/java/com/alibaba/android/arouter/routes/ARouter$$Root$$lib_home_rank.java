/*
 * Maps group "recommend" to its group class; only the class is stored, so the six routes are added
 * by that class's loadInto, not here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$lib_home_rank implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("recommend", ARouter$$Group$$recommend.class);
  }
}

/*
 * Injects the "summary" intent extra into UserSummaryActivity's summary field, and keeps the
 * field's current value when there are no extras or the key is missing.
 */
package com.zalvodex.mobile.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserSummaryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserSummaryActivity substitute = (UserSummaryActivity)target;
    substitute.summary = substitute.getIntent().getExtras() == null ? substitute.summary : substitute.getIntent().getExtras().getString("summary", substitute.summary);
  }
}

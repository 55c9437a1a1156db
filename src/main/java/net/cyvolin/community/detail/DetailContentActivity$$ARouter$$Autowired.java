/*
 * Copies the "blogId" string extra from a DetailContentActivity's launching intent into that
 * activity's blogId field when ARouter injects it.
 */
package net.cyvolin.community.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DetailContentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DetailContentActivity substitute = (DetailContentActivity)target;
    // With no extras the field keeps its current value, and with extras but no "blogId" key
    // getString falls back to that same value.
    substitute.blogId = substitute.getIntent().getExtras() == null ? substitute.blogId : substitute.getIntent().getExtras().getString("blogId", substitute.blogId);
  }
}

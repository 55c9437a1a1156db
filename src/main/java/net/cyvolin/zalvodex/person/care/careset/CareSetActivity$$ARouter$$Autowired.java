/*
 * When ARouter injects into a CareSetActivity, this copies the "vehicleid" and "platenumber"
 * string extras from its launch intent into the activity's vehicleId and plateNumber fields.
 */
package net.cyvolin.zalvodex.person.care.careset;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CareSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CareSetActivity substitute = (CareSetActivity)target;
    // If the intent has no extras bundle, or the key is missing, the field keeps its current value
    // instead of becoming null.
    substitute.vehicleId = substitute.getIntent().getExtras() == null ? substitute.vehicleId : substitute.getIntent().getExtras().getString("vehicleid", substitute.vehicleId);
    substitute.plateNumber = substitute.getIntent().getExtras() == null ? substitute.plateNumber : substitute.getIntent().getExtras().getString("platenumber", substitute.plateNumber);
  }
}

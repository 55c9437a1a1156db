/*
 * Copies the "vehicleInfo" and "isChange" intent extras into the matching public fields of the
 * activity passed to inject. It casts the target, so any other object type throws
 * ClassCastException.
 */
package net.cyvolin.vehicle.brandmodel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

public class VehicleBrandSeriesModelMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleBrandSeriesModelMainActivity substitute = (VehicleBrandSeriesModelMainActivity)target;
    // A missing extra sets vehicleInfo to null, while a missing isChange leaves the field's
    // current value in place.
    substitute.vehicleInfo = substitute.getIntent().getParcelableExtra("vehicleInfo");
    substitute.isChange = substitute.getIntent().getBooleanExtra("isChange", substitute.isChange);
  }
}

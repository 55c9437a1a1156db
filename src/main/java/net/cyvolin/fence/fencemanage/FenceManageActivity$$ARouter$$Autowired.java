package net.cyvolin.fence.fencemanage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FenceManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FenceManageActivity substitute = (FenceManageActivity)target;
    // Absent extras or keys keep the current value. A null vehicleId stays empty, so initData
    // falls back to the "key_" extras.
    substitute.vehicleId = substitute.getIntent().getExtras() == null ? substitute.vehicleId : substitute.getIntent().getExtras().getString("vehicleid", substitute.vehicleId);
    substitute.plateNumber = substitute.getIntent().getExtras() == null ? substitute.plateNumber : substitute.getIntent().getExtras().getString("platenumber", substitute.plateNumber);
    substitute.isCare = substitute.getIntent().getBooleanExtra("iscare", substitute.isCare);
  }
}

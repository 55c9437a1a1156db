/*
 * Fills a MainActivity's two advert fields from the parcelable extras advInfo and advInfo_splash
 * of its launching intent. ARouter inject, called from MainActivity.onCreate, passes the activity
 * in as target, and an absent extra leaves its field null.
 */
package net.cyvolin.zalvodex;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import com.zalvodex.mobile.advertisement.entity.AdvertInfo;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MainActivity substitute = (MainActivity)target;
        substitute.advertInfo = substitute.getIntent().getParcelableExtra("advInfo");
        substitute.splashAdvertInfo = substitute.getIntent().getParcelableExtra("advInfo_splash");
    }
}

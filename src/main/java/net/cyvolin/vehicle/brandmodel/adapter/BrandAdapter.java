/*
 * Binds vehicle brands to list rows with a logo, a name, a selection marker and an alphabetical
 * group header, and finds the first row for an index letter. The header letter is the uppercased
 * first character of each brand's spelling. It is shown only when the previous row's spelling
 * starts with a different letter, so the data is expected in spelling order.
 */
package net.cyvolin.vehicle.brandmodel.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vehicle.CarLogo;

import java.util.Locale;

import net.cyvolin.api.vehicle.entity.VehicleBrand;
import net.cyvolin.vehicle.R;

import app.support.GlideHelper;

public class BrandAdapter extends BaseQuickAdapter<VehicleBrand, BaseViewHolder> {
    /**
     * -1 matches no layout position, so no row is marked until setSelectedPosition is called.
     */
    public int selectedPosition = -1;

    public BrandAdapter() {
        super(R.layout.vehicle_item_fragment_brand);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VehicleBrand brand) {
        baseViewHolder.setText(R.id.tv_item_brand_name, brand.getBrandname());
        GlideHelper.with(getContext())
                .load(CarLogo.getLogoUrl(brand.getBrandspell()))
                .placeholder(R.drawable.res_pic_car_empty)
                .error(R.drawable.res_pic_car_empty)
                .dontAnimate()
                .into((android.widget.ImageView) baseViewHolder.getView(R.id.iv_item_brand_icon));

        int image = R.drawable.res_care_edit_right;
        if(selectedPosition==baseViewHolder.getLayoutPosition()){
            image= R.drawable.vehicle_my_navigation_list_select;
        }
        baseViewHolder.setImageResource(R.id.iv_item_brand_series, image);
        // A brand named exactly 其他 gets no logo and the fixed header #, whatever row comes before
        // it.
        if("其他".equals(brand.getBrandname())){
            baseViewHolder.setGone(R.id.iv_item_brand_icon, true);
            baseViewHolder.setText(R.id.tv_item_brand_catalog, "#");
            baseViewHolder.setVisible(R.id.tv_item_brand_catalog, true);

        }else {
            baseViewHolder.setVisible(R.id.iv_item_brand_icon, true);

            if (!TextUtils.isEmpty(brand.getBrandspell())) {
                String alpha = brand.getBrandspell().subSequence(0, 1).toString().toUpperCase(Locale.getDefault());
                // Example: spellings aodi, baoma, benchi at positions 0 to 2 give headers A, B and
                // then none, because baoma also starts with B.
                if (baseViewHolder.getLayoutPosition() > 0 && getData().get(baseViewHolder.getLayoutPosition() - 1).getBrandspell() != null && getData().get(baseViewHolder.getLayoutPosition() - 1).getBrandspell().toUpperCase(Locale.getDefault()).startsWith(alpha)) {
                    baseViewHolder.setGone(R.id.tv_item_brand_catalog, true);
                } else {
                    baseViewHolder.setText(R.id.tv_item_brand_catalog, alpha);
                    baseViewHolder.setVisible(R.id.tv_item_brand_catalog, true);
                }
            } else {
                baseViewHolder.setGone(R.id.tv_item_brand_catalog, true);
            }
        }
    }
    /**
     * Returns the first index whose uppercased spelling initial equals letter, or -1 if none does.
     * letter is compared as given, so a lowercase a finds nothing.
     */
    public int findPositionByLetter(String letter){
        for (int i=0;i<getItemCount();i++)
        {
            VehicleBrand brand = getItem(i);
            if (brand != null&&!TextUtils.isEmpty(brand.getBrandspell())&&brand.getBrandspell().length()>=1&&brand.getBrandspell().subSequence(0, 1).toString().toUpperCase(Locale.getDefault()).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only stores the index; rows show the new marker when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

/*
 * Shows a bottom-sheet list of the vehicles stored in the current session and reports the one the
 * user taps. selectVehicle builds the dialog and fills a VehicleSelectAdapter with the session
 * vehicles and the caller's current id. On a tap it moves the check mark, calls the listener, then
 * closes the sheet; the cancel button only closes it.
 */
package net.cyvolin.vehicle.iprovider;

import app.storage.SessionManager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Arrays;

import net.cyvolin.base.IProvider.IVehicleService;
import net.cyvolin.database.entity.SessionInfoBean;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import net.cyvolin.vehicle.R;

import com.chad.library.adapter.base.listener.OnItemClickListener;

@Route(path = "/vehicle/service", name = "车辆相关服务")
public class ImplVehicleService implements IVehicleService {
    public Context appContext;

    @Override
    public void selectVehicle(Context context, String currentVehicleId, VehicleSelectListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.vehicle_dialog_select_vehicle);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The adapter starts with the caller's id checked; a null or unmatched id leaves every row
        // unchecked.
        VehicleSelectAdapter vehicleAdapter = new VehicleSelectAdapter(currentVehicleId);
        SessionInfoBean sessionInfo = SessionManager.getInstance().getSession();
        // With no session or no vehicle array, the list stays empty.
        if (sessionInfo != null && sessionInfo.getVehicles() != null) {
            vehicleAdapter.setList(Arrays.asList(sessionInfo.getVehicles()));
        }
        vehicleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                SessionVehicleInfoBean pickedVehicle = vehicleAdapter.getItem(position);
                vehicleAdapter.setSelectedVehicleId(pickedVehicle.getVehicleid());
                // Redraws the rows so the check follows the tapped vehicle's id.
                vehicleAdapter.notifyDataSetChanged();

                if (listener != null) {
                    listener.onVehicleSelect(pickedVehicle);
                }

                // Dismissal comes after the callback, and a null listener still gets the sheet
                // closed.
                dialog.dismiss();
            }
        });
        RecyclerView recyclerVehicleList = dialog.findViewById(R.id.recycler_vehicle);
        recyclerVehicleList.setAdapter(vehicleAdapter);
        dialog.show();
    }

    @Override
    public void init(Context context) {
        // Keeps the context handed in at initialization; selectVehicle uses the caller's context
        // instead.
        appContext = context;
    }
}

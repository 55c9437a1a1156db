// Stand-in for the map SDK's Inputtips: input tips come from its maker's servers, which can't be had; this one offers the places of the plain place table (PlaceTable) whose name holds the typed words, the query's city first (only it, when the query is limited to it), and answers on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    /** as many tips as the SDK gives at most */
    private static final int MAX_TIPS = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String keyword = query.getKeyword();
        List<Tip> tips = new ArrayList<>();
        int code = AMapException.CODE_AMAP_SUCCESS;
        if (TextUtils.isEmpty(keyword)) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            List<Tip> elsewhere = new ArrayList<>();
            for (PlaceTable.Place place : PlaceTable.places()) {
                if (!place.named(keyword)) continue;
                if (place.inCity(query.getCity())) tips.add(place.toTip());
                else if (!query.getCityLimit()) elsewhere.add(place.toTip());
            }
            tips.addAll(elsewhere);
            if (tips.size() > MAX_TIPS) tips = new ArrayList<>(tips.subList(0, MAX_TIPS));
        }
        List<Tip> answer = code == AMapException.CODE_AMAP_SUCCESS ? tips : null;
        int rCode = code;
        main.post(() -> {
            if (listener != null) listener.onGetInputtips(answer, rCode);
        });
    }
}

/*
 * Edits one footprint: a name entry, a date entry and a RecyclerView of text and image items shown
 * through TourRecordContentEditJsonAdapter. Tapping the name opens a text editor for a result
 * under nameRequestCode. When that result returns, applyName updates the entry's subtitle and
 * tells the host's ContentEditCallback. Image results under request codes 256 or 512 upload the
 * first selected file while a progress dialog shows. The host callback is taken in onAttach and
 * dropped in onDetach, and views are looked up only in onViewCreated, so click handling relies on
 * that order.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zalvodex.mobile.BaseEditTextResultActivity;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.imageselection.fragment.ImageSelectOptionsDialogFragment;
import com.zalvodex.mobile.tourrecord.adapter.TourRecordContentEditJsonAdapter;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.utils.DeviceIdStore;
import com.zalvodex.mobile.utils.FileUploadUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.view.DatePickerDialog;
import com.zalvodex.mobile.view.OnDateSetListener;
import com.zalvodex.mobile.widget.EntrySettingView;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class ContentEditJsonFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the name editor; onActivityResult tells it apart from the image result
     * codes 256 and 512.
     */
    private final int nameRequestCode = 7001;

    /**
     * Set only when the host activity implements ContentEditCallback and cleared in onDetach, so
     * each use checks for null first.
     */
    private ContentEditCallback listener;

    private View titleBar;

    private View rootLayout;

    private View tipView;

    private View deleteButton;

    private EntrySettingView nameSetting;

    private EntrySettingView timeSetting;

    private RecyclerView contentList;

    private DatePickerDialog datePicker;

    private OnDateSetListener dateSelectListener;

    private ImageSelectOptionsDialogFragment imageOptionsDialog;

    TourRecordContentEditJsonAdapter adapter;

    LocationInfo location;

    public ContentEditJsonFragment() {
        // Required empty public constructor
    }

    /**
     * 日期控件弹出
     */
    private void showDatePicker(OnDateSetListener listener, EntrySettingView view) {
        onHideSoftInput();
        // With no listener given, a TimeSelectionListener bound to this fragment and the target
        // view is built for this call only; it is not stored back into the field.
        if (listener == null)
            listener = new TimeSelectionListener(this, view);
        // The dialog is created once and then reused, while the start year and the initial date
        // (now) are applied again on every show.
        if (datePicker == null)
            datePicker = new DatePickerDialog();
        datePicker.setStartYear(1970);
        datePicker.show(getActivity(), new Date(), listener, "该时间为您旅游该景点的时间，并且路书将以该时间排列足迹点的先后顺序。");
    }

    /**
     * 更新地点名称
     */
    private boolean applyName(String name) {
        // Accepts a name only if it is non-empty and, once trimmed, differs from the default hint.
        // For example, "  Lake  " sets the subtitle to "Lake", turns it black and reports "Lake"
        // to the host. Any other input restores the hint in gray and returns false without
        // notifying the host.
        if (!TextUtils.isEmpty(name) && !getString(R.string.tour_footprint_et_default_name_hint).equals(name.trim())) {
            nameSetting.setSubTitleTxt(name.trim());
            nameSetting.setSubTitleColor(getResources().getColor(R.color.TextBlack));
            if (listener != null) listener.onLocationNameChanged(name.trim());
            return true;
        } else {
            nameSetting.setSubTitleTxt(getString(R.string.tour_footprint_et_default_name_hint));
            nameSetting.setSubTitleColor(getResources().getColor(R.color.theme_gray_999999));
            return false;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Both request codes are handled the same way, as image selection results.
                case 256:
                case 512:
                    if (data != null) {
                        ArrayList<String> imgList = data.getStringArrayListExtra("select_image_result");
                        //声明一个storage路径变量
                        final String storagePath = "tour/pic/" + DeviceIdStore.encode(UUID.randomUUID().toString()) + ".jpg";
                        ProgressDialogUtils.showProgress(getActivity());
                        // Only the first selected path is uploaded, to a path under tour/pic/
                        // named by a random UUID passed through DeviceIdStore.encode. The full
                        // list goes to ImageUploadCallback together with this fragment.
                        FileUploadUtils.upload(getActivity(), 3, storagePath, "", imgList.get(0), new ImageUploadCallback(this, imgList));

                    }
                    break;
                case nameRequestCode: //景点名称
                    if (data != null) {
                        // The result is trimmed before applyName, so a name made only of spaces
                        // becomes empty and is rejected. location keeps its old name unless the
                        // name is accepted and a location is set.
                        String name = data.getStringExtra("result").trim();
                        if (applyName(name) && location != null) {
                            location.setName(name);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new options dialog is created on each attach, so it never outlives its host.
        imageOptionsDialog = new ImageSelectOptionsDialogFragment();
        if (activity instanceof ContentEditCallback) {
            listener = (ContentEditCallback) activity;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.esViewName:
                // While the subtitle still shows the default hint, the editor opens with no
                // prefilled text; otherwise it starts from the current name.
                String hint = nameSetting.getSubTitleTxt().equals(getString(R.string.tour_footprint_et_default_name_hint)) ? null : nameSetting.getSubTitleTxt();
                startActivityForResult(BaseEditTextResultActivity.createIntent(getActivity(), "地点名称", hint, 20, null, false), nameRequestCode);
                break;
            case R.id.esViewDate:
                showDatePicker(dateSelectListener, timeSetting);
                break;
            case R.id.ibPicture:
                // The dialog is shown through the child fragment manager, using this fragment's
                // simple class name as its tag.
                imageOptionsDialog.showOptions(getChildFragmentManager(), getClass().getSimpleName());
                break;
            case R.id.ibKeyboard:
                onHideSoftInput();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tourrecord_content_edit, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared first so that no callback reaches an activity this fragment has left.
        listener = null;
        // Cancels Glide requests tied to the content list view.
        Glide.clear(contentList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.titleBar);
        rootLayout = view.findViewById(R.id.root);
        tipView = view.findViewById(R.id.tipsView);
        deleteButton = view.findViewById(R.id.ibDelete);
        nameSetting = (EntrySettingView) view.findViewById(R.id.esViewName);
        timeSetting = (EntrySettingView) view.findViewById(R.id.esViewDate);
        timeSetting.setOnClickListener(this);
        nameSetting.setOnClickListener(this);
        contentList = (RecyclerView) view.findViewById(R.id.content_list);
        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reports zero items while it holds no list.
        adapter = new TourRecordContentEditJsonAdapter(getActivity());
        contentList.setAdapter(adapter);

        view.findViewById(R.id.ibKeyboard).setOnClickListener(this);
        view.findViewById(R.id.ibPicture).setOnClickListener(this);
    }

}

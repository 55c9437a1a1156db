/*
 * Shows a single image and lets the user either replace it or view it larger. Arguments read in
 * onViewCreated supply the initial URL, which is loaded through Glide with a crop transform, and
 * whether the image is editable. Tapping the image or its placeholder opens one of two things: a
 * PortraitSelectorFragment whose listener points back at this fragment, or a preview dialog. A
 * result for request 100 delivers image bytes that become selectedBitmap and replace the shown
 * image. onViewCreated creates the selector that onClick uses, so it must run before any tap.
 */
package com.zalvodex.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.me.PortraitSelectorFragment;
import com.zalvodex.mobile.utils.BitmapCropper;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.utils.glide.GlideCropTransform;
import com.zalvodex.mobile.view.ActionSheetDialog;

import app.support.GlideHelper;

/**
 * 上传图片Fragment
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class UploadImageFragment extends BaseFragment implements View.OnClickListener {

	private ImageView photoView;
	private TextView placeholderText;
	private PortraitSelectorFragment portraitSelector;
	// Bitmap from the most recent crop result. While it is null, the preview falls back to
	// imageUrl.
	private Bitmap selectedBitmap;
	private int fileType;
	private String imageUrl;
	private boolean editable;
	private String affairType;
	private String recordId;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request 100 is handled; other results are ignored after the
		// super call.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {

			/** 裁切完成,返回裁切结果 */
			byte[] img = data.getByteArrayExtra("image");
			// A missing "image" extra is shown as a toast and reported to the analytics service,
			// leaving the current image unchanged.
			if (img == null) {
				ToastUtils.show("获取失败!");
				MobclickAgent.reportError(getActivity(), "图片剪切操作后返回 Bitmap = null");
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
			// The decoded bitmap is passed to BitmapCropper with photoView's current width and
			// height.
			selectedBitmap = new BitmapCropper().crop(bitmap, photoView.getWidth(), photoView.getHeight());

			// Hides the placeholder and shows the image view, the same swap onViewCreated makes
			// for a preset URL.
			placeholderText.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
			photoView.setImageBitmap(selectedBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_upload_image_photo:
		case R.id.tv_upload_image_photo_hint:
			// Comes from the "editable" argument, which defaults to true.
			if (editable) {
				/** 照相 */
				portraitSelector.listener = new PortraitSelectionListener(this);
				// isAdded stops the same dialog fragment from being shown twice on a repeated tap.
				if (!portraitSelector.isAdded()) {
					portraitSelector.show(getActivity().getSupportFragmentManager(), "protraitSelector");
				}
			} else {
				/** 大图预览 */
				ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity());

				View popView = LayoutInflater.from(getActivity()).inflate(R.layout.item_popwindow, null);
				ImageView ivPop = popView.findViewById(R.id.ivPop);
				// The preview prefers the locally cropped bitmap over the URL, so it matches what
				// photoView shows after a new pick.
				if (selectedBitmap == null) {
					GlideHelper.with(getActivity()).load(imageUrl)
							.transform(new BitmapTransformation[]{new GlideCropTransform(getActivity())}).into(ivPop);
				} else {
					ivPop.setImageBitmap(selectedBitmap);
				}
				
				actionSheetDialog.setContent(popView);
				actionSheetDialog.display();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_upload_image_layout, container, false);

		// Both views use this fragment as their click listener, and onClick handles them alike.
		placeholderText = view.findViewById(R.id.tv_upload_image_photo_hint);
		photoView = view.findViewById(R.id.iv_upload_image_photo);

		placeholderText.setOnClickListener(this);
		photoView.setOnClickListener(this);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		portraitSelector = new PortraitSelectorFragment();
		
		/** 图片类型 */
		Bundle bundle = getArguments();
		// Missing arguments default to file type 0, an empty URL, editable true, and an empty
		// affair type and id.
		fileType = bundle.getInt("filetype", 0);
		/** 图片URL */
		imageUrl = bundle.getString("url", "");
		/** 是否支持编辑图片 */
		editable = bundle.getBoolean("editable", true);
		affairType = bundle.getString("affairtype", "");
		recordId = bundle.getString("id", "");

		// With an empty URL nothing is loaded and the views keep their layout visibility.
		if (!"".equals(imageUrl)) {
			GlideHelper.with(getActivity()).load(imageUrl).transform(new BitmapTransformation[]{new GlideCropTransform(getActivity())}).into(photoView);
			/** 显示拍照View */
			placeholderText.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
		}
	}
}

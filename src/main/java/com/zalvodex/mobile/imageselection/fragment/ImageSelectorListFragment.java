/*
 * Selection state is selected, a list of paths in pick order, while images holds what the grid
 * shows; the adapter shifts every position by one when showCamera puts the camera cell at 0. A tap
 * goes through onCellClick, which updates selected, tells the listener and refreshes the grid; the
 * listener is the host activity taken in onAttach. Local media come from MediaStore queries,
 * newest first per type, and a camera shot is written to a file in the app's external pictures
 * folder and handed back from onActivityResult.
 */
package com.zalvodex.mobile.imageselection.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.imageselection.bean.Image;
import com.zalvodex.mobile.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.support.GlideHelper;

/**
 * The grid of the phone's images (and videos in MODE_MULTI_VIDEO), or of the images the host
 * hands in with showData when EXTRA_ACTION_NET is set. A camera cell comes first with
 * EXTRA_SHOW_CAMERA; with EXTRA_ACTION_CAMERA the camera opens at once. Picks go to the host.
 */
public class ImageSelectorListFragment extends Fragment {

    public interface ImageSelectionListener {
        void onSingleImageSelected(String path);

        void onCameraShot(File imageFile);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCancel();

        void getData();
    }

    public static final int REQUEST_CAMERA = 100;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Null when the host does not implement the interface; then taps change nothing, camera
     * results are dropped and no net data is asked for.
     */
    public ImageSelectionListener listener;
    public int maxCount;
    public int mode;
    public boolean showCamera;
    public final List<Image> images = new ArrayList<>();
    /**
     * Replaced by the EXTRA_DEFAULT_LIST list itself, so picks edit that list in place.
     */
    public ArrayList<String> selected = new ArrayList<>();
    public File cameraFile;
    public GridAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImageSelectionListener) {
            listener = (ImageSelectionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the defaults apply: one pick, MODE_MULTI, no camera cell.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        maxCount = args.getInt(ImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        mode = args.getInt(ImageSelectorActivity.EXTRA_SELECT_MODE, ImageSelectorActivity.MODE_MULTI);
        showCamera = args.getBoolean(ImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        ArrayList<String> defaults = args.getStringArrayList(ImageSelectorActivity.EXTRA_DEFAULT_LIST);
        if (defaults != null) {
            selected = defaults;
        }
        View root = inflater.inflate(R.layout.fragment_image_selector_list, container, false);
        GridView grid = root.findViewById(R.id.grid_image_selector);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        // The camera action wins over the net action; in net mode the grid stays empty until the
        // host calls showData, while local media load at once on this thread.
        if (args.getBoolean(ImageSelectorActivity.EXTRA_ACTION_CAMERA, false)) {
            openCamera();
        } else if (args.getBoolean(ImageSelectorActivity.EXTRA_ACTION_NET, false)) {
            if (listener != null) {
                listener.getData();
            }
        } else {
            showData(loadLocal());
        }
        return root;
    }

    public void showData(List<Image> data) {
        images.clear();
        // Null clears the grid; the data is copied, so later changes to the caller's list do not
        // show.
        if (data != null) {
            images.addAll(data);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The picked images, in the order picked. */
    public ArrayList<Image> getListImage() {
        // Walks selected first, so the result keeps pick order; a path with no entry in images is
        // skipped, and for duplicate paths the first image wins.
        ArrayList<Image> list = new ArrayList<>();
        for (String path : selected) {
            for (Image image : images) {
                if (path.equals(image.path)) {
                    list.add(image);
                    break;
                }
            }
        }
        return list;
    }

    public void onCellClick(int position) {
        if (showCamera && position == 0) {
            openCamera();
            return;
        }
        // With the camera cell, grid position 3 maps to images index 2.
        Image image = images.get(showCamera ? position - 1 : position);
        if (listener == null) {
            return;
        }
        if (mode == ImageSelectorActivity.MODE_SINGLE) {
            // Single mode replaces the whole selection with this one path.
            selected.clear();
            selected.add(image.path);
            listener.onSingleImageSelected(image.path);
        } else if (selected.contains(image.path)) {
            selected.remove(image.path);
            listener.onImageUnselected(image.path);
        } else if (selected.size() >= maxCount) {
            ToastUtils.showToast("最多只能选择" + maxCount + "张");
            return;
        } else {
            selected.add(image.path);
            listener.onImageSelected(image.path);
        }
        // Redrawing renumbers the marks: removing the first of three picks turns the later marks 2
        // and 3 into 1 and 2.
        adapter.notifyDataSetChanged();
    }

    public List<Image> loadLocal() {
        List<Image> list = new ArrayList<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TYPE_IMAGE, list);
        if (mode == ImageSelectorActivity.MODE_MULTI_VIDEO) {
            // Videos are appended after all images, so the combined list is newest first within
            // each type, not overall.
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, TYPE_VIDEO, list);
        }
        return list;
    }

    public void query(Uri uri, int type, List<Image> into) {
        // The column indices 0 to 4 used below follow this order; DATA holds the file path.
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        Cursor c = requireContext().getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                String path = c.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped.
                if (path != null && new File(path).exists()) {
                    // thumb is set to the file path itself; width and height are read as strings.
                    into.add(new Image(path, c.getString(1), c.getLong(2), type, path, c.getString(3), c.getString(4)));
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            c.close();
        }
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority has to match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider.fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || listener == null) {
            return;
        }
        // Success needs RESULT_OK and the file on disk; otherwise any file left is deleted and the
        // host gets null.
        if (resultCode == Activity.RESULT_OK && cameraFile != null && cameraFile.exists()) {
            listener.onCameraShot(cameraFile);
        } else {
            if (cameraFile != null) {
                cameraFile.delete();
            }
            listener.onCameraShot(null);
        }
    }

    public class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // The camera cell has no Image, which getView reads as null.
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selector, parent, false);
            }
            ImageView imageView = convertView.findViewById(R.id.img_image_selector);
            TextView mark = convertView.findViewById(R.id.txt_image_selector_mark);
            Image image = (Image) getItem(position);
            if (image == null) {
                imageView.setImageResource(R.mipmap.image_selector_camera);
                mark.setVisibility(View.GONE);
            } else {
                // thumb is preferred, falling back to path; query sets both to the same path.
                GlideHelper.with(parent.getContext()).load(image.thumb != null ? image.thumb : image.path).into(imageView);
                int index = selected.indexOf(image.path);
                // The mark shows the 1-based pick number and is hidden in single mode: a path at
                // index 2 in selected shows 3.
                mark.setVisibility(index >= 0 && mode != ImageSelectorActivity.MODE_SINGLE ? View.VISIBLE : View.GONE);
                mark.setText(String.valueOf(index + 1));
            }
            return convertView;
        }
    }
}

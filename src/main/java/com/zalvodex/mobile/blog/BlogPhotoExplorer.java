/*
 * Opens a full-screen photo viewer built on PhotoExploreActivity. The photo list, start index and
 * a mode value go in as intent extras; on creation the viewer hides the toolbar and widens the
 * pager's offscreen cache.
 */
package com.zalvodex.mobile.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalvodex.mobile.PhotoExploreActivity;

import java.util.ArrayList;
import java.util.List;

public class BlogPhotoExplorer extends PhotoExploreActivity {
    public static void startActivityShowPhoto(@NonNull Context context,
                                              int currCrud,
                                              int photoIndex,
                                              List<String> photoPaths) {
        Intent intent = new Intent(context, BlogPhotoExplorer.class);
        // The path list is attached only when it holds at least one entry, so a null or empty list
        // leaves the "photo_paths" extra absent.
        if (photoPaths != null && photoPaths.size() > 0)
            intent.putStringArrayListExtra("photo_paths", (ArrayList<String>) photoPaths);
        intent.putExtra("curr_crud", currCrud);
        intent.putExtra("photo_current_index", photoIndex);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setVisibility(View.GONE);
        hvp_ape_photos.setOffscreenPageLimit(8);

    }


}

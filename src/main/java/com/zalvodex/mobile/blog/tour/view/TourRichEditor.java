/*
 * Keeps a vertical stack of blocks: rich text editors mixed with title, image and location views.
 * It builds that stack from a list of content entities and writes it back out as JSON. New blocks
 * go in at the focused editor. The add methods register a split callback on focusRichEditor, and
 * addTourView puts the block between the text before and after the split, adding editors so there
 * is text on both sides. Deleting a block calls mergeView to collapse neighbouring empty editors,
 * and deleting a location also prunes listLocation and renumbers the location views. sceneMap and
 * listLocation supply the entity data that getEditorContent pairs with image and location views
 * through their tags.
 */
package com.zalvodex.mobile.blog.tour.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zalvodex.mobile.blog.tour.entity.ImgContent;
import com.zalvodex.mobile.blog.tour.entity.LocationContent;
import com.zalvodex.mobile.blog.tour.entity.TitleContent;
import com.zalvodex.mobile.blog.tour.entity.TxtContent;
import com.zalvodex.mobile.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class TourRichEditor extends LinearLayout implements RichEditorAction {
    public static final String TAG = TourRichEditor.class.getSimpleName();
    private Context mContext;
    /**
     * The editor where the next block is inserted. It is updated when an editor gains focus, when
     * addTxtView adds an editor, and when mergeView or the delete key removes one.
     */
    private RichEditor focusRichEditor;
    /**
     * Editors created by addTxtView. The bold, italic and font-size calls go to every editor in
     * this list. Entries are removed again by mergeView, by the delete key and by the first-text
     * replacement in addAllView.
     */
    private List<RichEditor> mEditors = new ArrayList<>();
    /**
     * Keyed by image URL, in insertion order; a duplicate URL replaces the earlier entry.
     * getEditorContent looks an image up by its view's String tag, so an image view is written out
     * only when its tag matches a key here.
     */
    private LinkedHashMap<String, ImgContent> sceneMap = new LinkedHashMap<>();
    private KeyBoardState mKeyBoardState;
    private ViewListener mViewListener;
    /**
     * A field rather than a local so the lambda in adjustLocationNum can increment it; it is reset
     * to 0 at the start of each pass.
     */
    private int mNum;
    /**
     * Supplied by the host and changed in place here. An entry matches a view when the view's tag,
     * parsed as an integer, equals the entry's hashCode.
     */
    private List<LocationContent> listLocation;

    public TourRichEditor(Context context) {
        this(context, null);
    }

    /**
     * Starts with one empty editor, so focusRichEditor is set before any add method reads it. The
     * focus request that addTxtView makes on that editor is then cleared.
     */
    public TourRichEditor(Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        mContext = context;
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        addTxtView();
        if (focusRichEditor != null)
            focusRichEditor.clearFocusEditor();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void setKeyBoardState(KeyBoardState keyBoardState) {
        mKeyBoardState = keyBoardState;
    }

    public void setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
    }

    public void setListLocation(List<LocationContent> listLocation) {
        this.listLocation = listLocation;
    }

    /**
     * Applies to every tracked editor, not only the focused one; setItalic below does the same.
     */
    @Override
    public void setBold() {
        for (RichEditor editor : mEditors){
            editor.setBold();
        }
    }

    @Override
    public void setItalic() {
        for (RichEditor editor : mEditors){
            editor.setItalic();
        }
    }

    /**
     * Passes 5 to every editor when enlarging and 3 otherwise; the scale of these values is
     * defined by RichEditor.setFontSize.
     */
    @Override
    public void setFontSize(boolean enlarge) {
        for (RichEditor editor : mEditors){
            if (enlarge){
                editor.setFontSize(5);
            }else {
                editor.setFontSize(3);
            }
        }
    }

    @Override
    public void addImgView() {
        addImgView(null);
    }

    @Override
    public void setEditorContent(String content) {
    }

    @Override
    public void setEditorContent(List contents) {
    }

    /**
     * Rebuilds the stack from a mixed entity list in order. Each title, image or location is
     * followed by a new empty editor unless the next item is a TxtContent. Example: [ImgContent,
     * LocationContent] on a fresh view gives the constructor's editor, the image, an editor, the
     * location numbered 1, and an editor.
     */
    public void addAllView(List<Object> contents) {
        if (contents == null || contents.size() == 0)
            return;

        // Counts only location items, so each location view gets its 1-based position among
        // locations.
        int num = 0;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i) instanceof TxtContent) {
                TxtContent mTxtContent = (TxtContent) contents.get(i);

                // If the list starts with text and only the constructor's editor exists, that
                // editor is dropped from the layout and from mEditors, so the loaded text becomes
                // the first child.
                if (i == 0 && getChildCount() == 1) {
                    mEditors.remove(getChildAt(0));
                    removeViewAt(0);
                }

                String html = mTxtContent.getContent();
                if (!TextUtils.isEmpty(html)) {
                    // Reverses what getEditorContent does: "a b\r\nc" becomes "a&nbsp;b<br>c".
                    html = html.replaceAll("\r\n", "<br>").replace(" ", "&nbsp;");
                    if (i == 0 && getChildCount() == 1 && focusRichEditor != null) {
                        focusRichEditor.setHtml(html);
                    } else {
                        addTxtView(html);
                    }
                } else {
                    // An empty text item still gets its own editor.
                    addTxtView();
                }

            } else if (contents.get(i) instanceof TitleContent) {
                TitleContent mTitleContent = (TitleContent) contents.get(i);
                addTitleView(mTitleContent);
                // The bounds test runs first, so get(i + 1) is never read past the end of the
                // list.
                if ((i + 1) >= contents.size() || !(contents.get(i + 1) instanceof TxtContent)) {
                    addTxtView();
                }
            } else if (contents.get(i) instanceof ImgContent) {
                ImgContent mImgContent = (ImgContent) contents.get(i);
                // Registered by URL so getEditorContent can find the entity again through the
                // view's tag.
                sceneMap.put(mImgContent.getUrl(), mImgContent);
                TourImgView imgView = getTourImgView(mImgContent);
                addView(imgView);
                if ((i + 1) >= contents.size() || !(contents.get(i + 1) instanceof TxtContent)) {
                    addTxtView();
                }
            } else if (contents.get(i) instanceof LocationContent) {
                num++;
                LocationContent mLocationContent = (LocationContent) contents.get(i);
                TourLocationView tourLocationView = getTourLocationView(mLocationContent);
                // The name is given a fixed label, the running number and a colon.
                // adjustLocationNum strips that same label-digits-colon pattern before writing a
                // new number.
                tourLocationView.setTxtPoiName("\u5730\u70b9" + num + ":" + tourLocationView.getTxtPoiNameContent());
                addView(tourLocationView);
                if ((i + 1) >= contents.size() || !(contents.get(i + 1) instanceof TxtContent)) {
                    addTxtView();
                }
            }
        }

        // Each addTxtView call focuses its new editor, so this clears focus on the last one once
        // loading is done.
        if (focusRichEditor != null)
            focusRichEditor.clearFocusEditor();
    }

    @NonNull
    private TourLocationView getTourLocationView(LocationContent mLocationContent) {
        // When a location view is deleted, the handler removes it, merges editors, drops the
        // matching listLocation entries, renumbers and reports the list. The other callbacks do
        // nothing.
        TourLocationView locationView = new TourLocationView(mContext);
        if (mLocationContent != null)
            locationView.initView(mLocationContent);
        locationView.setListener(new BaseTourView.ViewListener() {
            @Override
            public void onDeleteListener(View view) {
                try {
                    // The tag is read before removal. If the tag is not a numeric string,
                    // Integer.valueOf throws inside the loop, and the catch ends the handler after
                    // the view has already been removed and merged.
                    String tag_key = (String) view.getTag();
                    removeView(view);
                    // Merging first means adjustLocationNum walks the final child order.
                    mergeView();

                    if (listLocation != null && listLocation.size() > 0) {
                        // Iterator.remove allows deletion during the walk, and every entry with a
                        // matching hash is removed, not just the first.
                        for (Iterator<LocationContent> iterator = listLocation.iterator(); iterator.hasNext(); ) {
                            LocationContent mData = iterator.next();
                            if (Integer.valueOf(tag_key) == mData.hashCode()) {
                                iterator.remove();
                            }
                        }
                    }
                    // Renumbering also reports the list to the host from onComplete when children
                    // remain, so the call below can report it a second time.
                    adjustLocationNum();

                    if (mViewListener != null) {
                        mViewListener.showLocations(listLocation);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onKeyListener(View v, int keyCode, KeyEvent event) {

            }

            @Override
            public void onFocusChangeListener(View v, boolean hasFocus) {

            }

            @Override
            public void onTitleClickListener(View v) {

            }
        });
        return locationView;
    }

    /**
     * Renumbers the location views in order and moves their entries to the end of listLocation.
     */
    private void adjustLocationNum() {
        // The range walk runs synchronously over the current children in order. Each matched entry
        // is moved to the end of listLocation as its view is visited. Example: list [A, B, C] with
        // views showing C then A ends up as [B, C, A]: entries with no view stay in front, and the
        // rest follow in view order.
        if (getChildCount() > 0) {
            mNum = 0;
            Observable.range(0, getChildCount())
                    .map((Function<Integer, View>) integer -> {
                        return getChildAt(integer);
                    })
                    .filter((Predicate<View>) view -> view instanceof TourLocationView == true)
                    .map((Function<View, TourLocationView>) view -> (TourLocationView) view)
                    .map((Function<TourLocationView, Integer>) view -> {
                        if (!TextUtils.isEmpty(view.getTxtPoiNameContent())) {
                            mNum++;
                            // Removes any earlier label-and-number prefix, so prefixes do not pile
                            // up. A view that moves from second to first gets number 1, with the
                            // rest of its name unchanged.
                            String content = view.getTxtPoiNameContent().replaceAll("\u5730\u70b9\\d+:", "");
                            view.setTxtPoiName("\u5730\u70b9" + mNum + ":" + content);
                        }
                        Integer view_key = 0;
                        if (view.getTag() != null && view.getTag() instanceof String) {
                            // A view without a String tag maps to 0. A non-numeric tag throws
                            // here, and RxJava sends that to onError instead of onNext.
                            view_key = Integer.valueOf((String) view.getTag());
                        }
                        return view_key;
                    })
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer mKey) {
                            // Only the first entry whose hash matches is moved, because of the
                            // break.
                            if (listLocation != null && listLocation.size() > 0) {
                                LocationContent locationContent = null;
                                for (Iterator<LocationContent> iterator = listLocation.iterator(); iterator.hasNext(); ) {
                                    LocationContent mData = iterator.next();
                                    if (mKey == mData.hashCode()) {
                                        iterator.remove();
                                        locationContent = mData;
                                        break;
                                    }
                                }
                                if (locationContent != null) {
                                    listLocation.add(locationContent);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The host gets the current list whether the walk failed or completed.
                            if (mViewListener != null)
                                mViewListener.showLocations(listLocation);
                        }

                        @Override
                        public void onComplete() {
                            if (mViewListener != null)
                                mViewListener.showLocations(listLocation);
                        }
                    });
        }
    }

    /**
     * Removes an editor that has empty HTML when it directly follows another editor, and moves
     * focus to the one before. Recursing after each removal restarts the scan, since the indices
     * have shifted. Example: editors "a", "", "" reduce to "a", which is then focused. Adjacent
     * editors that both hold text are left separate.
     */
    private void mergeView() {
        if (getChildCount() >= 2) {
            for (int i = 0; i < getChildCount() - 1; i++) {
                View preView = getChildAt(i);
                View next = getChildAt(i + 1);
                if (preView instanceof RichEditor && next instanceof RichEditor) {
                    RichEditor preEditor = (RichEditor) preView;
                    RichEditor nextEditor = (RichEditor) next;
                    if (TextUtils.isEmpty(nextEditor.getHtml())) {
                        removeView(nextEditor);
                        mEditors.remove(nextEditor);
                        preEditor.focusEditor();
                        focusRichEditor = preEditor;
                        mergeView();
                    }
                }
            }
        }
    }

    @Override
    public void addImgView(ImgContent imgContent) {
        LogUtils.log(TAG, "addImgView start...");
        // Built before the branch so the callback can capture it; the branch reads
        // focusRichEditor, which must be set.
        TourImgView finalImgView = getTourImgView(imgContent);
        if (imgContent != null)
            sceneMap.put(imgContent.getUrl(), imgContent);
        // With an empty focused editor the image goes in at once, after that editor and followed
        // by a new empty one. Otherwise insertion waits until the editor reports the HTML before
        // and after its split.
        if (TextUtils.isEmpty(focusRichEditor.getHtml())) {
            addTourView("", "", finalImgView);
        } else {
            focusRichEditor.setFocusSplitHtmlChangeListener(new RichEditor.e_2() {
                @Override
                public void onSplitHtmlByFocusListener(String preHtml, String nextHtml) {
                    addTourView(preHtml, nextHtml, finalImgView);
                }
            });
        }
    }

    @NonNull
    private TourImgView getTourImgView(ImgContent imgContent) {
        // Deleting an image removes its view and merges editors. Its sceneMap entry stays, but
        // getEditorContent only walks the children, so the image no longer appears in the output.
        TourImgView imgView = new TourImgView(mContext);
        imgView.setListener(new BaseTourView.ViewListener() {
            @Override
            public void onDeleteListener(View view) {
                removeView(view);
                mergeView();
            }

            @Override
            public void onKeyListener(View v, int keyCode, KeyEvent event) {

            }

            @Override
            public void onFocusChangeListener(View v, boolean hasFocus) {
                LogUtils.log(TAG, "onFocusChangeListener start:" + hasFocus);
            }

            @Override
            public void onTitleClickListener(View v) {
                if (mViewListener != null) {
                    mViewListener.scrollToView(v);
                }
            }
        });
        if (imgContent != null) {
            imgView.initView(imgContent);
        }
        return imgView;
    }

    @Override
    public void addImgViews(LinkedHashMap<String, ImgContent> contents) {
        // The iterator is created here and used up inside whichever branch runs, including the
        // deferred callback.
        Set<Map.Entry<String, ImgContent>> entrySet = contents.entrySet();
        Iterator<Map.Entry<String, ImgContent>> iterator = entrySet.iterator();
        // Each addTourView call moves focus to the editor it creates, so the images chain up:
        // editor, img1, editor, img2, editor.
        if (TextUtils.isEmpty(focusRichEditor.getHtml())) {
            while (iterator.hasNext()) {
                Map.Entry<String, ImgContent> mEntry = iterator.next();
                TourImgView imgView = getTourImgView(mEntry.getValue());
                addTourView("", "", imgView);
                if (mViewListener != null) {
                    mViewListener.scrollToView(focusRichEditor);
                }
            }
        } else {
            focusRichEditor.setFocusSplitHtmlChangeListener(new RichEditor.e_2() {
                @Override
                public void onSplitHtmlByFocusListener(String preHtml, String nextHtml) {
                    // Only the first image uses the split halves. With both halves non-empty, the
                    // result is pre, img1, next, img2, editor, because later images follow the
                    // editor that holds next.
                    int num = 0;
                    while (iterator.hasNext()) {
                        Map.Entry<String, ImgContent> mEntry = iterator.next();
                        TourImgView imgView = getTourImgView(mEntry.getValue());
                        if (num == 0) {
                            addTourView(preHtml, nextHtml, imgView);
                        } else {
                            addTourView("", "", imgView);
                        }
                        num++;
                    }
                    if (mViewListener != null) {
                        mViewListener.scrollToView(focusRichEditor);
                    }
                }
            });
        }
        // sceneMap is filled at once, even when the views themselves wait on the split callback.
        sceneMap.putAll(contents);

    }

    @Override
    public void addLocationView() {
        addLocationView(null);
    }

    @Override
    public void addLocationView(LocationContent locationContent) {
        TourLocationView tourLocationView = getTourLocationView(locationContent);
        // Unlike the image paths there is no empty-editor shortcut, so location insertion always
        // goes through the split callback.
        focusRichEditor.setFocusSplitHtmlChangeListener(new RichEditor.e_2() {
            @Override
            public void onSplitHtmlByFocusListener(String preHtml, String nextHtml) {
                addTourView(preHtml, nextHtml, tourLocationView);
                // Renumbering after insertion gives the new view its position-based number and
                // reorders listLocation to match.
                adjustLocationNum();

                if (mViewListener != null) {
                    mViewListener.scrollToView(focusRichEditor);
                }
            }
        });
    }

    @Override
    public void addTitleView() {
        addTitleView(null);
    }

    @Override
    public void addTitleView(TitleContent titleContent) {
        TourTitleView tv_title = new TourTitleView(mContext);
        tv_title.initView(titleContent);
        tv_title.setListener(new BaseTourView.ViewListener() {
            @Override
            public void onDeleteListener(View view) {
                removeView(view);
                mergeView();
            }

            @Override
            public void onKeyListener(View v, int keyCode, KeyEvent event) {
                LogUtils.log(TAG, "onKeyListener start...");
                // Only a key-down of delete on an empty title removes it, so deleting characters
                // in a non-empty title keeps the block.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && TextUtils.isEmpty(tv_title.getTitleContent())) {
                    LogUtils.log(TAG, "removeView start...");
                    removeView((TourTitleView) v);
                    mergeView();
                }
            }

            @Override
            public void onFocusChangeListener(View v, boolean hasFocus) {
                if (hasFocus) {
                    mViewListener.scrollToView(tv_title);
                }
            }

            @Override
            public void onTitleClickListener(View v) {
                mViewListener.scrollToView(v);
            }
        });

        focusRichEditor.setFocusSplitHtmlChangeListener(new RichEditor.e_2() {
            @Override
            public void onSplitHtmlByFocusListener(String preHtml, String nextHtml) {
                addTourView(preHtml, nextHtml, tv_title);
                // After insertion, setFocusable is called on the title.
                tv_title.setFocusable();
            }
        });
    }

    @Override
    public void addTxtView() {
        addTxtView(null);
    }

    @Override
    public void addTxtView(String content) {
        // Appends at the end of the stack.
        addTxtView(content, getChildCount());
    }

    @Override
    public void addTxtView(String content, int index) {
        // Every editor gets the same fixed height, font size, colour and padding. The new editor
        // is placed at index, which must lie between 0 and getChildCount(), and becomes
        // focusRichEditor.
        RichEditor richEditor = new RichEditor(getContext());
        richEditor.setEditorHeight(20);
        richEditor.setEditorFontSize(16);
        richEditor.setEditorFontColor(0xFF2A2A2A);
        richEditor.setPadding(0, 1, 0, 2);
        if (!TextUtils.isEmpty(content))
            richEditor.setHtml(content);
        richEditor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        richEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.log(TAG, "onFocusChange start...");
                if (hasFocus) {
                    // Focus tracking is how the later add methods know where to split.
                    focusRichEditor = (RichEditor) v;
                }
            }
        });
        richEditor.setOnKeyDownListerer(new RichEditor.f_2() {
            @Override
            public void onKeyDeleteListener() {
                // A sole child is never removed by the delete key.
                if (getChildCount() == 1)
                    return;

                // If the previous child is an editor, this editor is removed and focus moves back
                // to the previous one. If it is a title or image, that block is removed and
                // mergeView joins the editors around it. A location view, or no previous child,
                // leaves things unchanged.
                int index = indexOfChild(richEditor);
                int preIndex = index - 1;
                if (preIndex >= 0) {
                    if (getChildAt(preIndex) instanceof RichEditor) {
                        removeView(richEditor);
                        mEditors.remove(richEditor);
                        focusRichEditor = (RichEditor) getChildAt(preIndex);
                        focusRichEditor.focusEditor();
                    } else if (!(getChildAt(preIndex) instanceof TourLocationView)) {
                        removeViewAt(preIndex);
                        mergeView();
                    }
                }
            }
        });

        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                LogUtils.log(TAG, "onTextChange:" + text);
                // On each text change a split callback is registered; when it fires, the text
                // before the split and this editor go to the host's scrollToView.
                focusRichEditor.setFocusSplitHtmlChangeListener(new RichEditor.e_2() {
                    @Override
                    public void onSplitHtmlByFocusListener(String preHtml, String nextHtml) {
                        if (mViewListener != null) {
                            mViewListener.scrollToView(preHtml, richEditor);
                        }
                    }
                });

            }
        });

        richEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                // Each reported BOLD or ITALIC state reapplies that style to every editor and
                // unchecks the matching host button. The font-size button is unchecked in every
                // case.
                for (RichEditor.Type type : types) {
                    if (type == RichEditor.Type.BOLD) {
                        setBold();
                        if (mViewListener != null) {
                            mViewListener.setBoldBtnChecked(false);
                        }

                    } else if (type == RichEditor.Type.ITALIC) {
                        setItalic();
                        if (mViewListener != null) {
                            mViewListener.setItalicBtnChecked(false);
                        }
                    }
                }

                if (mViewListener != null) {
                    mViewListener.setFontSizeBtnChecked(false);
                }

                // Only when a KeyBoardState exists and reports the keyboard hidden: an empty
                // focused editor scrolls to this editor at once, and otherwise the scroll waits
                // for the split callback.
                if (mKeyBoardState != null) {
                    if (!mKeyBoardState.isShowKeyBoard()) {
                        if (TextUtils.isEmpty(focusRichEditor.getHtml()) && mViewListener != null) {
                            mViewListener.scrollToView(richEditor);
                        } else {
                            focusRichEditor.setFocusSplitHtmlChangeListener(new RichEditor.e_2() {
                                @Override
                                public void onSplitHtmlByFocusListener(String preHtml, String nextHtml) {
                                    if (mViewListener != null) {
                                        mViewListener.scrollToView(preHtml, richEditor);
                                    }
                                }
                            });
                        }

                    }
                }
            }
        });
        // Tracking and focusing after insertion makes this editor the target for the next block.
        addView(richEditor, index);
        mEditors.add(richEditor);
        focusRichEditor = richEditor;
        richEditor.focusEditor();//default focus
    }

    /**
     * Chooses the layout by which halves are non-empty, and in every case addTxtView moves focus
     * to the editor it creates. Example: a focused editor at index 2 holding "ab|cd" becomes "ab"
     * at 2, the block at 3, and a new "cd" editor at 4. With only preTxt, or neither half, the
     * block goes after the focused editor and is followed by a new empty one.
     */
    private void addTourView(String preTxt, String nextTxt, View view) {
        LogUtils.log(TAG, "view hash code:" + view.hashCode());

        // indexOfChild returns -1 when the focused editor is not a child; only the nextTxt-only
        // branch clamps this.
        int preTxtIndex = indexOfChild(focusRichEditor);
        if (!TextUtils.isEmpty(preTxt) && !TextUtils.isEmpty(nextTxt)) {
            focusRichEditor.setHtml(preTxt);
            preTxtIndex += 1;
            addTxtView(nextTxt, preTxtIndex);

            // The "cd" editor was added at this index first, so inserting the block here pushes
            // that editor one place down.
            addView(view, preTxtIndex);

        } else if (!TextUtils.isEmpty(preTxt) && TextUtils.isEmpty(nextTxt)) {
            preTxtIndex += 1;
            addView(view, preTxtIndex);

            preTxtIndex += 1;
            addTxtView(null, preTxtIndex);

        } else if (TextUtils.isEmpty(preTxt) && !TextUtils.isEmpty(nextTxt)) {
            // Only nextTxt is non-empty. The block is inserted right before the focused editor.
            // When the focused editor is the first child, an empty editor is added in front, so
            // the order becomes editor, block, focused editor.
            int viewIndex = preTxtIndex;
            if (viewIndex < 0)
                viewIndex = 0;
            addView(view, viewIndex);
            if (preTxtIndex == 0) {
                addTxtView(null, 0);
            }

        } else {
            preTxtIndex += 1;
            addView(view, preTxtIndex);

            preTxtIndex += 1;
            addTxtView(null, preTxtIndex);
        }
    }

    /**
     * Reports keyboard visibility; it is read only in the decoration-state callback.
     */
    public interface KeyBoardState {
        boolean isShowKeyBoard();
    }

    /**
     * Scans children in order and returns at the first image view whose description field has
     * focus.
     */
    public boolean isFocusImageDescribe() {
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof TourImgView) {
                    TourImgView mImgView = (TourImgView) childAt;
                    if (mImgView.isDescribeFocus())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Host callbacks. The shown code calls only the two scrollToView variants, the three
     * button-check setters and showLocations.
     */
    public interface ViewListener {
        void scrollToView(View view);

        void scrollToView(String nextHtml, View view);

        void setBoldBtnChecked(boolean checked);

        void setItalicBtnChecked(boolean checked);

        void setFontSizeBtnChecked(boolean checked);

        void hideLocationMarker(int index);

        void scrollToOffset(int offset);

        void scrollToBottom();

        void scrollToTop();

        void showLocations(List<LocationContent> listLocation);

    }

    /**
     * Walks the children in screen order, builds entities and serialises them with Gson as a JSON
     * array. Editors with empty HTML are skipped, so blank spacer editors do not appear. Titles
     * are written even when empty.
     */
    @Override
    public String getEditorContent() {
        if (getChildCount() > 0) {
            List<Object> listObject = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof RichEditor) {
                    RichEditor richEditor = (RichEditor) childAt;
                    String html = richEditor.getHtml();
                    // The literal string "null" is skipped as well as empty HTML.
                    if (!TextUtils.isEmpty(html) && !"null".equals(html)) {
                        // Example: "a<br>b&nbsp;<b>c</b>" becomes "a\r\nb c". The non-greedy
                        // pattern strips each tag on its own, not from the first '<' to the last
                        // '>'.
                        html = html.replaceAll("<br>", "\r\n").replaceAll("&nbsp;", " ").replaceAll("<.+?>", "");
                        LogUtils.log(TAG, html);
                        TxtContent txtContent = new TxtContent(html);
                        listObject.add(txtContent);
                    }

                } else if (childAt instanceof TourTitleView) {
                    TourTitleView tourTitleView = (TourTitleView) childAt;
                    TitleContent mTitleContent = new TitleContent(tourTitleView.getTitleContent());
                    listObject.add(mTitleContent);

                } else if (childAt instanceof TourImgView) {
                    TourImgView mImgView = (TourImgView) childAt;
                    String key = (String) mImgView.getTag();
                    ImgContent value = sceneMap.get(key);
                    if (!TextUtils.isEmpty(key) && value != null) {
                        // This changes the ImgContent stored in sceneMap, so the stored entity
                        // keeps the latest description.
                        value.setDescribe(mImgView.getDescribeContent());
                        listObject.add(value);
                    }
                } else if (childAt instanceof TourLocationView) {
                    TourLocationView locationView = (TourLocationView) childAt;
                    String view_key = (String) locationView.getTag();
                    try {
                        if (!TextUtils.isEmpty(view_key)) {
                            if (listLocation != null && listLocation.size() > 0) {
                                for (int j = 0; j < listLocation.size(); j++) {
                                    // Takes the first entry whose hash matches. A parse failure
                                    // skips only this location; the loop then goes on.
                                    if (Integer.valueOf(view_key) == listLocation.get(j).hashCode()) {
                                        listObject.add(listLocation.get(j));
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returns null rather than an empty array when nothing was collected or there are no
            // children.
            if (listObject.size() > 0) {
                Gson gson = new Gson();
                return gson.toJson(listObject);
            }
        }

        return null;
    }
}

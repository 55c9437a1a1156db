package com.zalvodex.mobile.blog.entity;

import com.zalvodex.mobile.imageselection.fragment.ImageSelectorListFragment;

import java.io.File;

/**
 * 图片选择接口
*/ 
public interface ImageSelectorListener extends ImageSelectorListFragment.ImageSelectionListener{

    //单选图片时回调
    @Override
    void onSingleImageSelected(String path);

    //拍照后回调
    @Override
    void onCameraShot(File imageFile);

    //当选中图片时回调
    @Override
    void onImageSelected(String path);

    //当取消选中图片时回调
    @Override
    void onImageUnselected(String path);

    //当点击取消时回调
    @Override
    void onCancel();

    //获取从系统相册选择的图片url
    @Override
    void getData();

    //获取车魔列表的图片
    void getListMirror();

}

/*
 * Gives the offline map activity one type through which it pushes update, download and removal
 * events to either tab; the methods do nothing unless a tab overrides them.
 */
package com.zalvodex.mobile.me.offline;

import com.zalvodex.mobile.BaseFragment;

/**
 * 离线地图页面基类，接收下载管理器的回调
 */
public class OfflineBaseFragment extends BaseFragment {
    public void onCheckUpdate(boolean result, String versionName){}
    public void onDownload(int status, int completeCode, String downName){}
    public void onRemove(boolean success,String name,String msg){}
}

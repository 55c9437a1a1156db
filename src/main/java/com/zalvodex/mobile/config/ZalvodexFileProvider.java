/*
 * Empty FileProvider subclass; all of its behaviour comes from the androidx FileProvider.
 */
package com.zalvodex.mobile.config;

import androidx.core.content.FileProvider;

/**
 * 实现fileprovider的子类
 */
public class ZalvodexFileProvider extends FileProvider {
    public ZalvodexFileProvider() {
        super();
    }
}

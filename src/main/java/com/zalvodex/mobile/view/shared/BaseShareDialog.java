/*
 * An empty bottom-sheet dialog fragment that adds no behaviour of its own.
 */
package com.zalvodex.mobile.view.shared;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseShareDialog extends BottomSheetDialogFragment {

}

/*
 * Supplies the view of the bottom sheet shown during a refresh scan. The layout is inflated
 * without being attached, because the dialog fragment attaches the returned view itself.
 */
package selremex.videoplayer.videodownload.Fragments;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selremex.videoplayer.videodownload.R;

/** The sheet shown while a refresh scans for videos. */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
    }
}

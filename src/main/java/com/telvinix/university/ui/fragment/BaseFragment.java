/*
 * A shared parent fragment. loadData accepts a list of any BaseItemDataObject subtype, and its
 * body here does nothing, so subclasses can override it to receive data.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

import java.util.List;

public class BaseFragment extends Fragment {

    View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The bounded wildcard allows lists of any BaseItemDataObject subtype to be passed in.
     */
    public void loadData(List<? extends BaseItemDataObject> newDataList) {

    }

}

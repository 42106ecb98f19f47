/*
 * Shows the user's custom emojis in a four-column grid whose first cell is an add entry that opens
 * EmojiManageActivity. Loading, adding and removing are handed to an IEmojiListener taken from the
 * host activity or parent fragment, which answers through onSuccess and onFailed with an operation
 * code. Add and remove results are relayed on EventBus as IEmojiListenerEvent for
 * EmojiManageActivity. In the other direction, remove lists, picture-selected events and load
 * requests arrive on EventBus and are forwarded to the listener. loadListData rebuilds
 * mMyEmojiList from the MyEmojiconManager singleton, with the add entry first.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.github.rockerhieu.emojicon.callback.EmojiOperationCallback;
import io.github.rockerhieu.emojicon.callback.IEmojiListener;
import io.github.rockerhieu.emojicon.emoji.CustomEmoji;
import io.github.rockerhieu.emojicon.event.IEmojiListenerEvent;
import io.github.rockerhieu.emojicon.event.PicutreSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmojiconMineFragment extends Fragment implements EmojiOperationCallback {
    /**
     * Stores the newInstance flag, which onCreate copies into isInstall.
     */
    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";

    private RecyclerView mRv;
    private CustomEmojiAdapter mAdapter;
    private IEmojiListener mEmojiListener = null;
    private List<CustomEmoji> mMyEmojiList;
    /**
     * When true, onResume rebuilds the list on every resume; otherwise the list fills only after a
     * success callback.
     */
    private boolean isInstall = false;

    protected static EmojiconMineFragment newInstance() {
        return newInstance(false);
    }

    protected static EmojiconMineFragment newInstance(boolean userSystemDefault) {
        EmojiconMineFragment emojiconsFragment = new EmojiconMineFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, userSystemDefault);
        emojiconsFragment.setArguments(args);
        return emojiconsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity wins over a parent fragment; if neither implements the listener,
        // attaching throws, so the listener is set while attached.
        if (context instanceof IEmojiListener) {
            this.mEmojiListener = (IEmojiListener) context;
        } else if (getParentFragment() instanceof IEmojiListener) {
            this.mEmojiListener = (IEmojiListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(context + " must implement interface " + IEmojiListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        this.mEmojiListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyEmojiList = new ArrayList<>();
        // Runs after onAttach, so the listener is already set; it is handed the singleton and this
        // fragment as the callback.
        notifyRefreshData();
        Bundle args = this.getArguments();
        if (args != null) {
            isInstall = args.getBoolean(USE_SYSTEM_DEFAULT_KEY, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInstall) {
            loadListData();
        }
    }

    public void notifyRefreshData() {
        if (mEmojiListener != null) {
            mEmojiListener.onLoadEmoji(MyEmojiconManager.getInstance(getContext()), this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_emojicon_grid, container, false);
        mRv = v.findViewById(R.id.Emoji_GridView);
        // Registered for the view's lifetime and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mAdapter = new CustomEmojiAdapter(R.layout.custom_emoji_item, mMyEmojiList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the add entry that loadListData puts first, so positions index
                // mMyEmojiList and not the manager.
                CustomEmoji emojiItem = mMyEmojiList.get(position);
                // type 0 is the "add" entry
                if (emojiItem.getmType() == 0) {
                    Toast.makeText(EmojiconMineFragment.this.getActivity(), "添加表情", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(EmojiconMineFragment.this.getActivity(), EmojiManageActivity.class);
                    startActivity(intent);
                } else if (mEmojiListener != null) {
                    mEmojiListener.onEmojiconClicked(mMyEmojiList.get(position));
                }
            }
        });
        mRv = view.findViewById(R.id.Emoji_GridView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the adapter makes loadListData skip notifying while no view exists.
        mAdapter = null;
        EventBus.getDefault().unregister(this);
        // release clears the singleton and drops it, so the next getInstance builds a new one and
        // reloads it from the database.
        MyEmojiconManager.getInstance(getContext()).release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomEmojiAddedEvent(PicutreSelectedEvent event) {
        if (mEmojiListener != null) {
            // The result returns through onSuccess or onFailed with code 1.
            CustomEmoji newEmoji = new CustomEmoji(event.getUri());
            mEmojiListener.onEmojiAdded(newEmoji, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiRemoveEvent(List<CustomEmoji> list) {
        if (mEmojiListener != null) {
            // Receives the list that EmojiManageActivity.deleteEmoji posts; the result returns
            // with code 2.
            mEmojiListener.onEmojiRemove(list, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiLoadEvent(IEmojiListenerEvent event) {
        // 4 = load request
        if (4 == event.getType()) {
            notifyRefreshData();
        }
    }

    @Override
    public void onSuccess(int optType, List<CustomEmoji> list) {
        // 1 = add, 2 = remove, 3 = reload
        switch (optType) {
            case 1:
                // Only the first element is relayed for an add, so the list must hold at least one
                // item.
                EventBus.getDefault().post(new IEmojiListenerEvent(1, true, list.get(0)));
                break;
            case 2:
                EventBus.getDefault().post(new IEmojiListenerEvent(2, true, list));
                break;
            case 3:
                // Replaces the singleton's contents and writes each emoji to the database on a
                // background thread.
                MyEmojiconManager.getInstance(getContext()).reloadAll(list);
                loadListData();
                break;
            default:
                break;

        }
        // Runs for every code, including unknown ones, so a reload rebuilds the list twice.
        loadListData();
    }

    @Override
    public void onFailed(int optType, String msg) {
        // Only add and remove failures are relayed; a failed reload with code 3 is dropped.
        switch (optType) {
            case 1:
                EventBus.getDefault().post(new IEmojiListenerEvent(1, false, msg));
                break;
            case 2:
                EventBus.getDefault().post(new IEmojiListenerEvent(2, false, msg));
                break;
            default:
                break;
        }
    }

    private void loadListData() {
        // Example: with three stored emojis the list becomes [add, e1, e2, e3], so grid position 1
        // maps to e1.
        mMyEmojiList.clear();
        // Built with 0 and an empty string; the adapter and click handler treat an item whose
        // getmType is 0 as the add entry.
        CustomEmoji customEmoji = new CustomEmoji(0, "");
        mMyEmojiList.add(customEmoji);
        mMyEmojiList.addAll(MyEmojiconManager.getInstance(getContext()));

        // The adapter is null before onViewCreated and after onDestroyView.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

}

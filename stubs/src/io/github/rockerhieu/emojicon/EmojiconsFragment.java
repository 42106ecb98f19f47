// Replaces the served emojicon 1.4.1 EmojiconsFragment with the app's fork: the emoji panel whose first page is the
// user's own emoji set (EmojiconMineFragment) instead of the recent ones, and whose system emoji pages (the served
// EmojiconGridFragment, with this panel as their parent listener) report a pick to the host's IEmojiListener. A host
// without the own set (one that takes system emoji only, as OnEmojiconClickedListener) gets the system pages alone.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import io.github.rockerhieu.emojicon.callback.IEmojiListener;
import io.github.rockerhieu.emojicon.emoji.BaseEmoji;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment implements EmojiconGridFragment.OnEmojiconClickedListener {
    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";
    /** The served layout's tabs: the own set first (in the recents' place), then the system emoji by type. */
    private static final int[] TABS = {R.id.emojis_tab_0_recents, R.id.emojis_tab_1_people, R.id.emojis_tab_2_nature,
            R.id.emojis_tab_3_objects, R.id.emojis_tab_4_cars, R.id.emojis_tab_5_punctuation};
    private static final int[] TYPES = {Emojicon.TYPE_PEOPLE, Emojicon.TYPE_NATURE, Emojicon.TYPE_OBJECTS,
            Emojicon.TYPE_PLACES, Emojicon.TYPE_SYMBOLS};

    private OnEmojiconBackspaceClickedListener mBackspaceListener;
    private IEmojiListener mEmojiListener;
    private EmojiconGridFragment.OnEmojiconClickedListener mClickedListener;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBackspaceListener = context instanceof OnEmojiconBackspaceClickedListener ? (OnEmojiconBackspaceClickedListener) context : null;
        mEmojiListener = context instanceof IEmojiListener ? (IEmojiListener) context : null;
        mClickedListener = context instanceof EmojiconGridFragment.OnEmojiconClickedListener
                ? (EmojiconGridFragment.OnEmojiconClickedListener) context : null;
    }

    @Override
    public void onDetach() {
        mBackspaceListener = null;
        mEmojiListener = null;
        mClickedListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emojicons, container, false);
        boolean useSystemDefault = getArguments() != null && getArguments().getBoolean(USE_SYSTEM_DEFAULT_KEY);
        ViewPager pager = view.findViewById(R.id.emojis_pager);
        int own = mEmojiListener != null ? 1 : 0;   // the own set's page, for a host that loads and sends it
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position < own ? EmojiconMineFragment.newInstance(useSystemDefault)
                        : EmojiconGridFragment.newInstance(TYPES[position - own], null, useSystemDefault);
            }

            @Override
            public int getCount() {
                return TYPES.length + own;
            }
        });
        int first = 1 - own;   // the first tab shown
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = first; i < TABS.length; i++) {
                    view.findViewById(TABS[i]).setSelected(i == position + first);
                }
            }
        });
        for (int i = first; i < TABS.length; i++) {
            final int page = i - first;
            view.findViewById(TABS[i]).setOnClickListener(v -> pager.setCurrentItem(page));
        }
        view.findViewById(TABS[0]).setVisibility(own == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(TABS[first]).setSelected(true);
        view.findViewById(R.id.emojis_backspace).setOnClickListener(v -> {
            if (mBackspaceListener != null) {
                mBackspaceListener.onEmojiconBackspaceClicked(v);
            }
        });
        return view;
    }

    /** A system emoji picked on a page goes to the host: as a BaseEmoji of that emoji to an own-set host, else as it is. */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (mEmojiListener != null) {
            mEmojiListener.onEmojiconClicked(new BaseEmoji(Emojicon.TYPE_UNDEFINED, emojicon.getEmoji()));
        } else if (mClickedListener != null) {
            mClickedListener.onEmojiconClicked(emojicon);
        }
    }

    /** Puts the emoji in place of the selection, or at the end when the field has none. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
        }
    }

    /** Deletes as the keyboard's delete key does. */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}

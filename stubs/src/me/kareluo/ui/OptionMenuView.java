// Stand-in for kareluo popmenu's OptionMenuView (library not served): only its click listener type is used.
package me.kareluo.ui;

public class OptionMenuView {
    public interface OnOptionMenuClickListener {
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }
}

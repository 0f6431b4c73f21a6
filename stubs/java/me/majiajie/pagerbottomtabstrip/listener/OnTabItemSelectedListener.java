// Stand-in for PagerBottomTabStrip: told when a tab becomes selected or is selected again.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    /** index is now selected; old was selected before (-1 if none). */
    void onSelected(int index, int old);

    /** The already selected tab was selected again. */
    void onRepeat(int index);
}

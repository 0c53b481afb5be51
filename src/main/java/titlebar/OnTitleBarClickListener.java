package titlebar;

/** What a screen does when a part of its title bar is clicked. */
public interface OnTitleBarClickListener {
    /**
     * After this call the bar closes the newest screen itself.
     */
    void onBackImageClick();

    void onTextCenterClick();

    void onTextRightClick();
}

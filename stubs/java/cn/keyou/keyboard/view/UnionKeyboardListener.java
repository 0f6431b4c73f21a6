// Stand-in for the secure keyboard's listener (cn.keyou.keyboard.view.UnionKeyboardListener).
package cn.keyou.keyboard.view;

public interface UnionKeyboardListener {
    void onShow(String bussType);

    void onDismiss(String bussType);

    void onInputFull(String bussType);

    void onInput(String bussType);

    void onDelete(String bussType);

    void onClear(String bussType);

    void onConfirm(String bussType);
}

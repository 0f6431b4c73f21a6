package com.velroria.sxsmk.util.encypt;

import android.app.Activity;
import android.view.View;

import cn.keyou.keyboard.security.UnionCommonPINCrypto;
import cn.keyou.keyboard.view.UnionKeyboardListener;
import cn.keyou.keyboard.view.UnionSecurityKeyboard;

/**
 * Builds the secure PIN keyboard. Nothing here keeps it: the caller holds the keyboard it gets,
 * so a finished activity is not kept reachable through this class.
 */
public class UnionEncrypUtils {
    //算法类型
    static int algorithmType = 102;
    //密码输入类型
    static int pinTypeLogin = 202;
    //填充模式
    static int fillMode = 301;


    //显示键盘
    public static UnionSecurityKeyboard showKeyboard(Activity activity, UnionKeyboardListener keyboardListener, Object object) {
        //键盘实例
        UnionSecurityKeyboard fullKeyboard = new UnionSecurityKeyboard(activity,
                6, true,
                6, keyboardListener,
                true);
        //嵌入式键盘加密部分 ↓
        UnionCommonPINCrypto crypto = new UnionCommonPINCrypto(algorithmType,
                "8190CA69DDE0DF83D298A8AFB3CF3E4F9955BF87A55154E2A24D2321EBBF51B788E49D0C0FFD6DDC23E3DCBC30EE6E396C06A4E38041D668AEA362B8564937FB",
                pinTypeLogin, fillMode);
        // Every keyboard gets a new crypto object with the fixed algorithm, key, PIN type and fill
        // mode set above.
        fullKeyboard.setCrypto(crypto);
        //嵌入式键盘加密部分 ↑
        fullKeyboard.setVibrator(true);
        fullKeyboard.setTitle("太仓市民卡安全键盘");
        // The object argument must be a View, or this cast throws ClassCastException.
        fullKeyboard.bindEditView((View) object);
        return fullKeyboard;
    }
}

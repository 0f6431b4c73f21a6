// Stand-in for the secure keyboard's PIN crypto settings (cn.keyou.keyboard.security.UnionCommonPINCrypto):
// only holds the values the app passes; the stand-in keyboard's cipher does not use them (see
// UnionSecurityKeyboard).
package cn.keyou.keyboard.security;

public class UnionCommonPINCrypto {
    private final int algorithmType;
    private final String key;
    private final int pinType;
    private final int fillMode;

    public UnionCommonPINCrypto(int algorithmType, String key, int pinType, int fillMode) {
        this.algorithmType = algorithmType;
        this.key = key;
        this.pinType = pinType;
        this.fillMode = fillMode;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public String getKey() {
        return key;
    }

    public int getPinType() {
        return pinType;
    }

    public int getFillMode() {
        return fillMode;
    }
}

// Stand-in for the lollipin keypad (com.github.omadahealth.lollipin), which no reachable registry serves.
package com.github.omadahealth.lollipin.lib.enums;

/** The keypad's buttons, declared in the order that KeyboardView shows them. */
public enum KeyboardButtonEnum {
    BUTTON_1(1), BUTTON_2(2), BUTTON_3(3),
    BUTTON_4(4), BUTTON_5(5), BUTTON_6(6),
    BUTTON_7(7), BUTTON_8(8), BUTTON_9(9),
    BUTTON_CLEAR(-1), BUTTON_0(0), BUTTON_OK(-2);

    private final int buttonValue;

    KeyboardButtonEnum(int buttonValue) {
        this.buttonValue = buttonValue;
    }

    public int getButtonValue() {
        return buttonValue;
    }
}

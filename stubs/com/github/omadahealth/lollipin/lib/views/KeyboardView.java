// Stand-in for the lollipin keypad (com.github.omadahealth.lollipin), which no reachable registry serves:
// twelve labelled buttons in three columns.
package com.github.omadahealth.lollipin.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import com.github.omadahealth.lollipin.lib.enums.KeyboardButtonEnum;
import com.github.omadahealth.lollipin.lib.interfaces.KeyboardButtonClickedListener;

/**
 * Puts one button per enum value in three columns and passes each tap to any set listener, never
 * calling onRippleAnimationEnd.
 */
public class KeyboardView extends GridLayout {

    private KeyboardButtonClickedListener listener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (final KeyboardButtonEnum button : KeyboardButtonEnum.values()) {
            Button view = new Button(context);
            int value = button.getButtonValue();
            view.setText(value >= 0 ? String.valueOf(value) : button == KeyboardButtonEnum.BUTTON_OK ? "确定" : "清除");
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKeyboardClick(button);
                    }
                }
            });
            addView(view);
        }
    }

    public void setKeyboardButtonClickedListener(KeyboardButtonClickedListener listener) {
        this.listener = listener;
    }
}

/*
 * One-shot TimerTask that toggles the soft keyboard through the popup's activity with
 * HIDE_NOT_ALWAYS, then stops its own Timer.
 */
package com.brirefen.mengkatt.chartlet;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

class KeyboardHideTask extends TimerTask {

    final EditTextPop pop;
    final Timer timer;

    KeyboardHideTask(EditTextPop pop, Timer timer) {
        this.pop = pop;
        this.timer = timer;
    }

    @Override
    public void run() {
        InputMethodManager imm1 = (InputMethodManager) pop.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        /**
         * 手动控制隐藏
         * */
        imm1.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Cancelling and purging stops any further runs after this one.
        timer.cancel();
        timer.purge();
    }
}

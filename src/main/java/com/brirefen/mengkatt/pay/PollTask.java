/*
 * Timer task that, on each tick, asks PayService to query the Wx order, and skips the query while
 * isAliPay is true.
 */
package com.brirefen.mengkatt.pay;

import java.util.TimerTask;

class PollTask extends TimerTask {

    final PayService service;

    PollTask(PayService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.isAliPay)
            service.queryWxOrder();
    }

}

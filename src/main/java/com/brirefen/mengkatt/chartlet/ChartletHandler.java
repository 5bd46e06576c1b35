/*
 * Routes messages from sticker views to ChartletManager: msg.obj holds the ChartletType and arg1
 * the sticker's tag. what 2 selects, 3 deselects with -1, 4 removes, and 5, 19 or 22 go to
 * dispatchMessage; other codes are ignored.
 */
package com.brirefen.mengkatt.chartlet;

import android.os.Handler;
import android.os.Message;

class ChartletHandler extends Handler {

    final ChartletManager owner;

    ChartletHandler(ChartletManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int tag;
        // The cast runs for every message, before the switch, so obj must be a ChartletType or
        // null.
        ChartletType type = (ChartletType) msg.obj;
        switch (msg.what) {
            // 选中贴图
            case 2:
                tag = msg.arg1;
                owner.selectItem(type, tag);
                break;

            // 取消选中
            case 3:
                owner.selectItem(type, -1);
                break;

            // 删除
            case 4:
                tag = msg.arg1;
                owner.removeItem(type, tag);
                break;

            // 交给管理类按贴图类型处理
            case 5:
            case 19:
            case 22:
                owner.dispatchMessage(type, msg);
                break;

        }
    }
}

/*
 * Upgrades an existing database by adding a user_id column, defaulting to -1, to each of five
 * entity tables that already exists. It ignores the before and after versions, so the same
 * statements run on any upgrade.
 */
package com.brirefen.mengkatt.database;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.MessageInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;

public class DatabaseUpgrader implements DbUtils.DbUpgradeListener {
    @Override
    public void onUpgrade(DbUtils dbUtils, int before, int after) {
        // All five statements share one try block. The first DbException, for example from a table
        // that already has user_id, skips the remaining tables and is only printed, and onUpgrade
        // returns normally.
        try {
            if (dbUtils.tableIsExist(ChartletGroupInfo.class)) {
                dbUtils.execNonQuery("ALTER TABLE 'tb_chartlet_group_info' ADD COLUMN 'user_id' int(10) NULL DEFAULT -1");
            }
            if (dbUtils.tableIsExist(DialogBoxInfo.class)) {
                dbUtils.execNonQuery("ALTER TABLE 'tb_dialog_box_info' ADD COLUMN 'user_id' int(10) NULL DEFAULT -1");
            }
            if (dbUtils.tableIsExist(PhotoFrameInfo.class)) {
                dbUtils.execNonQuery("ALTER TABLE 'tb_photo_frame_info' ADD COLUMN 'user_id' int(10) NULL DEFAULT -1");
            }
            if (dbUtils.tableIsExist(JigsawInfo.class)) {
                dbUtils.execNonQuery("ALTER TABLE 'tb_jigsaw_info' ADD COLUMN 'user_id' int(10) NULL DEFAULT -1");
            }
            if (dbUtils.tableIsExist(MessageInfo.class)) {
                dbUtils.execNonQuery("ALTER TABLE 'tb_message_info' ADD COLUMN 'user_id' int(10) NULL DEFAULT -1");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.http.bean.respond.RespondUpdateVersionInfo;

/**
 * RespondUpdateVersionInfo under the name the older update check (CheckVersion) uses.
 */
public class RespondeUpdateVersionInfo extends RespondUpdateVersionInfo {
}

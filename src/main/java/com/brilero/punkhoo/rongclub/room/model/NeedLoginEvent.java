package com.brilero.punkhoo.rongclub.room.model;

import java.io.Serializable;

/**
 * EventBus event posted when a live-room action needs a signed-in user; the room screen then shows its login panel.
 */
public class NeedLoginEvent implements Serializable {

    private boolean needLogin;

    public NeedLoginEvent(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}

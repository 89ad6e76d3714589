/*
 * Carries a reply's status code, description and room list; only code 0 means success.
 */
package com.brilero.punkhoo.rongclub.room.model;

import java.util.List;

public class BaseResponse {
    public int code;//0,正常，其他失败
    public String desc;
    public List<ChatroomInfo> roomList;
    public boolean isSuccess() {return code == 0; }
}

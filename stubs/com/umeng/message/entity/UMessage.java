// Stand-in for Umeng U-Push (com.umeng.message.entity.UMessage), which no registry here serves.
// A push message; the app reads only its custom field.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}

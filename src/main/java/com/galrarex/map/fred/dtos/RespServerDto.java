/*
 * Server reply to login or creation: success as text, a message for the user, and the user id.
 */
package com.galrarex.map.fred.dtos;

public class RespServerDto {

    private String success;
    private String dialog;
    private String iduser;

    public String getSuccess() {
        return success;
    }

    public String getDialog() {
        return dialog;
    }

    public String getIduser() {
        return iduser;
    }

}

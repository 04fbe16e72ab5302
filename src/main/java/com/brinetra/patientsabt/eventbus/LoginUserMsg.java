/*
 * Event bus message carrying an account and a password in public fields set by the constructor.
 */
package com.brinetra.patientsabt.eventbus;

public class LoginUserMsg {
    public String account;
    public String password;

    public LoginUserMsg(String account, String password) {
        this.account = account;
        this.password = password;
    }
}

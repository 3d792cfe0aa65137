/*
 * Holds a command's result code with its success and error messages, all public and mutable.
 * toString renders them all, for example CommandResult{result=0, successMsg='ok',
 * errorMsg='null'}, since a null field is appended as null.
 */
package com.velbeno.kuaishou.addfp.android.command;

public class CommandResult {
    public int result;
    public String successMsg;
    public String errorMsg;
    public CommandResult(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("CommandResult{result=").append(this.result);
        builder.append(", successMsg='").append(this.successMsg).append('\'');
        builder.append(", errorMsg='").append(this.errorMsg).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
